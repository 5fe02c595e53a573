/*
 * Reaches the running process's ActivityThread through reflection and sets its private
 * mHiddenApiWarningShown flag to true. Every lookup happens inside one try block, so the method
 * never throws to its caller.
 */
package com.aldemex.weex.shell.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CloseAndroidPDialogUtils {

    /** Marks the hidden API warning as already shown so Android P does not pop up its dialog. */
    public static void disableHiddenApiWarning() {
        try {
            final Class<?> clazz = Class.forName("android.content.pm.PackageParser$Package");
            final Constructor<?> constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
            final Class<?> ActivityThreadClass = Class.forName("android.app.ActivityThread");
            final Method currentActivityThreadMethod = ActivityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            // The null receiver is needed because currentActivityThread is static; it returns the
            // ActivityThread of this process.
            final Object currentActivityThread = currentActivityThreadMethod.invoke(null);
            final Field activity_thread_field = ActivityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            activity_thread_field.setAccessible(true);
            activity_thread_field.setBoolean(currentActivityThread, true);

        } catch (Exception e) {
            // If any class, method or field is missing, or access is refused, the error is printed
            // and the flag is left unchanged.
            e.printStackTrace();
        }
    }
}
