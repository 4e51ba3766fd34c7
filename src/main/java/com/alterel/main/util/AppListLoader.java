package com.alterel.main.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alterel.main.model.AppInfoHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The installed apps. */
public final class AppListLoader {
	private AppListLoader() {
	}

	/**
	 * Installed apps other than this one, with label and icon; system apps only when includeSystem,
	 * the APK size only when withSize. Apps without a launcher entry are marked hidden.
	 */
	public static List<AppInfoHolder> loadApps(Context context, boolean includeSystem, boolean withSize) {
		PackageManager pm = context.getPackageManager();
		List<AppInfoHolder> apps = new ArrayList<AppInfoHolder>();
		for (PackageInfo pi : pm.getInstalledPackages(0)) {
			ApplicationInfo ai = pi.applicationInfo;
			// FLAG_SYSTEM covers preinstalled apps, including ones that have been updated.
			boolean system = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
			if ((system && !includeSystem) || ai.packageName.equals(context.getPackageName()))
				continue;
			AppInfoHolder app = new AppInfoHolder();
			app.setPackageName(ai.packageName);
			app.setLabel(String.valueOf(pm.getApplicationLabel(ai)));
			app.setIcon(pm.getApplicationIcon(ai));
			app.setSystem(system);
			// An app with no launcher entry is marked hidden.
			app.setHidden(pm.getLaunchIntentForPackage(ai.packageName) == null);
			app.setVersionName(pi.versionName);
			// This is the length of the base APK only; File.length() gives 0 when the file can't
			// be read.
			if (withSize && ai.sourceDir != null)
				app.setSize(new File(ai.sourceDir).length());
			apps.add(app);
		}
		return apps;
	}
}
