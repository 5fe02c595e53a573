/*
 * Exercises the unZip module's plain and password variants on archives built in the app's files
 * directory: java.util.zip writes the plain one and zip4j standard encryption the locked one. Each
 * call passes the archive path, the target folder and, for the password variant, the password. The
 * test then awaits the module's text answer ("... over" or "... failed") before checking the
 * extracted files, so the order is call, await, inspect.
 */
package org.solmera.plugin.unzip;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.solmera.plugin.WeexTestPage;
import org.solmera.plugin.WeexTestPage.Answer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class WXUnZipModuleTest {
    private WeexTestPage page;
    private File dir;

    @Before
    public void setUp() throws Exception {
        page = WeexTestPage.open();
        dir = page.activity.getFilesDir();
    }

    /**
     * Reads the whole file as UTF-8, matching how the Chinese contents were written.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void unZipExtractsEveryEntryInsideTheFolder() throws Exception {
        File zip = new File(dir, "bundle.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // An explicit directory entry comes first; the nested files after it must still land under
        // out with their folders created.
        out.putNextEntry(new ZipEntry("pages/"));
        out.putNextEntry(new ZipEntry("pages/index.js"));
        out.write("首页".getBytes(StandardCharsets.UTF_8));
        out.putNextEntry(new ZipEntry("img/logo.txt"));
        out.write("logo".getBytes(StandardCharsets.UTF_8));
        // This name climbs out of the target with ../, so following it would write escape.txt into
        // dir, the parent of out.
        out.putNextEntry(new ZipEntry("../escape.txt"));
        out.write("x".getBytes(StandardCharsets.UTF_8));
        out.close();

        File outDir = new File(dir, "out");
        Answer answer = new Answer();
        page.call("unZip", "unZip", zip.getAbsolutePath(), outDir.getAbsolutePath(), answer);
        assertEquals("unZip over", answer.await());
        assertEquals("首页", read(new File(outDir, "pages/index.js")));
        assertEquals("logo", read(new File(outDir, "img/logo.txt")));
        // The file's absence in dir shows the climbing entry was not written outside the target
        // folder.
        assertFalse(new File(dir, "escape.txt").exists());

        // a missing archive is a failure
        Answer missing = new Answer();
        // none.zip was never created, so extraction must report failure through the callback
        // rather than leave it unanswered.
        page.call("unZip", "unZip", new File(dir, "none.zip").getAbsolutePath(), outDir.getAbsolutePath(), missing);
        assertEquals("unZip failed", missing.await());
    }

    @Test
    public void unZipWithPasswordOpensAnEncryptedZip() throws Exception {
        File src = new File(dir, "secret.txt");
        Files.write(src.toPath(), "机密".getBytes(StandardCharsets.UTF_8));
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
        parameters.setPassword("p@ss");
        File zip = new File(dir, "locked.zip");
        // zip4j's core.ZipFile API writes the archive with standard ZIP encryption using the
        // parameters above.
        new ZipFile(zip).addFile(src, parameters);

        File outDir = new File(dir, "unlocked");
        Answer answer = new Answer();
        page.call("unZip", "unZipWithPassword", zip.getAbsolutePath(), outDir.getAbsolutePath(), "p@ss", answer);
        assertEquals("unZip With Password over", answer.await());
        assertEquals("机密", read(new File(outDir, "secret.txt")));

        File wrongDir = new File(dir, "wrong");
        Answer wrong = new Answer();
        // A separate folder for the wrong password keeps the earlier good extraction from
        // satisfying the check below.
        page.call("unZip", "unZipWithPassword", zip.getAbsolutePath(), wrongDir.getAbsolutePath(), "nope", wrong);
        assertEquals("unZip With Password failed", wrong.await());
        // A wrong password may still leave a file behind, so the assertion only rejects a file
        // holding the decrypted text.
        assertFalse(new File(wrongDir, "secret.txt").exists() && read(new File(wrongDir, "secret.txt")).equals("机密"));
    }
}
