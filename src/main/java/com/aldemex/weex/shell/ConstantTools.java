/*
 * Holds string build settings that loadConfig copies by reflection from the public fields of the
 * BuildConfig class in a given package, kept in one lazily created instance. MccProjectConfig and
 * MccProjectManager read these fields directly, so loadConfig has to run before them; until it
 * does, every field is null. Each value read is turned into text with String.valueOf, so a boolean
 * field true is stored as "true". A field that is missing or can't be read is stored as the empty
 * string.
 */
package com.aldemex.weex.shell;

import java.lang.reflect.Field;

class ConstantTools {
    //代码模板，如果需要对配置文件扩充，请一并修改
    String packageEnv;
    String mccId;
    String updateServerEnv;
    String isOpenPush;
    String isOpenIconAndSplash;

    String versionLock;

    String devDebug;
    String debugRemotePath;

    /**
     * Created on the first getInstance call; instanceLock makes concurrent first calls agree on
     * one object.
     */
    private static ConstantTools instance = null;
    private static final Object instanceLock = new Object();

    private ConstantTools(){}


    public static ConstantTools getInstance(){
        if (instance == null){
            synchronized (instanceLock){
                if (instance == null){
                    instance = new ConstantTools();
                }
            }
        }
        return instance;
    }

    /**
     * Loads namespace + ".BuildConfig" and creates an instance of it, so both static and instance
     * fields can be read. If the class can't be found or created, the exception is printed and the
     * fields keep their previous values, which are null on a first load.
     */
    void loadConfig(String namespace) {
        Class<?> clazz;
        try {
            clazz = Class.forName(namespace + ".BuildConfig");
            Object object = clazz.newInstance();

            //代码模板，如果需要对配置文件扩充，请一并修改
            mccId = readBuildConfigField(clazz, object, "mccId");
            debugRemotePath = readBuildConfigField(clazz, object, "debugRemotePath");
            devDebug = readBuildConfigField(clazz, object, "devDebug");
            isOpenIconAndSplash = readBuildConfigField(clazz, object, "isOpenIconAndSplash");
            isOpenPush = readBuildConfigField(clazz, object, "isOpenPush");
            packageEnv = readBuildConfigField(clazz, object, "packageEnv");
            updateServerEnv = readBuildConfigField(clazz, object, "updateServerEnv");
            versionLock = readBuildConfigField(clazz, object, "versionLock");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * getField finds only public fields, inherited ones included, and field.get ignores object for
     * static fields. A field holding null is stored as the text "null", not as "". A missing field
     * or a failed read prints the exception and returns "".
     */
    private static String readBuildConfigField(Class<?> clazz, Object object, String fieldName ){
        try {
            Field field = clazz.getField(fieldName);
            Object obj = field.get(object);
            return String.valueOf(obj);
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
