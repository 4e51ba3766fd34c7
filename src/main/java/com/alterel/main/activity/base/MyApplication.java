package com.alterel.main.activity.base;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;

import com.alterel.main.mode.ApkManager;
import com.alterel.main.mode.AppLockManager;
import com.alterel.main.mode.ImageManager;
import com.alterel.main.mode.MediaFileManager;
import com.alterel.main.mode.NotificationAlarm;
import com.alterel.main.mode.UninstallManager;
import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.service.FloatWindowService;

/**
 * The application: holds the one preferences object and the flags of the jobs that are running,
 * and sets up the managers that nothing else starts.
 */
public class MyApplication extends Application {

	/**
	 * Null until onCreate sets it; everything else in onCreate runs after it.
	 */
	public static Preferences preferences;

	/** Set while a job runs; the stop-job dialog only cancels a job whose flag is still set. */
	public static boolean rubbishScanning;
	public static boolean rubbishCleaning;
	public static boolean speedScanning;
	public static boolean powerScanning;
	public static boolean coolingScanning;
	public static boolean compressRunning;

	/** Wrong patterns in a row, counted across lock screens. */
	public static int lockErrorCount;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = new Preferences(this);
		NotificationCache.getInstance().init(this);
		NotificationAlarm.getInstance().init(this);
		MediaFileManager.getInstance().setContext(this);
		ImageManager.getInstance().setContext(this);
		// These loads run on the shared pool, so onCreate does not wait for them.
		AppLockManager.getInstance().init(this, AsyncTask.THREAD_POOL_EXECUTOR);
		UninstallManager.getInstance().load(this, AsyncTask.THREAD_POOL_EXECUTOR);
		ApkManager.getInstance().loadGroups(this, AsyncTask.THREAD_POOL_EXECUTOR);
		// The reminder alarm is one-shot: once it has fired, the next one is set here.
		if (preferences.isNotifyEnabled() && !preferences.isNotificationScheduled()) {
			NotificationAlarm.getInstance().scheduleNotification();
		}
		if (preferences.isFloatWindowEnabled()) {
			// The floating window service starts only when it is enabled in the preferences.
			startService(new Intent(this, FloatWindowService.class));
		}
	}
}
