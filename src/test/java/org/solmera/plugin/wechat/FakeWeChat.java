/*
 * Robolectric package-manager setup plus two helpers that read the SDK's outgoing intents and
 * replay a response through MMessageActV2, so WeChat flows run end to end in JVM tests. answer
 * reads WeChatModule.APP_ID for the response URI, so the tests register before answering.
 */
package org.solmera.plugin.wechat;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WeChat app, a host program that isn't here: an installed package that takes the SDK's
 * requests (activity intents to its stub entry) and answers by starting the app's
 * &lt;package&gt;.wxapi.WXEntryActivity through the SDK's message channel, as WeChat does.
 */
final class FakeWeChat {
    static final String PACKAGE = "com.tencent.mm";
    static final ComponentName LAUNCHER = new ComponentName(PACKAGE, "com.tencent.mm.ui.LauncherUI");

    /**
     * The version goes into the package's meta-data, where getApiVersion is expected to find it;
     * setUp passes 0x27000000 and the old-version test 0x21000000.
     */
    static void install(int openSdkVersion) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", openSdkVersion);
        pm.installPackage(info);
        // A MAIN/LAUNCHER filter on LauncherUI lets a launch-intent lookup for the package resolve
        // to it, which the openWXApp test expects.
        pm.addActivityIfNotPresent(LAUNCHER);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(LAUNCHER, launcher);
    }

    static void uninstall() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(PACKAGE);
    }

    /** The next request the SDK sent to WeChat (its extras), skipping other started activities. */
    static Bundle nextRequest(Activity from) {
        Intent intent;
        // Drains started activities in order; any that are not WeChat's stub entry are consumed
        // and lost, so a test cannot read them afterwards.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            ComponentName c = intent.getComponent();
            if (c != null && PACKAGE.equals(c.getPackageName()) && c.getClassName().endsWith(".stub.WXEntryActivity")) {
                return intent.getExtras();
            }
        }
        // fail throws, so the return below is reached only by the compiler's reckoning.
        fail("no request reached WeChat");
        return null;
    }

    /** WeChat's answer: starts the app's entry activity with the response, as WeChat does. */
    static Activity answer(Activity from, BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response fields are written into the bundle, and the token key is added to them.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = from.getPackageName();
        args.content = "weixin://sendresp?appid=" + WeChatModule.APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(from, args);
        // MMessageActV2.send starts an activity that Robolectric records instead of launching; it
        // is expected to target the app's wxapi.WXEntryActivity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(from.getPackageName() + ".wxapi.WXEntryActivity", intent.getComponent().getClassName());
        // The entry is resolved through the package manager and its targetActivity class is
        // loaded, so the manifest must declare it as an activity-alias. setup() then creates,
        // starts and resumes it, running its response handling.
        ResolveInfo entry = from.getPackageManager().resolveActivity(intent, 0);
        try {
            Class<? extends Activity> target = Class.forName(entry.activityInfo.targetActivity).asSubclass(Activity.class);
            return Robolectric.buildActivity(target, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
