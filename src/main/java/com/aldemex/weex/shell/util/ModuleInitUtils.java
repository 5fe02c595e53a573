/*
 * Lists every asset under moduleReflect and loads each one as a Properties file. Each file names a
 * class through initClassPath and a method through method. The class is created with its
 * no-argument constructor, and the method is called with the Context, in the order the asset list
 * returns.
 */
package com.aldemex.weex.shell.util;

import android.content.Context;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public class ModuleInitUtils {

    public static void initModules(Context context) {
        try {
            String[] files = context.getAssets().list("moduleReflect");
            for (String file : files) {
                Properties configProperties = new Properties();
                // The stream is closed by try-with-resources before the module class is invoked.
                try (InputStream in = context.getAssets().open("moduleReflect/" + file)) {
                    configProperties.load(in);
                }
                invokeModuleInit(context, configProperties);
            }
        } catch (Exception e) {
            // A failure while listing or reading a file stops the loop, so later module files are
            // not processed.
            e.printStackTrace();
        }

    }

    private static void invokeModuleInit(Context context, Properties configProperties) {
        try {
            Class<?> initClass = Class.forName(configProperties.getProperty("initClassPath"));
            Object initInstance = initClass.newInstance();
            Method method = initClass.getMethod(configProperties.getProperty("method"),
                    Context.class);
            method.invoke(initInstance, context);
        } catch (Exception e) {
            // A failing module only prints its error; the loop in initModules moves on to the next
            // file.
            e.printStackTrace();
        }
    }
}
