/*
 * Builds the APK groups off the main thread and hands them to ApkManager. doInBackground takes the
 * APK list from MediaFileManager, clears every item's selection and splits the list by installed
 * flag. onPostExecute then replaces the manager's groups and notifies its listener.
 */
package com.alterel.main.mode;

import android.os.AsyncTask;

import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.model.AppInfoGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class GroupLoadTask extends AsyncTask {
	final ApkManager owner;

	GroupLoadTask(ApkManager manager) {
		owner = manager;
	}


	@Override
	protected final Object doInBackground(Object[] params) {
		List itemFiles = MediaFileManager.getInstance().loadApkFiles(null, null);

		List tmpItemFiles = new ArrayList(itemFiles);
		List apkGroups = new ArrayList();
		AppInfoGroup apkGroup;
		AppInfoHolder first;
		// Each pass starts a group from the first remaining item, adds every other item with the
		// same installed flag as the group, then removes those items from the pool.
		while (!tmpItemFiles.isEmpty()) {
			first = (AppInfoHolder) tmpItemFiles.remove(0);
			first.setSelected(false);
			apkGroup = new AppInfoGroup(first);
			for (Iterator itx = tmpItemFiles.iterator(); itx.hasNext();) {
				AppInfoHolder appInfoHolder = (AppInfoHolder) itx.next();
				appInfoHolder.setSelected(false);
				if (apkGroup.installed == appInfoHolder.isInstalled()) {
					apkGroup.items.add(appInfoHolder);
				}
			}
			tmpItemFiles.removeAll(apkGroup.items);
			apkGroups.add(apkGroup);
		}
		// Installed group first; either group may be missing.
		Collections.sort(apkGroups, new GroupComparator(this));
		return apkGroups;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List apkGroups = (List) result;
		// Cleared and refilled rather than reassigned, since groups is a final list that getGroups
		// hands out.
		owner.groups.clear();
		owner.groups.addAll(apkGroups);
		if (owner.listener != null) {
			owner.listener.onChanged();
		}
	}


}
