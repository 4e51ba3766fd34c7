/*
 * Two Robolectric checks of the base classes. The first shows that the application built from the
 * manifest is MyApplication, and that a fresh Preferences on the same context reads back what its
 * static preferences wrote. The second shows that a BasePowerActivity subclass gets the sticky
 * battery broadcast as soon as it is set up.
 */
package com.alterel.main.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;

import org.robolectric.RuntimeEnvironment;

import com.alterel.main.model.BatteryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    @Test
    public void applicationFromManifestKeepsPreferences() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MyApplication.preferences.setLastCoolingTime(1234L);
        MyApplication.preferences.setReminderInterval(7);
        // A second Preferences object reads the values back from storage, which shows they were
        // written there and not only held in the first object.
        Preferences again = new Preferences(RuntimeEnvironment.getApplication());
        assertEquals(1234L, again.getLastCoolingTime());
        assertEquals(7, again.getReminderInterval());
    }

    /**
     * A minimal screen that only records the last BatteryInfo it was given, so the test can read
     * it.
     */
    public static class BatteryScreen extends BasePowerActivity {
        BatteryInfo last;

        @Override
        public void onBatteryChanged(BatteryInfo batteryInfo) {
            last = batteryInfo;
        }
    }

    @Test
    public void powerScreenReceivesStickyBatteryBroadcast() {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
        // Because the broadcast is sticky, it reaches a receiver registered later, during the
        // activity's setup, without being sent again.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        BatteryScreen screen = Robolectric.buildActivity(BatteryScreen.class).setup().get();
        // Level 45 on a scale of 50 gives 45 / 50 = 90 percent, while the temperature comes
        // through unchanged as 312.
        assertEquals(90, screen.last.getLevel());
        assertEquals(312, screen.last.getTemperature());
    }
}
