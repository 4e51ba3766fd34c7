/*
 * Robolectric tests of SettingsActivity. They check that its rows open the whitelist and message
 * screens or a dialog, that the desktop switch flips its stored preference, and that the
 * floating-window switch only turns on once usage access is allowed. Usage access is faked through
 * the AppOpsManager mode for GET_USAGE_STATS, and the switch is judged again each time the
 * activity resumes. The last test calls the application's onCreate with the preference on and
 * looks for FloatWindowService among the started services. MyApplication.preferences and the
 * NotificationCache singleton carry state between the screen and the assertions.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.service.FloatWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void rowsOpenTheirScreensAndTheDesktopSwitchIsKept() {
		// One holder in list1 is expected to show as a process count of 1.
		AppInfoHolder kept = new AppInfoHolder();
		kept.setPackageName("com.example.beta");
		NotificationCache.getInstance().addToList1(kept);
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("1", ((TextView) activity.findViewById(R.id.settings_process_number)).getText().toString());

		activity.findViewById(R.id.settings_process_view).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WhitelistActivity.class.getName(), started.getComponent().getClassName());
		// The whitelist screen is opened with a type extra of 0 for this row; -1 would mean the
		// extra is missing.
		assertEquals(0, started.getIntExtra("type", -1));
		activity.findViewById(R.id.settings_message_view).performClick();
		assertEquals(MessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.settings_bigfile_view).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// The expected value is derived from the value before the click, so the check holds
		// whichever way the switch starts.
		boolean desktop = MyApplication.preferences.isDesktopEnabled();
		activity.findViewById(R.id.settings_desktop_check).performClick();
		assertEquals(!desktop, MyApplication.preferences.isDesktopEnabled());
		assertEquals(!desktop, activity.findViewById(R.id.settings_desktop_check).isSelected());
	}

	@Test
	public void floatSwitchAsksForUsageAccessFirstThenRunsTheService() {
		Context app = RuntimeEnvironment.getApplication();
		ResolveInfo usageSettings = new ResolveInfo();
		usageSettings.activityInfo = new ActivityInfo();
		usageSettings.activityInfo.packageName = "com.android.settings";
		usageSettings.activityInfo.name = "UsageAccess";
		// Registering this resolve info makes the usage access settings intent resolvable. The
		// IGNORED mode then marks access as not granted.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), usageSettings);
		AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);

		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity activity = controller.get();
		activity.findViewById(R.id.settings_window_check).performClick();
		// Without access, the click shows a dialog, leaves the preference off and starts no
		// service.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(MyApplication.preferences.isFloatWindowEnabled());
		assertNull(shadowOf(activity).getNextStartedService());

		// Back from the usage access screen with access granted: the floating window is on.
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
		// Running the lifecycle back to resume with access now allowed is expected to finish the
		// earlier request: the preference turns on, the switch is shown selected, and the service
		// starts.
		controller.pause().stop().restart().start().resume();
		assertTrue(MyApplication.preferences.isFloatWindowEnabled());
		assertTrue(activity.findViewById(R.id.settings_window_check).isSelected());
		assertEquals(FloatWindowService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

		// Switched off it stays off, also after the screen comes back.
		while (shadowOf(activity).getNextStoppedService() != null) {
			// the app lock's service is stopped at start-up
		}
		// The stopped-service queue was drained just before, so the next stopped service is the
		// one this click stops.
		activity.findViewById(R.id.settings_window_check).performClick();
		assertEquals(FloatWindowService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		// Off must survive a resume, since no request is pending any more.
		controller.pause().stop().restart().start().resume();
		assertFalse(MyApplication.preferences.isFloatWindowEnabled());
		assertFalse(activity.findViewById(R.id.settings_window_check).isSelected());

		// Asked again, access granted elsewhere, then switched on and off here: it stays off.
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
		// This click, made without access, asks again. The next two clicks, made with access, turn
		// the window on and then off, and after resume it must stay off.
		activity.findViewById(R.id.settings_window_check).performClick();
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
		activity.findViewById(R.id.settings_window_check).performClick();
		activity.findViewById(R.id.settings_window_check).performClick();
		controller.pause().stop().restart().start().resume();
		assertFalse(MyApplication.preferences.isFloatWindowEnabled());
	}

	@Test
	public void floatingWindowOnStartsWithTheApp() {
		// The preference is set before onCreate runs again on the application, which is expected
		// to start the service.
		MyApplication.preferences.setFloatWindowEnabled(true);
		Application app = RuntimeEnvironment.getApplication();
		app.onCreate();
		Intent started;
		// Other services can start first, so the queue is read until FloatWindowService appears or
		// it runs out, which gives null.
		do {
			started = shadowOf(app).getNextStartedService();
		} while (started != null && !FloatWindowService.class.getName().equals(started.getComponent().getClassName()));
		assertNotNull(started);
	}
}
