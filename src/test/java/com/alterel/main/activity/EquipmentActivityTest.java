/*
 * One Robolectric test of the equipment screen. It sends a sticky battery broadcast with every
 * field, builds the activity, and waits for row 10 before checking the device and battery rows in
 * batteryViews. It then opens the core panel. It checks that the panel's poller, a message with
 * what 0 on the activity's handler, is pending while shown and removed once the activity is
 * destroyed.
 */
package com.alterel.main.activity;

import static com.alterel.main.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import booster.cleanmaster.device.junk.cpucooler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EquipmentActivityTest {

    @Test
    public void showsDeviceAndBatteryRowsAndCorePanel() throws Exception {
        // Sticky, so a receiver registered during setup still gets it. Voltage is in millivolts
        // and temperature in tenths of a degree: 3900 shows as 3.9V and 305 as 30°C.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3900).putExtra(BatteryManager.EXTRA_TEMPERATURE, 305)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        ActivityController<EquipmentActivity> controller = Robolectric.buildActivity(EquipmentActivity.class).setup();
        EquipmentActivity activity = controller.get();
        // waitFor from TestUtil keeps checking the condition; no row is read until row 10, which
        // ends in MHz, has text.
        waitFor(() -> activity.batteryViews[10].getText().length() > 0);

        assertEquals(Build.MODEL, activity.batteryViews[0].getText().toString());
        assertTrue(activity.batteryViews[1].getText().toString().contains(" cores"));
        // Rows 1 and 8 both show the core count.
        assertEquals(activity.batteryViews[1].getText(), activity.batteryViews[8].getText());
        // Screen size as width x height in digits.
        assertTrue(activity.batteryViews[5].getText().toString().matches("\\d+ x \\d+"));
        assertTrue(activity.batteryViews[10].getText().toString().endsWith("MHz"));
        assertEquals("Good", activity.batteryViews[11].getText().toString());
        assertEquals("3.9V", activity.batteryViews[14].getText().toString());
        assertEquals("30°C", activity.batteryViews[15].getText().toString());
        assertEquals("Charging", activity.batteryViews[16].getText().toString());
        assertEquals("Li-ion", activity.batteryViews[17].getText().toString());

        activity.findViewById(R.id.equipment_next).performClick();
        LinearLayout panel = (LinearLayout) activity.findViewById(R.id.equipment_next_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel holds one child per CPU core.
        assertEquals(activity.cpuCount, panel.getChildCount());
        assertTrue(activity.handler.hasMessages(0)); // the core poller is the handler's only post
        controller.pause().stop().destroy();
        assertFalse(activity.handler.hasMessages(0));
    }
}
