/*
 * Reads the devDebug and packageEnv fields of the app's BuildConfig class through reflection,
 * finding the class by name under WeexCoreManager.basePath. Debug mode is reported only when
 * packageEnv is "dev" and devDebug is "2".
 */
package com.aldemex.weex.module;

import com.aldemex.weex.WeexCoreManager;

import java.lang.reflect.Field;

public class SDCardDebugHelper {

    static String packageEnv;
    static String devDebug;

    public static boolean isDebugMode() {
        // The fields are re-read on every call. If loading fails they keep their last values,
        // which start as null and so give false.
        loadBuildConfig();
        return ("dev".equals(packageEnv) && "2".equals(devDebug) );
    }

    private static void loadBuildConfig() {
        try {
            final String basePath = WeexCoreManager.basePath;
            Class _BuildConfig_Class = Class.forName(basePath +".BuildConfig");
            Object _BuildConfig_obj = _BuildConfig_Class.newInstance();

            devDebug = readField(_BuildConfig_Class, _BuildConfig_obj, "devDebug");
            packageEnv = readField(_BuildConfig_Class, _BuildConfig_obj, "packageEnv");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readField(Class<?> classType, Object clzInstance, String filedName) {
        try {
            Field targetFild = classType.getField(filedName);
            // String.valueOf turns a null field value into "null", not an empty string.
            String targetVal = String.valueOf(targetFild.get(clzInstance));
            return targetVal;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return "";
    }

}
