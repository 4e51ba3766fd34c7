/*
 * Drives the main screen under Robolectric and checks which activity each tile, gauge tap and
 * drawer entry starts, by reading the intents the activity hands to its shadow. The startup
 * reminder dialogs depend on state set before start(): reminder preferences in
 * MyApplication.preferences and fake free-space figures registered with ShadowStatFs for the data
 * directory. Drawer state can only be checked after settle() has let the slide finish, so every
 * open or close is followed by it.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * setup() runs the whole create, start, resume and visible sequence, so views are laid out and
     * any startup dialog is already shown when the activity is returned.
     */
    private ActivityMain start() {
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /** Lets the drawer's slide run: time passes and the screen is drawn, frame by frame. */
    private static void settle(ActivityMain main) {
        // The bitmap is only a draw target. DrawerLayout advances its slide while it is drawn, so
        // each step both moves the clock and draws the decor view: 40 steps of 50 ms give two
        // seconds of simulated time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    private static String nextScreen(ActivityMain main) {
        // getNextStartedActivity removes the intent it returns, so each call sees only the launch
        // that happened since the previous call, and null means nothing was started.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tilesAndGaugesOpenTheirScreens() {
        // The battery broadcast is sticky, so it is handed to any later registration for
        // ACTION_BATTERY_CHANGED, and the screen has a reading as soon as it starts.
        // BatteryManager gives temperature in tenths of a degree, so 350 is 35.0 °C.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 350));
        ActivityMain main = start();
        // screens and tiles are parallel arrays: clicking tiles[i] must start screens[i].
        Class<?>[] screens = { SpeedActivity.class, RubbishActivity.class, CoolingActivity.class,
                SaftwareActivity.class, PowerActivity.class };
        int[] tiles = { R.id.main_item_01, R.id.main_item_02, R.id.main_item_03, R.id.main_item_04, R.id.main_item_05 };
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen(main));
        }
        View gauges = main.findViewById(R.id.main_progressView);
        // Each tap lands in the middle of one third of the gauge view. For a width of 600 the
        // points are 100, 300 and 500.
        float[] xs = { gauges.getWidth() / 6f, gauges.getWidth() / 2f, gauges.getWidth() * 5 / 6f };
        Class<?>[] gaugeScreens = { SpeedActivity.class, DeepCleanActivity.class, CoolingActivity.class };
        for (int i = 0; i < 3; i++) {
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state. A down
            // followed by an up at the same point makes a tap at y = 10, near the top edge.
            gauges.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, xs[i], 10, 0));
            gauges.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, xs[i], 10, 0));
            assertEquals(gaugeScreens[i].getName(), nextScreen(main));
        }
    }

    @Test
    public void drawerOpensTheOtherScreens() {
        ActivityMain main = start();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerlayout);
        LinearLayout menu = (LinearLayout) main.findViewById(R.id.menu_layout);
        main.findViewById(R.id.main_menu).performClick();
        settle(main);
        assertTrue(drawer.isDrawerOpen(menu));
        Class<?>[] screens = { FileActivity.class, NotificationActivity.class, EquipmentActivity.class,
                BrowserActivity.class, SettingsActivity.class };
        // Checking the count first means an extra or missing menu entry fails the test instead of
        // being skipped by the loop.
        assertEquals(screens.length, menu.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            menu.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), nextScreen(main));
        }
        // Picking a drawer entry also closes the drawer, which is checked after the slide has run.
        settle(main);
        assertFalse(drawer.isDrawerOpen(menu));
    }

    @Test
    public void junkReminderAfterTheIntervalOpensJunkClean() {
        MyApplication.preferences.setReminderInterval(3);
        // With a 3-day interval, 4 * 24 * 3600 * 1000L = 345,600,000 ms (four days) since the last
        // reminder is past the interval. The long literal at the end keeps the product from
        // overflowing.
        MyApplication.preferences.setLastReminderTime(System.currentTimeMillis() - 4 * 24 * 3600 * 1000L);
        // Half of the 1,000,000 blocks are free, unlike the 10 of 1000 in lowStorageReminder, so
        // the free-space figures do not decide which dialog appears here.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 500000, 500000);
        ActivityMain main = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected message is the reminder string formatted with the interval, 3.
        assertEquals(main.getString(R.string.main_rubbish_day_remind, 3),
                ((TextView) dialog.findViewById(R.id.delete_file_message)).getText().toString());
        dialog.findViewById(R.id.delete_file_confirm).performClick();
        // The click's follow-up work is posted to the main looper, so it runs only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RubbishActivity.class.getName(), nextScreen(main));
        // Confirming records the current time as the last reminder, so the stored time must be
        // less than a minute old.
        assertTrue(System.currentTimeMillis() - MyApplication.preferences.getLastReminderTime() < 60000);
    }

    @Test
    public void noJunkReminderWithinTheInterval() {
        // The last reminder is only an hour old, and this test sets no interval.
        MyApplication.preferences.setLastReminderTime(System.currentTimeMillis() - 3600 * 1000L);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 500000, 500000);
        start();
        // A null latest dialog means no dialog of any kind was shown, not just no junk reminder.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void lowStorageReminder() {
        // The junk reminder is turned off and only 10 of 1000 blocks are available, so any dialog
        // that appears comes from the storage check.
        MyApplication.preferences.setCleanReminderEnabled(false);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 10, 10);
        ActivityMain main = start();
        assertEquals(main.getString(R.string.main_storage_remind),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.delete_file_message)).getText().toString());
    }

    @Test
    public void backClosesDrawerThenExitsOnConfirm() {
        ActivityMain main = start();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawerlayout);
        View menu = main.findViewById(R.id.menu_layout);
        // The drawer is opened directly rather than through the menu button, so only the back
        // handling is under test.
        drawer.openDrawer(menu);
        settle(main);
        // The first back only closes the drawer. The check on the next lines shows that no exit
        // dialog was shown.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(menu));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        main.onBackPressed();
        // The second back, with the drawer closed, shows the exit AlertDialog, and its positive
        // button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(main);
        assertTrue(main.isFinishing());
    }
}
