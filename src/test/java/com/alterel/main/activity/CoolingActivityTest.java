/*
 * Robolectric tests of the cooling screen: the battery temperature label, the grid of running apps
 * with tick boxes, the cool-down run, the already-optimized openings and leaving during a scan.
 * setUp routes every AsyncTask through the hold flag. A test either lets background bodies run
 * inline, or queues them in SpeedActivityTest's shared background list and later drains it with
 * runBackground. Battery readings are faked with a sticky broadcast. The tests also read and write
 * the static MyApplication.preferences and MyApplication.coolingScanning.
 */
package com.alterel.main.activity;

import static com.alterel.main.activity.SpeedActivityTest.background;
import static com.alterel.main.activity.SpeedActivityTest.backgroundKilled;
import static com.alterel.main.activity.SpeedActivityTest.runBackground;
import static com.alterel.main.activity.SpeedActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.view.cooling.CoolingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class CoolingActivityTest {

    /** While set, AsyncTask bodies wait in the queue; else they run at once. */
    private boolean hold;

    @Before
    public void setUp() {
        // The queue is static and shared with SpeedActivityTest, so it is emptied before each test
        // to keep another test's held tasks from being run here.
        background.clear();
        // Each AsyncTask submitted while this override is in place reaches this lambda instead of
        // a thread pool.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            if (!hold) {
                r.run();
                return;
            }
            // Held bodies stay here until runBackground runs them, which lets a test look at the
            // screen while the work is unfinished.
            background.add(r);
            // the held task's animations (the sweep, the fan) would run for ever: freeze the frames
            ShadowChoreographer.setPaused(true);
        });
    }

    @After
    public void tearDown() {
        // Undoes the override so other test classes get normal AsyncTask execution.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /**
     * The temperature extra is in tenths of a degree Celsius, so 420 is 42 degrees; the tests
     * expect whole degrees on screen, with 149 showing as 14. Idling the main looper delivers the
     * broadcast to receivers already registered, and because it is sticky it is also handed to any
     * receiver registered later.
     */
    static void battery(int tenths) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void coolDownShowsTemperatureAndClosesTheSelectedApps() {
        // Sent before the activity exists so its first reading is 42 degrees.
        battery(420);
        SpeedActivityTest.runningApps("com.game.one", "com.chat.two");
        CoolingActivity activity = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        assertEquals("42\u2103High temperature", texts(activity.findViewById(R.id.cooling_list_assemble)));
        GridView grid = (GridView) activity.findViewById(R.id.cooling_list_gridView);
        assertEquals(2, grid.getAdapter().getCount());
        // A GridView creates no child rows until it is measured and laid out; the 1000 by 2000
        // bounds leave room for both rows so getChildAt(1) exists.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(1).findViewById(R.id.speed_item_lock).performClick(); // untick com.chat.two
        assertFalse(grid.getChildAt(1).findViewById(R.id.speed_item_lock).isSelected());

        // From here on, background bodies are queued, so the in-progress label and the snowflake
        // view can be checked before the work finishes.
        hold = true;
        activity.findViewById(R.id.cooling_list_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = (TextView) activity.findViewById(R.id.cooling_complete_text);
        assertEquals("Cooling…", text.getText().toString());
        assertTrue(((ViewGroup) activity.findViewById(R.id.cooling_complete_flake)).getChildAt(0) instanceof CoolingView);
        // Running the held work finishes the cool-down: the label switches, only the still-ticked
        // package is closed, and the time of cooling is saved.
        runBackground();
        assertEquals("Cooling success", text.getText().toString());
        assertEquals("com.game.one", backgroundKilled());
        // The saved cooling time must fall within the last minute.
        assertTrue(System.currentTimeMillis() - MyApplication.preferences.getLastCoolingTime() < 60000);
    }

    @Test
    public void liveBatteryReadingRelabelsTheTemperature() {
        battery(420);
        SpeedActivityTest.runningApps("com.game.one");
        CoolingActivity activity = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        // The activity keeps listening after start: 300 tenths gives the Normal band and 149 the
        // Low band.
        battery(300);
        assertEquals("30\u2103Normal temperature", texts(activity.findViewById(R.id.cooling_list_assemble)));
        battery(149);
        assertEquals("14\u2103Low temperature", texts(activity.findViewById(R.id.cooling_list_assemble)));
    }

    @Test
    public void coolDownWithNothingTickedOnlyWarns() {
        SpeedActivityTest.runningApps("com.game.one");
        CoolingActivity activity = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        ((AppInfoHolder) activity.items.get(0)).setSelected(false);
        activity.findViewById(R.id.cooling_list_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please select at least one app", ShadowToast.getTextOfLatestToast());
        // The completion screen is never shown, so its text view is not found.
        assertEquals(null, activity.findViewById(R.id.cooling_complete_text));
    }

    @Test
    public void noRunningAppsGoesStraightToOptimized() {
        // No runningApps call here, so the screen skips the list and opens on the completion text.
        CoolingActivity activity = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        assertEquals("Already optimized", ((TextView) activity.findViewById(R.id.cooling_complete_text)).getText().toString());
        assertTrue(background.isEmpty());
        // Zero means no cooling time was ever recorded.
        assertEquals(0L, MyApplication.preferences.getLastCoolingTime());
    }

    @Test
    public void recentCoolingOpensOnOptimized() {
        // A cooling time of now makes the screen open on the completion text even though an app is
        // running.
        MyApplication.preferences.setLastCoolingTime(System.currentTimeMillis());
        SpeedActivityTest.runningApps("com.game.one");
        CoolingActivity activity = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        assertEquals("Already optimized", ((TextView) activity.findViewById(R.id.cooling_complete_text)).getText().toString());
        activity.onBackPressed(); // stops the snowflakes and leaves
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDuringScanAsksAndConfirmLeaves() {
        SpeedActivityTest.runningApps("com.game.one");
        // Held before the activity is built, so the scan started during setup stays queued and
        // MyApplication.coolingScanning is still true.
        hold = true;
        CoolingActivity activity = Robolectric.buildActivity(CoolingActivity.class).setup().get();
        assertTrue(MyApplication.coolingScanning);
        // The back button opens a confirmation dialog instead of leaving at once.
        activity.findViewById(R.id.cooling_back).performClick();
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rubbish_confirm).performClick();
        // The flag and finishing are checked only after the held scan has run.
        runBackground();
        assertFalse(MyApplication.coolingScanning);
        assertTrue(activity.isFinishing());
    }
}
