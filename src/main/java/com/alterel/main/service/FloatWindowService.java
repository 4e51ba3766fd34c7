/*
 * A started service that drives the floating ball through the shared FloatManager. onCreate sets
 * up the manager and starts a main-thread poll that reposts itself every PERIOD, and onDestroy
 * stops the poll and hides every window. Each round shows or updates the small window, or hides
 * the small and big windows while the desktop switch is on and no home screen is in front.
 */
package com.alterel.main.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.activity.floatwindow.FloatManager;
import com.alterel.main.util.PermissionUtil;

import java.util.List;

/**
 * Keeps the floating ball on screen: every 500 ms it shows the ball (or refreshes its RAM use),
 * and while the desktop switch is on it shows it only over the home screen.
 */
public class FloatWindowService extends Service {
	private static final long PERIOD = 500L;
	/**
	 * Created on the main thread along with the service, so the poll and every window call run
	 * there.
	 */
	private final Handler handler = new Handler();
	private String foregroundPackage;

	private final Runnable poller = new Runnable() {
		@Override
		public void run() {
			FloatManager manager = FloatManager.getInstance();
			if (!MyApplication.preferences.isDesktopEnabled() || isHomeInFront()) {
				if (!manager.isWindowShowing()) {
					manager.showSmallWindow();
				} else {
					manager.updateSmallProgress();
				}
			} else {
				manager.hideSmallWindow();
				manager.hideBigWindow();
			}
			// Reposted in every branch; only removeCallbacks in onDestroy stops the loop.
			handler.postDelayed(this, PERIOD);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		FloatManager.getInstance().init(getApplicationContext());
		handler.post(poller);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(poller);
		FloatManager manager = FloatManager.getInstance();
		manager.hideSmallWindow();
		manager.hideBigWindow();
		manager.hideLauncherWindow();
		manager.hideCloudWindow();
		manager.hideTopWindow();
		super.onDestroy();
	}

	/** True when the app in front is a home screen (launcher). */
	private boolean isHomeInFront() {
		if (PermissionUtil.isUsageStatsSupported()) {
			String pkg = LockService.foregroundPackage(this);
			// Usage stats return null when no app came to the front in the last minute, and the
			// package from an earlier round is then kept.
			if (pkg != null) {
				foregroundPackage = pkg;
			}
		} else {
			List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
			if (tasks != null && !tasks.isEmpty()) {
				foregroundPackage = tasks.get(0).topActivity.getPackageName();
			}
		}
		if (foregroundPackage == null) {
			return false;
		}
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		// Any activity that answers the home intent counts, so every installed launcher matches,
		// not only the default one.
		for (ResolveInfo info : getPackageManager().queryIntentActivities(home, 0)) {
			if (foregroundPackage.equals(info.activityInfo.packageName)) {
				return true;
			}
		}
		return false;
	}
}
