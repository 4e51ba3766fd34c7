/*
 * Keeps the scanned APK files as groups split by installed state and acts on the user's selection
 * within them. loadGroups stores the context and starts a GroupLoadTask, which replaces the shared
 * groups list when it finishes and then tells the listener; the other methods read or edit that
 * same list. loadGroups must run first, since context is assigned only there. installSelected
 * launches the system installer for each selected not-installed APK and remembers it; when an
 * install is reported, findInstalledPackage maps the data string back to a package name and
 * deleteNextSelected removes that APK file.
 */
package com.alterel.main.mode;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.model.AppInfoGroup;
import com.alterel.main.util.FileOpener;
import com.alterel.main.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Holds APK groups split into installed and not installed; either group may be missing.
 */
public final class ApkManager {
	/**
	 * Created lazily on the first getInstance call and shared afterwards.
	 */
	private static ApkManager instance;

	public static ApkManager getInstance() {
		if (instance == null) {
			instance = new ApkManager();
		}
		return instance;
	}

	private Context context;

	/**
	 * Filled only by GroupLoadTask.onPostExecute; getGroups returns this same list, so callers see
	 * later replacements and deletions in place.
	 */
	final List groups = new ArrayList();
	/**
	 * The APKs handed to the installer by the latest installSelected call; it is cleared at the
	 * start of each call.
	 */
	private final List selectedApks = new ArrayList();
	UninstallChangeListener listener;

