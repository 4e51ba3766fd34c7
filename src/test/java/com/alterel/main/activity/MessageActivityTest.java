/*
 * Drives the reminder settings screen under Robolectric. The tests check that its switches and its
 * interval choice are written to the shared MyApplication.preferences and are read back by a newly
 * built screen. The second test follows the notification switch from the click to an AlarmManager
 * alarm. It then fires that alarm's PendingIntent and checks the posted notification, the
 * scheduled flag that the application's onCreate sets again, and that turning the switch off
 * cancels the alarm. Both tests rely on the preferences object keeping its values across screen
 * instances within one test.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	@Test
	public void switchesAndIntervalAreKept() {
		// The starting states are read rather than assumed, so the toggle checks hold whatever the
		// preferences start as. Each click must invert both the stored flag and the view's
		// selected state.
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		boolean clean = MyApplication.preferences.isCleanReminderEnabled();
		boolean storage = MyApplication.preferences.isStorageReminderEnabled();

		activity.findViewById(R.id.message_clean_check).performClick();
		activity.findViewById(R.id.message_storage_check).performClick();
		assertEquals(!clean, MyApplication.preferences.isCleanReminderEnabled());
		assertEquals(!clean, activity.findViewById(R.id.message_clean_check).isSelected());
		assertEquals(!storage, MyApplication.preferences.isStorageReminderEnabled());
		assertEquals(!storage, activity.findViewById(R.id.message_storage_check).isSelected());

		// The interval dialog marks the stored value and a tap on "15 days" stores 15.
		activity.findViewById(R.id.message_interval_view).performClick();
		// getLatestDialog returns the most recently shown dialog, so it is read right after the
		// click that opens the interval dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_message_item_04).performClick();
		assertFalse(dialog.isShowing());
		// Tapping an item both closes the dialog and stores the value, and the interval label on
		// the screen switches to the matching string.
		assertEquals(15, MyApplication.preferences.getReminderInterval());
		assertEquals(activity.getString(R.string.every_few_days3),
				((TextView) activity.findViewById(R.id.message_interval_time)).getText().toString());

		// A new screen shows the kept values.
		MessageActivity again = Robolectric.buildActivity(MessageActivity.class).setup().get();
		assertEquals(!clean, again.findViewById(R.id.message_clean_check).isSelected());
		assertEquals(activity.getString(R.string.every_few_days3),
				((TextView) again.findViewById(R.id.message_interval_time)).getText().toString());
		// Reopening the dialog on the second screen checks that the stored 15 is marked by the
		// check view nested inside item 04, not just by the label.
		again.findViewById(R.id.message_interval_view).performClick();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_item_04)
				.findViewById(R.id.dialog_message_item_check).isSelected());
	}

	@Test
	public void notificationSwitchSetsTheReminderAlarm() throws Exception {
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE));
		// The test expects a fresh run to start with notifications off, so a single click turns
		// them on.
		assertFalse(MyApplication.preferences.isNotifyEnabled());

		// The time is taken before the click so the lower bound is safe: the alarm must trigger at
		// least 48 × 3600 × 1000 = 172,800,000 ms (48 hours) after this moment.
		long before = System.currentTimeMillis();
		activity.findViewById(R.id.message_notifi_check).performClick();
		assertTrue(MyApplication.preferences.isNotifyEnabled());
		assertTrue(activity.findViewById(R.id.message_notifi_check).isSelected());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		assertTrue(alarm.getTriggerAtMs() >= before + 48 * 3600 * 1000L);
		assertEquals("action_show_notification",
				shadowOf(alarm.operation).getSavedIntent().getAction());

		// When the alarm fires, the reminder in the status bar opens the junk clean.
		alarm.operation.send();
		// send() only delivers the PendingIntent; the receiver's work runs when the main looper is
		// idled, and only then is the notification posted.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(RubbishActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// The alarm is one-shot: the next start of the app sets it again.
		assertFalse(MyApplication.preferences.isNotificationScheduled());
		// Calling the application's onCreate directly acts as a new app start, which must set the
		// alarm again and mark it scheduled.
		RuntimeEnvironment.getApplication().onCreate();
		assertTrue(MyApplication.preferences.isNotificationScheduled());
		assertNotNull(alarms.getNextScheduledAlarm());

		// The second click turns notifications off, and the alarm set by the restart must be gone
		// too.
		activity.findViewById(R.id.message_notifi_check).performClick();
		assertFalse(MyApplication.preferences.isNotifyEnabled());
		assertNull(alarms.getNextScheduledAlarm());
	}
}
