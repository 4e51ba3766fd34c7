package com.alterel.main.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alterel.main.activity.ActivityLock;
import com.alterel.main.activity.base.ActivityBaseDeblock;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.mode.AppLockManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs while any app is locked: watches the app in front (usage stats) and starts the lock screen
 * when a locked app comes to the front, unless the app lock is switched off.
 */
public class LockService extends Service {
	private static final long POLL_MILLIS = 500L;
	/**
	 * Only the last minute of events is read; with no move to the front in that span the answer is
	 * null.
	 */
	private static final long LOOK_BACK_MILLIS = 60000L;

	/** Unlocked on the lock screen: let through until another app comes to the front. */
	private static String allowedPackage;
	/** Unlocked with "don't remind": let through while the service runs. */
	private static final Set<String> silencedPackages = new HashSet<String>();

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String lastPackage;
	private boolean enabled;

	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			checkForeground();
			// Stops rescheduling once the lock is switched off; updateState starts it again.
			if (enabled)
				handler.postDelayed(this, POLL_MILLIS);
		}
	};

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any other action, such as action_check_package, checks the app in front at once.
			if ("action_check_state".equals(intent.getAction()))
				updateState();
			else
				checkForeground();
		}
	};

	/** Called by the lock screen once the right pattern was drawn for this package. */
	public static void allow(String packageName, boolean noReminder) {
		allowedPackage = packageName;
		if (noReminder)
			silencedPackages.add(packageName);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// What a former run let through does not carry over.
		silencedPackages.clear();
		allowedPackage = null;
		IntentFilter filter = new IntentFilter("action_check_state");
		filter.addAction("action_check_package");
		registerReceiver(receiver, filter);
		updateState();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Restarted by the system after being killed, which runs onCreate again and so clears what
		// was let through.
		return START_STICKY;
	}

	/** Polls while the app lock is switched on. */
	private void updateState() {
		enabled = MyApplication.preferences.isLockEnabled();
		// Removed before posting, so repeated updateState calls leave a single poll loop.
		handler.removeCallbacks(poll);
		if (enabled)
			handler.post(poll);
	}

	private void checkForeground() {
		String pkg = foregroundPackage(this);
		// Acts only when the app in front changes, so staying in an app starts the lock screen at
		// most once.
		if (pkg == null || pkg.equals(lastPackage))
			return;
		lastPackage = pkg;
		// This app, including the lock screen, never clears the pass, so coming back from the lock
		// screen to the unlocked app goes through.
		if (pkg.equals(getPackageName()))
			return;
		// Any other app coming to the front ends the one-time pass.
		if (!pkg.equals(allowedPackage))
			allowedPackage = null;
		if (enabled && allowedPackage == null && !silencedPackages.contains(pkg)
				&& AppLockManager.getInstance().isLocked(pkg)) {
			Intent intent = new Intent(this, ActivityLock.class);
			intent.putExtra(ActivityBaseDeblock.EXTRA_PACKAGE, pkg);
			intent.putExtra(ActivityBaseDeblock.EXTRA_MODE, 0);
			// NEW_TASK is needed to start an activity from a service.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			startActivity(intent);
		}
	}

	/** The app that last came to the front, or null when usage stats tell nothing. */
	static String foregroundPackage(Context context) {
		UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
		if (usm == null)
			return null;
		long now = System.currentTimeMillis();
		UsageEvents events = usm.queryEvents(now - LOOK_BACK_MILLIS, now);
		if (events == null)
			return null;
		String pkg = null;
		// One Event object is reused for every read.
		UsageEvents.Event event = new UsageEvents.Event();
		while (events.hasNextEvent()) {
			events.getNextEvent(event);
			// Events come in time order, so the last move to the front in the window wins.
			if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND)
				pkg = event.getPackageName();
		}
		return pkg;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(poll);
		// Pairs with the registration in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
