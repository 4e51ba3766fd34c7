/*
 * Scans the four junk groups one after another on a background thread, storing each result in
 * lists and posting handler messages so the list can fill in while the scan runs. startClean later
 * walks those same lists on another thread and removes what is selected. Loops check the shared
 * CancelToken, so cancelling stops the current group early, yet the clean still sends its
 * group-done message for every group. startScan must finish before startClean, because the clean
 * reads whatever the lists hold.
 */
package com.alterel.main.mode.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;

import com.alterel.main.mode.MediaFileManager;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.util.AppScanner;
import com.alterel.main.util.JunkDeleter;
import com.lb.library.CancelToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans and cleans the four junk groups (0 app caches, 1 memory, 2 APK files, 3 system junk) on its
 * own thread and reports to the list's handler: what 4 an item found, 5 a group scanned, 6 an item
 * cleaned, 7 a group cleaned; arg1 is the group. System junk is reported as RubbishMessage, the
 * others as the found AppInfoHolder; group 0 is cleaned with one message for the whole group.
 */
public final class RubbishModel {

	private static final String[] JUNK_SUFFIXES = { ".tmp", ".temp", ".log" };

	private final Context context;
	private final Handler handler;
	private final CancelToken token;
	/**
	 * Raw lists indexed by group. Each one is replaced whole when its scan ends, so getList
	 * returns an empty list until then.
	 */
	private final List[] lists = { new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList() };

	public RubbishModel(Context context, Handler handler, CancelToken token) {
		this.context = context;
		this.handler = handler;
		this.token = token;
	}

	public List getList(int group) {
		return lists[group];
	}

	public void startScan() {
		new Thread() {
			@Override
			public void run() {
				lists[0] = scanCaches();
				handler.obtainMessage(5, 0, 0).sendToTarget();
				lists[1] = scanMemory();
				handler.obtainMessage(5, 1, 0).sendToTarget();
				lists[2] = MediaFileManager.getInstance().loadApkFiles(handler, token);
				handler.obtainMessage(5, 2, 0).sendToTarget();
				lists[3] = scanSystemJunk();
				handler.obtainMessage(5, 3, 0).sendToTarget();
			}
		}.start();
	}

	public void startClean() {
		new Thread() {
			@Override
			public void run() {
				for (Object object : lists[0]) {
					AppInfoHolder item = (AppInfoHolder) object;
					if (token.isCancelled())
						break;
					if (item.isSelected())
						JunkDeleter.deleteJunk(context, item.getPath());
				}
				// Group 0 sends one item-cleaned message with no object and then its group-done
				// message, so the whole cache group clears at once.
				handler.obtainMessage(6, 0, 0).sendToTarget();
				handler.obtainMessage(7, 0, 0).sendToTarget();
				for (Object object : lists[1]) {
					AppInfoHolder item = (AppInfoHolder) object;
					if (token.isCancelled())
						break;
					// Only selected running apps are closed, and each is posted with message 6 so
					// the list can drop its row.
					if (item.isSelected()) {
						JunkDeleter.killBackgroundProcess(context, item.getPackageName());
						handler.obtainMessage(6, 1, 0, item).sendToTarget();
					}
				}
				handler.obtainMessage(7, 1, 0).sendToTarget();
				MediaFileManager.getInstance().deleteFiles(lists[2], handler, token);
				handler.obtainMessage(7, 2, 0).sendToTarget();
				int count = lists[3].size();
				for (int i = 0; i < count; i++) {
					AppInfoHolder item = (AppInfoHolder) lists[3].get(i);
					if (token.isCancelled())
						break;
					// File.delete removes files and empty folders, the two kinds scanSystemJunk
					// finds, and message 6 is sent only when the delete worked. Progress is the
					// index over the count: with 4 items the second gives 50.
					if (item.isSelected() && new File(item.getPath()).delete())
						handler.obtainMessage(6, 3, 0,
								new RubbishMessage(item.getPath(), item.getSize(), (i + 1) * 100 / count)).sendToTarget();
				}
				handler.obtainMessage(7, 3, 0).sendToTarget();
			}
		}.start();
	}

	/**
	 * The external cache folder of every installed app that holds anything.
	 */
	public List scanCaches() {
		List list = new ArrayList();
		PackageManager pm = context.getPackageManager();
		File dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			if (token.isCancelled())
				break;
			File cache = new File(new File(dataDir, info.packageName), "cache");
			// sizeOf gives 0 for a missing folder too, so apps without an external cache are
			// skipped.
			long size = sizeOf(cache);
			if (size == 0)
				continue;
			AppInfoHolder item = new AppInfoHolder();
			item.setPackageName(info.packageName);
			item.setLabel(pm.getApplicationLabel(info).toString());
			item.setIcon(info.loadIcon(pm));
			item.setPath(cache.getAbsolutePath());
			item.setSize(size);
			// Found caches start selected, so a clean takes them unless the user unticks them.
			item.setSelected(true);
			list.add(item);
			handler.obtainMessage(4, 0, 0, item).sendToTarget();
		}
		return list;
	}

	/**
	 * The running apps, which a clean closes.
	 */
	private List scanMemory() {
		List list = AppScanner.scanRunningApps(context, null, token);
		for (Object object : list)
			handler.obtainMessage(4, 1, 0, object).sendToTarget();
		return list;
	}

	/**
	 * Empty folders and temporary or log files on the external storage, outside the apps' own
	 * Android folder; progress counts the top-level entries walked.
	 */
	public List scanSystemJunk() {
		List list = new ArrayList();
		File[] entries = Environment.getExternalStorageDirectory().listFiles();
		if (entries == null)
			return list;
		for (int i = 0; i < entries.length && !token.isCancelled(); i++) {
			// Progress counts top-level entries: with 8 entries the third gives 3*100/8 = 37. Each
			// entry is also posted with size 0, even when it holds no junk or is the skipped
			// Android folder, so progress keeps moving.
			int progress = (i + 1) * 100 / entries.length;
			if (!"Android".equals(entries[i].getName()))
				findJunk(list, entries[i], progress);
			handler.obtainMessage(4, 3, 0, new RubbishMessage(entries[i].getAbsolutePath(), 0, progress)).sendToTarget();
		}
		return list;
	}

	private void findJunk(List list, File file, int progress) {
		if (token.isCancelled())
			return;
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children == null)
				return;
			// An empty folder is junk of size 0. A folder that holds only empty folders is not
			// added itself; only its children are.
			if (children.length == 0) {
				addJunk(list, file, 0, progress);
				return;
			}
			for (File child : children)
				findJunk(list, child, progress);
			return;
		}
		// Suffixes match regardless of case, so "Debug.LOG" counts, and one match is enough.
		String name = file.getName().toLowerCase();
		for (String suffix : JUNK_SUFFIXES) {
			if (name.endsWith(suffix)) {
				addJunk(list, file, file.length(), progress);
				return;
			}
		}
	}

	private void addJunk(List list, File file, long size, int progress) {
		AppInfoHolder item = new AppInfoHolder();
		item.setLabel(file.getName());
		item.setPath(file.getAbsolutePath());
		item.setSize(size);
		item.setSelected(true);
		list.add(item);
		handler.obtainMessage(4, 3, 0, new RubbishMessage(file.getAbsolutePath(), size, progress)).sendToTarget();
	}

	private static long sizeOf(File file) {
		// A missing path is not a file and its listing is null, so it adds 0. A folder adds up the
		// sizes of its whole tree.
		if (file.isFile())
			return file.length();
		long size = 0;
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				size += sizeOf(child);
		return size;
	}
}
