/*
 * Checks that RunningAppScanner.scan leaves out this app's own process and any package held in the
 * first list of NotificationCache, the list the whitelist screen writes. It also checks that
 * PowerScanner.scan returns nothing when its token is already cancelled. Three fake processes are
 * given to the shadow ActivityManager, and two of the three packages are installed.
 */
package com.alterel.main.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.alterel.main.TestUtil;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.model.AppInfoHolder;
import com.lb.library.CancelToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RunningAppScannerTest {

    /**
     * The process lists only its own package name.
     */
    private static ActivityManager.RunningAppProcessInfo process(String pkg, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, pid, new String[] { pkg });
        return info;
    }

    @Test
    public void leavesOutThisAppAndWhitelistedApps() {
        Application app = RuntimeEnvironment.getApplication();
        TestUtil.installApp("com.example.game", "Game");
        TestUtil.installApp("com.example.kept", "Kept");
        AppInfoHolder kept = new AppInfoHolder();
        kept.setPackageName("com.example.kept");
        // Putting the package in the first list is what makes the scan skip it.
        NotificationCache.getInstance().addToList1(kept);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(process(app.getPackageName(), 10));
        processes.add(process("com.example.game", 11));
        processes.add(process("com.example.kept", 12));
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The three processes are this app (pid 10), the game (11) and the kept app (12); only the
        // game should come back.
        shadowOf(am).setProcesses(processes);

        List<AppInfoHolder> found = RunningAppScanner.scan(app, new CancelToken(), null);
        assertEquals(1, found.size());
        assertEquals("com.example.game", found.get(0).getPackageName());

        CancelToken cancelled = new CancelToken();
        cancelled.cancel();
        // PowerScanner takes the token as its third argument; with it cancelled before the call,
        // the result is empty.
        assertEquals(0, PowerScanner.scan(app, null, cancelled).size());
    }
}