	/** Told when a scan has replaced the groups. */
	public final void setListener(UninstallChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Compares the data string with "package:" followed by each remembered APK's package name,
	 * returning that name on the first match, or null when the string is null or nothing matches.
	 */
	public final String findInstalledPackage(String dataString) {
		if (dataString == null)
			return null;
		for (Iterator it = selectedApks.iterator(); it.hasNext();) {
			AppInfoHolder appInfoHolder = (AppInfoHolder) it.next();
			if (dataString.equals("package:" + appInfoHolder.getPackageName())) {
				return appInfoHolder.getPackageName();
			}
		}
		return null;
	}

	public final void loadGroups(Context context, Executor executor) {
		this.context = context;
		new GroupLoadTask(this).executeOnExecutor(executor, new String[0]);
	}

	public final List getGroups() {
		return groups;
	}

	/**
	 * Stops at the first selected item in any group; no groups, or no selected items, gives false.
	 */
	public final boolean hasSelection() {
		boolean selected = false;
		for (Iterator it1 = groups.iterator(); it1.hasNext();) {
			AppInfoGroup group = (AppInfoGroup) it1.next();
			if (selected) {
				break;
			}
			for (Iterator itx = group.items.iterator(); itx.hasNext();) {
				AppInfoHolder app = (AppInfoHolder) itx.next();
				if (app.isSelected()) {
					selected = true;
					break;
				}
			}
		}
		return selected;
	}

	/**
	 * Counts selected installed and selected not-installed items, stopping once both counts are
	 * positive. Returns 0 when only installed items are selected, 1 when only not-installed ones
	 * are, 2 when both are and 3 when nothing is selected; for example one selected installed APK
	 * plus two selected not-installed ones returns 2.
	 */
	public final int getSelectionState() {
		int selectedNewItemCount = 0;
		int selectedOldItemCount = 0;
		for (Iterator it1 = groups.iterator(); it1.hasNext();) {
			AppInfoGroup group = (AppInfoGroup) it1.next();
			if (selectedNewItemCount > 0 && selectedOldItemCount > 0) {
				break;
			}
			for (Iterator itx = group.items.iterator(); itx.hasNext();) {
				AppInfoHolder app = (AppInfoHolder) itx.next();
				if (selectedNewItemCount > 0 && selectedOldItemCount > 0) {
					break;
				}
				if (!app.isSelected())
					continue;
				if (app.isInstalled()) {
					selectedNewItemCount++;
				} else {
					selectedOldItemCount++;
				}
			}
		}
		if (selectedNewItemCount > 0 && selectedOldItemCount == 0) {
			return 0;
		} else if (selectedOldItemCount > 0 && selectedNewItemCount == 0) {
			return 1;
		} else if (selectedNewItemCount > 0 && selectedOldItemCount > 0) {
			return 2;
		} 
		return 3;
	}

	/** The index of the non-installed group, or -1 when there is none. */
	private int notInstalledIndex() {
		for (int i = 0; i < groups.size(); i++)
			if (!((AppInfoGroup) groups.get(i)).installed)
				return i;
		return -1;
	}

	/**
	 * Opens the system installer for every selected APK in the non-installed group and records it
	 * for findInstalledPackage.
	 */
	public final void installSelected() {
		// Cleared first so findInstalledPackage matches only this batch.
		selectedApks.clear();
		int index = notInstalledIndex();
		if (index != -1) {
			for (Iterator itx = ((AppInfoGroup) groups.get(index)).items
					.iterator(); itx.hasNext();) {
				AppInfoHolder app = (AppInfoHolder) itx.next();
				if (app.isSelected()) {
					selectedApks.add(app);
					// Each selected APK gets its own installer activity; if starting one throws,
					// the error is logged and the loop goes on with the next.
					try {
						Intent intent = new Intent("android.intent.action.VIEW");
						// FLAG_ACTIVITY_NEW_TASK is needed when starting from
						// a non-activity context.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.fromFile(new File(app.getPath())),
								"application/vnd.android.package-archive");
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Deletes the selected APK of the package just installed and drops the non-installed group if
	 * it becomes empty. The loop breaks right after the removal, so the iterator is not used again.
	 */
	public final void deleteNextSelected(String pkg) {
		// pkg must be non-null, since equals is called on it; without a not-installed group there
		// is nothing to delete.
		int index = notInstalledIndex();
		if (index == -1)
			return;
		for (Iterator itx = ((AppInfoGroup) groups.get(index)).items
				.iterator(); itx.hasNext();) {
			AppInfoHolder app = (AppInfoHolder) itx.next();
			if (app.isSelected() && pkg.equals(app.getPackageName())) {
				// If deleting the file fails, the item stays in its group and the loop still ends,
				// so at most one APK is handled per call.
				if (FileOpener.delete( context, app.getPath())) {
					((AppInfoGroup) groups.get(index)).items.remove(app);
					if (((AppInfoGroup) groups.get(index)).items.size() == 0) {
						groups.remove(index);
					}
				}
				break;
			}
		}
	}

	public final void deleteAllSelected() {
		List emptyGroups = new ArrayList();
		int selectedCount = 0;
		int deletedCount = 0;
		int failedCount = 0;
		for (Iterator it = groups.iterator(); it.hasNext();) {
			AppInfoGroup group = (AppInfoGroup) it.next();
			// Deleted items are collected here and removed after the inner loop, since removing
			// from group.items while its iterator runs would throw
			// ConcurrentModificationException.
			List apps = new ArrayList();
			for (Iterator itx = group.items.iterator(); itx.hasNext();) {
				AppInfoHolder app = (AppInfoHolder) itx.next();
				if (app.isSelected()) {
					selectedCount++;
					if (FileOpener.delete( context, app.getPath())) {
						deletedCount++;
						apps.add(app);
					} else {
						failedCount++;
					}
				}
			}

			group.items.removeAll(apps);
			if (group.items.size() == 0) {
				emptyGroups.add(group);
			}
		}

		// Emptied groups are likewise dropped only after the outer loop ends.
		groups.removeAll(emptyGroups);
		// With more than one item selected, nothing deleted shows the generic delete error, and a
		// partial failure shows a message formatted with the failure count: 3 selected, 2 deleted
		// and 1 failed passes 1. With one or no item selected, only a failure shows the delete
		// error, and no selection shows nothing.
		if (selectedCount > 1) {
			if (deletedCount <= 0) {
				ToastUtil.show( context, R.string.delete_error);
			} else if (failedCount > 0) {
				ToastUtil.show( context, context.getString(R.string.install_error, failedCount));
			}
		} else if (failedCount > 0) {
			ToastUtil.show( context, R.string.delete_error);
		}
	}

}
