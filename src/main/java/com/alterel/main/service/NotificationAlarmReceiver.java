/*
 * When its broadcast arrives, marks the reminder as no longer scheduled in the shared preferences
 * and posts one auto-cancelling status-bar notification whose tap starts RubbishActivity.
 */
package com.alterel.main.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.RubbishActivity;
import com.alterel.main.activity.base.MyApplication;

/**
 * Gets NotificationAlarm's "action_show_notification" alarm and posts the reminder in the status
 * bar; tapping it opens the junk clean.
 */
public class NotificationAlarmReceiver extends BroadcastReceiver {
	/**
	 * Every reminder is posted under this one id, so a later broadcast replaces the earlier
	 * notification instead of adding a second.
	 */
	public static final int NOTIFICATION_ID = 1001;

	@Override
	public void onReceive(Context context, Intent intent) {
		MyApplication.preferences.setNotificationScheduled(false);
		Intent open = new Intent(context, RubbishActivity.class);
		// A receiver's context is not an activity, so starting an activity from it needs a new
		// task.
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every reminder
		// rather than creating another.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.notification_remind_title))
				.setContentText(context.getString(R.string.notification_remind_text))
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
	}
}
