// Stand-in for ARouter (com.alibaba:arouter-api). The real library finds its routes in tables that its
// annotation processor generates, by scanning the APK's dex files at init; neither exists on the JVM.
// This one finds them at init from the activities the app's manifest declares and their @Route path,
// starts them with the postcard's extras, and injects @Autowired fields through the existing
// X$$ARouter$$Autowired classes.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ARouter {

    private static final String TAG = "ARouter";
    private static final String SUFFIX_AUTOWIRED = "$$ARouter$$Autowired";
    private static final ARouter INSTANCE = new ARouter();

    private final Map<String, Class<?>> routes = new HashMap<>();
    private final Map<String, ISyringe> syringes = new HashMap<>();
    private final Set<String> noSyringe = new HashSet<>();
    private Context context;

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Reads the routes of the activities application declares. */
    public static void init(Application application) {
        INSTANCE.load(application);
    }

    private synchronized void load(Application application) {
        context = application;
        routes.clear();
        try {
            PackageInfo info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return;
            }
            for (ActivityInfo activity : info.activities) {
                try {
                    Class<?> cls = Class.forName(activity.name, false, application.getClassLoader());
                    Route route = cls.getAnnotation(Route.class);
                    if (route != null) {
                        routes.put(route.path(), cls);
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    Log.w(TAG, "declared activity not found: " + activity.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no package info", e);
        }
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Fills target's @Autowired fields through its X$$ARouter$$Autowired class, if it has one. */
    public void inject(Object target) {
        String name = target.getClass().getName();
        ISyringe syringe;
        synchronized (this) {
            if (noSyringe.contains(name)) {
                return;
            }
            syringe = syringes.get(name);
            if (syringe == null) {
                try {
                    syringe = (ISyringe) Class.forName(name + SUFFIX_AUTOWIRED, true, target.getClass().getClassLoader())
                            .newInstance();
                    syringes.put(name, syringe);
                } catch (Exception e) {
                    noSyringe.add(name);
                    return;
                }
            }
        }
        syringe.inject(target);
    }

    /** The provider registered for service; null, as no provider is registered here. */
    public <T> T navigation(Class<? extends T> service) {
        if (!IProvider.class.isAssignableFrom(service)) {
            return null;
        }
        Log.w(TAG, "no provider for " + service.getName());
        return null;
    }

    /**
     * Starts the screen of postcard's path: from the given context (or the application's), for a
     * result when requestCode >= 0 and context is an activity. Returns null when no screen has the path.
     */
    public synchronized Object navigation(Context from, Postcard postcard, int requestCode) {
        Class<?> destination = routes.get(postcard.getPath());
        if (destination == null) {
            Log.w(TAG, "There's no route matched! path = [" + postcard.getPath() + "]");
            return null;
        }
        Context start = from != null ? from : context;
        Intent intent = new Intent(start, destination);
        intent.putExtras(postcard.getExtras());
        if (!(start instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (requestCode >= 0 && start instanceof Activity) {
            ((Activity) start).startActivityForResult(intent, requestCode);
        } else {
            start.startActivity(intent);
        }
        return destination;
    }
}
