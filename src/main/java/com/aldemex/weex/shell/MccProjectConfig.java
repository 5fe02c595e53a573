/*
 * Turns the ConstantTools strings into typed answers for the rest of the app. The debug levels
 * count only when packageEnv is "dev": devDebug "2" with packageEnv "prod" gives false. The flags
 * use Boolean.parseBoolean, so only "true" in any letter case is true, and "" or "null" give
 * false.
 */
package com.aldemex.weex.shell;

public class MccProjectConfig {

    //代码模板，如果需要对配置文件扩充，请一并修改

    public static String getMccId(){
        return ConstantTools.getInstance().mccId;
    }

    public static String getDebugRemotePath(){
        return ConstantTools.getInstance().debugRemotePath;
    }

    public static boolean isDevDebugLevelTwo(){
        return isDevPackageEnv() && "2".equals(ConstantTools.getInstance().devDebug);
    }

    public static boolean isDevDebugLevelThree(){
        return isDevPackageEnv() && "3".equals(ConstantTools.getInstance().devDebug);
    }

    public static boolean isOpenIconAndSplash(){
        return Boolean.parseBoolean(ConstantTools.getInstance().isOpenIconAndSplash);
    }

    public static boolean isOpenPush(){
        return Boolean.parseBoolean(ConstantTools.getInstance().isOpenPush);
    }

    private static boolean isDevPackageEnv(){
        return "dev".equals(ConstantTools.getInstance().packageEnv);
    }
}
