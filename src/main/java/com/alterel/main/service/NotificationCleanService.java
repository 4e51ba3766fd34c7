/*
 * Watches each posted notification and, when the cleaner setting is on, the notification is
 * clearable and its package is among NotificationCache's cached apps, copies its title, text, post
 * time and large icon into a NotificationItem. It stores the item in the cache, cancels the
 * notification from the status bar, then tells ListenerRegistry's listeners. The icon is written
 * as a PNG under files/notifications, named by the post time.
 */
package com.alterel.main.service;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.mode.ListenerRegistry;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.model.NotificationItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * While the notification cleaner is on, takes the notifications of the chosen apps off the status
 * bar and keeps them in the store, with their picture in a file.
 */
public class NotificationCleanService extends NotificationListenerService {

	@Override
	public void onNotificationPosted(StatusBarNotification sbn) {
		AppInfoHolder app = new AppInfoHolder();
		app.setPackageName(sbn.getPackageName());
		// The package check passes contains a holder with only the package name set.
		if (!MyApplication.preferences.isNotificationCleanEnabled() || !sbn.isClearable()
				|| !NotificationCache.getInstance().getCachedApps().contains(app)) {
			return;
		}
		Bundle extras = sbn.getNotification().extras;
		NotificationItem item = new NotificationItem();
		item.packageName = sbn.getPackageName();
		// A missing or null title or text becomes an empty string.
		item.title = String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, ""));
		item.text = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, ""));
		item.time = sbn.getPostTime();
		File file = new File(getFilesDir(), "notifications/" + item.time + ".png");
		// The path is set even when no picture gets written, so the file may not exist.
		item.filePath = file.getPath();
		Object picture = extras.get(Notification.EXTRA_LARGE_ICON);
		// From API 23 the large icon is kept as an Icon.
		if (picture instanceof Icon) {
			Drawable drawable = ((Icon) picture).loadDrawable(this);
			// An icon not backed by a bitmap becomes null, so no picture is saved.
			picture = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
		}
		// Creates the folder on first use; if it can't be made, the picture is skipped but the
		// item is still kept.
		if (picture instanceof Bitmap && (file.getParentFile().isDirectory() || file.getParentFile().mkdirs())) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				((Bitmap) picture).compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		NotificationCache.getInstance().addNotification(item);
		// The notification leaves the status bar only after it has been stored.
		cancelNotification(sbn.getKey());
		// Listeners are told last, so they see the new item in the cache.
		ListenerRegistry.getInstance().notifyListeners();
	}
}
