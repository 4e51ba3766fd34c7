/*
 * Schedules and cancels a one-shot broadcast alarm with the action action_show_notification. init
 * must run first, since it stores the context and fetches the AlarmManager that both calls use.
 */
package com.alterel.main.mode;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.alterel.main.activity.base.MyApplication;

public final class NotificationAlarm {
	private static NotificationAlarm instance;

	public static synchronized NotificationAlarm getInstance() {
		if (instance == null) {
			instance = new NotificationAlarm();
		}
		return instance;
	}

	private Context context;
	private AlarmManager alarmManager;

	public final void init(Context context) {
		this.context = context;
		alarmManager = (AlarmManager) context.getSystemService("alarm");
	}

	public final void scheduleNotification() {
		// 172800000 ms is 48 hours (172800000 / 3600000), counted from now in wall-clock time;
		// RTC_WAKEUP wakes the device when the alarm fires.
		long triggerAtTime = (System.currentTimeMillis() + 172800000L);
		Intent intent = new Intent("action_show_notification");
		PendingIntent pendingIntent = PendingIntent.getBroadcast( context, 0, intent, 0);
		if (alarmManager != null) {
			// The scheduled flag is set only when an alarm was actually
			// registered.
			alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
			MyApplication.preferences.setNotificationScheduled( true);
		}
	}

	public final void cancelNotification() {
		// An equal intent with the same request code yields a matching PendingIntent, so this
		// cancels the alarm set above; the scheduled flag in preferences is left unchanged.
		Intent intent = new Intent("action_show_notification");
		PendingIntent pendingIntent = PendingIntent.getBroadcast( context, 0, intent, 0);
		if (alarmManager != null){
			alarmManager.cancel( pendingIntent);
		}
	}

}
