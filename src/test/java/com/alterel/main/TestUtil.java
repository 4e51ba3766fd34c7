package com.alterel.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Shared test steps: installing an app, and waiting for the app's background tasks. */
public final class TestUtil {

    private TestUtil() {
    }

    /** Installs an app with a label and a launcher entry. */
    public static void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Registered with Robolectric's package manager shadow, not installed anywhere.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // A launcher intent resolving to the package makes the app appear in launcher queries; the
        // activity name is just the package plus ".Main".
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch,
                new android.content.pm.ResolveInfo() {
                    {
                        activityInfo = new android.content.pm.ActivityInfo();
                        activityInfo.packageName = packageName;
                        activityInfo.name = packageName + ".Main";
                        activityInfo.applicationInfo = info.applicationInfo;
                    }
                });
    }

    /** Runs the main looper until the condition holds (background tasks run on real threads), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 20 ms, about 10 s; it returns without error if the condition never
        // holds.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever the finished task posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
