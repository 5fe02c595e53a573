package com.aldemex.plugin.update.util;

import org.junit.Test;

import static com.aldemex.plugin.update.util.MCCUpdateUtils.compareVersion;
import static org.junit.Assert.assertEquals;

/**
 * Version comparison, which decides what the startup check sends (the newer of the app's and the
 * installed bundle's versions), which pending package the launcher installs and whether an installed
 * version is recorded.
 */
public class MCCUpdateUtilsTest {

    @Test
    public void dottedPartsCompareAsNumbers() {
        assertEquals(1, compareVersion("1.0.1", "1.0.0"));
        assertEquals(-1, compareVersion("1.0.9", "1.0.10"));
        assertEquals(1, compareVersion("1.10.0", "1.9.9"));
        assertEquals(0, compareVersion("2.3.4", "2.3.4"));
        assertEquals(1, compareVersion("1.1", "1.0.5"));
        assertEquals(0, compareVersion("1.0", "1.0.0"));
    }

    @Test
    public void suffixesCountWhenTheDottedPartsAreEqual() {
        assertEquals(1, compareVersion("1.0.0-1", "1.0.0"));
        assertEquals(-1, compareVersion("1.0.0-2", "1.0.0-10"));
        assertEquals(0, compareVersion("1.0.0-3", "1.0.0-3"));
    }

    @Test
    public void aMissingVersionIsTheOlder() {
        assertEquals(-1, compareVersion(null, "1.0.0"));
        assertEquals(1, compareVersion("1.0.0", null));
    }
}
