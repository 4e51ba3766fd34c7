/*
 * Static checks of what the device and this app allow: whether an intent action has a handler,
 * whether notification-listener and usage-stats access are granted, whether usage stats exist at
 * all, and the screen's orientation and size class.
 */
package com.alterel.main.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

public final class PermissionUtil {
	private PermissionUtil() {
	}

	/** True when some activity answers this intent action. */
	public static boolean isActionAvailable(Context context, String action) {
		// An empty result means no installed activity handles the action.
		return !context.getPackageManager().queryIntentActivities(new Intent(action), 0).isEmpty();
	}

	/** True when this app is an enabled notification listener. */
	public static boolean hasNotificationAccess(Context context) {
		String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
		// The setting is null when no listener is enabled; otherwise the package name is looked
		// for anywhere in its text.
		return listeners != null && listeners.contains(context.getPackageName());
	}

	/** True when this app may read usage stats. */
	public static boolean hasUsageAccess(Context context) {
		AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		// checkOpNoThrow gives a mode instead of throwing; any mode other than MODE_ALLOWED,
		// including MODE_DEFAULT, counts as no access.
		return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
				context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
	}

	/** Usage stats exist from Android 5.0. */
	public static boolean isUsageStatsSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isTablet(Context context) {
		// Masks out the size bits; LARGE and XLARGE both count as a tablet.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
