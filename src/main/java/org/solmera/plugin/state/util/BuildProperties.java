/*
 * Loads the system build.prop from the Android root directory into a Properties table once, in the
 * constructor, then answers key lookups with a caller-supplied fallback.
 */
package org.solmera.plugin.state.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {

    private final Properties properties;

    private BuildProperties() throws IOException {
        properties = new Properties();
        // 读取build.prop文件
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }

    public String getProperty(final String name, final String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    public static BuildProperties create() throws IOException{
        return new BuildProperties();
    }
}
