package com.alterel.main.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Handler;

import com.alterel.main.mode.cache.NotificationCache;
import com.alterel.main.model.AppInfoHolder;
import com.lb.library.CancelToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The running apps that can be stopped: third-party apps with a running process, other than this
 * app and the apps on the process whitelist (NotificationCache list 1). Size is the memory (total
 * PSS, bytes) of the app's processes.
 */
public final class RunningAppScanner {
	private RunningAppScanner() {
	}

	/** For the boost screen: message what=0, arg1=percent done, obj=the app found (or null). */
	public static List<AppInfoHolder> scan(Context context, CancelToken token, Handler handler) {
		return scan(context, token, handler, false);
	}

	/**
	 * Runs the scan; the handler (may be null) gets a message per process (one per new app in it),
	 * either what=0 with the percent in arg1 and the app in obj, or (percentAsWhat) what=percent.
	 */
	static List<AppInfoHolder> scan(Context context, CancelToken token, Handler handler, boolean percentAsWhat) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		// Whitelist entries are matched with a holder that carries only the package name.
		List whitelist = NotificationCache.getInstance().getList1();
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		List<AppInfoHolder> apps = new ArrayList<AppInfoHolder>();
		// When no processes are reported, an empty list is returned.
		if (processes == null)
			return apps;
		// Keeps apps in first-seen order; a package found in several processes is loaded only
		// once.
		Map<String, AppInfoHolder> byPackage = new LinkedHashMap<String, AppInfoHolder>();
		int done = 0;
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// On cancel, the apps found so far are returned.
			if (token != null && token.isCancelled())
				break;
			done++;
			List<AppInfoHolder> found = new ArrayList<AppInfoHolder>();
			// One process can host several packages, and each may become its own app.
			for (String pkg : packagesOf(process)) {
				if (byPackage.containsKey(pkg))
					continue;
				AppInfoHolder app = load(context, pm, pkg, whitelist);
				if (app == null)
					continue;
				// All of the app's processes are counted before it is posted, so the total that the
				// handler adds up matches the listed sizes.
				for (ActivityManager.RunningAppProcessInfo other : processes) {
					// For each new app, every process is walked again, costing one memory query
					// per matching process.
					if (!Arrays.asList(packagesOf(other)).contains(pkg))
						continue;
					Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(new int[] { other.pid });
					if (memory != null && memory.length > 0)
						app.setSize(app.getSize() + memory[0].getTotalPss() * 1024L);
				}
				byPackage.put(pkg, app);
				apps.add(app);
				found.add(app);
			}
			if (handler != null) {
				// Integer percent per process, e.g. 3 of 40 processes gives 7; the last process
				// gives 100 unless the scan is cancelled.
				int percent = done * 100 / processes.size();
				if (percentAsWhat)
					handler.sendEmptyMessage(percent);
				else if (found.isEmpty())
					handler.obtainMessage(0, percent, 0, null).sendToTarget();
				else
					for (AppInfoHolder app : found)
						handler.obtainMessage(0, percent, 0, app).sendToTarget();
			}
		}
		return apps;
	}

	private static String[] packagesOf(ActivityManager.RunningAppProcessInfo process) {
		// Falls back to the process name when no package list is given.
		return process.pkgList != null ? process.pkgList : new String[] { process.processName };
	}

	/** The app of this package, or null when it is left out. */
	private static AppInfoHolder load(Context context, PackageManager pm, String pkg, List whitelist) {
		if (pkg.equals(context.getPackageName()))
			return null;
		ApplicationInfo ai;
		try {
			ai = pm.getApplicationInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		// System apps, including updated ones, are left out.
		if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
			return null;
		AppInfoHolder app = new AppInfoHolder();
		app.setPackageName(pkg);
		if (whitelist.contains(app))
			return null;
		app.setLabel(String.valueOf(pm.getApplicationLabel(ai)));
		app.setIcon(pm.getApplicationIcon(ai));
		// Found apps start out selected for stopping.
		app.setSelected(true);
		return app;
	}
}
