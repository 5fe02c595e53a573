/*
 * Starts the back end and the update server once in @BeforeClass, before Robolectric creates the
 * Application that reads their addresses, and stops both in @AfterClass. The single run method
 * builds the launcher and then each activity it starts, in turn, from the started Intent. The last
 * screen is idled, its visible texts are printed and its decor view is drawn into a PNG.
 */
package com.aldemex.weex.shell;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldemex.stubs.server.UpdateServer;
import com.aldemex.weex.shell.activity.MccStartActivity;
import com.aldemex.weexframe.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (start.sh): runs the program from its manifest under Robolectric with
 * the replacement servers on 127.0.0.1, follows the launcher to the first screen, prints what the
 * screen shows and saves a PNG of it. Not a test: surefire runs it only when named (-Dtest=ProgramRun).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramRun {

    private static UpdateServer updateServer;

    /** Before the Application starts, so that it finds the back end through im.api.baseUrl. */
    @BeforeClass
    public static void startServers() throws Exception {
        Backend.start();
        updateServer = new UpdateServer();
        // The port comes from the update.port system property and defaults to 18089.
        updateServer.start(Integer.getInteger("update.port", 18089));
    }

    @AfterClass
    public static void stopServers() {
        updateServer.stop();
        Backend.stop();
    }

    @Test
    public void run() throws Exception {
        {
            Activity screen = Robolectric.buildActivity(MccStartActivity.class).setup().get();
            Intent next;
            // Each screen's first started Intent builds the next activity, carrying that Intent.
            // The loop stops at the first screen that starts nothing, and that screen is the one
            // reported.
            while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
                System.out.println("started: " + next);
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            // Runs the work posted to the main looper, such as page rendering, before the view
            // tree is read.
            ShadowLooper.idleMainLooper();
            View root = screen.getWindow().getDecorView();
            System.out.println("screen: " + screen.getClass().getName());
            print(root, "  ");
            // The screenshot system property picks the path, default target/screen.png. It is made
            // absolute so the printed path can be opened directly.
            File png = new File(System.getProperty("screenshot", "target/screen.png")).getAbsoluteFile();
            // Bitmap.createBitmap rejects a width or height of 0, so an unlaid-out root still
            // yields a 1 x 1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png);
        }
    }

    /**
     * Walks the tree depth-first and drops a whole invisible branch at its root. It prints only
     * TextViews with non-empty text. The indent is passed on unchanged, so the output is one flat
     * list.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
