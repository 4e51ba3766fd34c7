/*
 * Robolectric tests of SpeedActivity, the memory boost screen. It scans running processes, lists
 * them minus whitelisted packages, shows the memory total of the ticked apps, and kills their
 * background processes. ShadowPausedAsyncTask.overrideExecutor captures AsyncTask bodies in the
 * background list, so each test decides when the scan and the clean run. runBackground runs them
 * oldest first and idles the main looper after each, so their results and posted updates are
 * handled. setUp fakes three running apps, one of them whitelisted, and ShadowProcessMemory
 * replaces the per-process memory readings.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Debug;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.TestUtil;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.model.AppInfoHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedActivityTest {
    /** AsyncTask bodies wait here until the test runs them. */
    static final List<Runnable> background = new ArrayList<Runnable>();

    @Before
    public void setUp() {
        // The list is static, so it is emptied before each test; tasks queued in an earlier test
        // would otherwise run here.
        background.clear();
        // Each submitted task is only appended. tearDown passes null to drop this override, so
        // later tests use the normal executor again.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // com.kept.three is whitelisted just below, so the scan is expected to list only the other
        // two.
        runningApps("com.game.one", "com.chat.two", "com.kept.three");
        AppInfoHolder kept = new AppInfoHolder();
        kept.setPackageName("com.kept.three");
        NotificationCache.getInstance().addToList1(kept);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /** Installs the apps and gives each a running process. */
    static void runningApps(String... packages) {
        Context app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        // Pids count up from 100 in argument order, which ShadowProcessMemory turns into sizes.
        // setProcesses replaces the whole list, so a test calling this again overrides the setUp
        // apps.
        int pid = 100;
        for (String pkg : packages) {
            TestUtil.installApp(pkg, "Label " + pkg);
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, pid++, new String[] { pkg }));
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /** Runs the queued AsyncTask bodies and then their results on the main thread. */
    static void runBackground() {
        shadowOf(Looper.getMainLooper()).idle();
        // Running one task and idling can queue further tasks, such as the clean after a click, so
        // the loop goes on until the list is empty.
        while (!background.isEmpty()) {
            background.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Concatenates all text in the view tree depth-first with no separators, for example 2.0MB
     * followed by Memory to free.
     */
    static String texts(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                text.append(texts(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    static String backgroundKilled() {
        Context app = RuntimeEnvironment.getApplication();
        // Returns the package most recently passed to killBackgroundProcesses, or null if none
        // was.
        return shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    @Test
    public void boostListsRunningAppsAllSelectedAndCleansTheTickedOnes() {
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        TextView button = (TextView) activity.findViewById(R.id.speed_list_button);
        assertEquals(View.GONE, button.getVisibility());
        // The flag is set as soon as the scan is queued and is cleared once runBackground has run
        // it.
        assertTrue(MyApplication.speedScanning);

        runBackground();
        assertFalse(MyApplication.speedScanning);
        assertEquals(100, ((android.widget.ProgressBar) activity.findViewById(R.id.speed_list_progressBar)).getProgress());
        assertEquals("Running apps", ((TextView) activity.findViewById(R.id.speed_list_message)).getText().toString());
        GridView grid = (GridView) activity.findViewById(R.id.speed_list_gridView);
        assertEquals(2, grid.getAdapter().getCount()); // the whitelisted app is left out
        assertEquals(View.VISIBLE, button.getVisibility());
        // The grid has no child views until it is measured and laid out; 1000x2000 is room enough
        // for both rows.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 2000);
        View first = grid.getChildAt(0);
        assertEquals("Label com.game.one", ((TextView) first.findViewById(R.id.speed_item_name)).getText().toString());
        View firstTick = first.findViewById(R.id.speed_item_lock);
        assertTrue(firstTick.isSelected());
        assertTrue(grid.getChildAt(1).findViewById(R.id.speed_item_lock).isSelected());

        ((AppInfoHolder) grid.getAdapter().getItem(0)).setSize(1024L * 1024);
        ((AppInfoHolder) grid.getAdapter().getItem(1)).setSize(2L * 1024 * 1024);
        // Unticking com.game.one leaves only com.chat.two, set to 2 MB, so the header reads 2.0MB.
        firstTick.performClick(); // untick com.game.one: the selected total is shown
        assertFalse(firstTick.isSelected());
        assertEquals("2.0MBMemory to free", texts(activity.findViewById(R.id.speed_list_assemble)));
        button.performClick();
        runBackground();

        // Only the ticked app has its background processes killed.
        assertEquals("com.chat.two", backgroundKilled());
        // The boost time must be stored as now, so it must lie within a minute of the clock.
        assertTrue(System.currentTimeMillis() - MyApplication.preferences.getLastSpeedTime() < 60000);
        assertEquals("Freed 2.0 MB", ((TextView) activity.findViewById(R.id.speed_complete_memory)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.speed_complete_message).getVisibility());
    }

    /** A process uses pid MB; the screen handles what the scan has posted before each reading. */
    @Implements(ActivityManager.class)
    public static class ShadowProcessMemory extends ShadowActivityManager {
        /**
         * Idles the main looper first, so the screen handles what the scan has posted before each
         * reading. Only pids[0] is read; otherPss is in kilobytes, so pid * 1024 KB is pid MB.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            shadowOf(Looper.getMainLooper()).idle();
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.otherPss = pids[0] * 1024;
            return new Debug.MemoryInfo[] { info };
        }
    }

    @Test
    @Config(shadows = ShadowProcessMemory.class)
    public void headerCountsEveryProcessOfAnApp() {
        // com.game.one runs as pids 100 and 102, giving 202 MB, or 202 << 20 bytes; with
        // com.chat.two's 101 MB the header total is 303.0MB.
        runningApps("com.game.one", "com.chat.two", "com.game.one"); // pids 100, 101, 102
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        runBackground();
        GridView grid = (GridView) activity.findViewById(R.id.speed_list_gridView);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(202L << 20, ((AppInfoHolder) grid.getAdapter().getItem(0)).getSize());
        assertEquals("303.0MBMemory to free", texts(activity.findViewById(R.id.speed_list_assemble)));
    }

    @Test
    public void noRunningAppsShowsTheEmptyViewAndNoButton() {
        // No packages means an empty process list, so the scan finds nothing to show.
        runningApps();
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        runBackground();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.speed_list_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.speed_list_button).getVisibility());
    }

    @Test
    public void recentBoostOpensOnTheOptimizedPage() {
        // A boost stamped now makes the screen skip the scan and open straight on the optimized
        // page.
        MyApplication.preferences.setLastSpeedTime(System.currentTimeMillis());
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        assertTrue(background.isEmpty()); // no scan
        assertEquals("Already optimized", ((TextView) activity.findViewById(R.id.speed_complete_memory)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.speed_complete_message).getVisibility());
    }

    @Test
    public void cleanWithNothingTickedOnlyWarns() {
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        runBackground();
        GridView grid = (GridView) activity.findViewById(R.id.speed_list_gridView);
        // With every app unticked, the clean button queues no task, shows a toast and leaves the
        // boost time at 0.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            ((AppInfoHolder) grid.getAdapter().getItem(i)).setSelected(false);
        activity.findViewById(R.id.speed_list_button).performClick();
        assertTrue(background.isEmpty());
        assertEquals("Please select at least one app", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0L, MyApplication.preferences.getLastSpeedTime());
    }

    @Test
    public void backDuringScanAsksAndConfirmLeaves() {
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        // Back while scanning asks first, and the activity keeps running until confirm is clicked.
        activity.findViewById(R.id.speed_back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // After confirm, the still-queued scan runs but is expected to leave the grid without an
        // adapter and the activity finishing.
        dialog.findViewById(R.id.dialog_rubbish_confirm).performClick();
        runBackground();
        assertFalse(dialog.isShowing());
        assertFalse(MyApplication.speedScanning);
        assertTrue(activity.isFinishing());
        assertEquals(null, ((GridView) activity.findViewById(R.id.speed_list_gridView)).getAdapter());
    }

    @Test
    public void backDuringScanThenCancelKeepsScanning() {
        SpeedActivity activity = Robolectric.buildActivity(SpeedActivity.class).setup().get();
        // Cancel lets the scan finish and fill the grid with its two apps; once it has, back
        // finishes the activity without asking.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rubbish_cancel).performClick();
        runBackground();
        assertFalse(activity.isFinishing());
        assertEquals(2, ((GridView) activity.findViewById(R.id.speed_list_gridView)).getAdapter().getCount());
        // once the scan is over, back leaves at once
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
