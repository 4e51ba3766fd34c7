package com.alterel.main.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.alterel.main.model.JunkItem;
import com.lb.library.CancelToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Quick junk scan of the shared storage: app cache folders (Android/data/PACKAGE/cache), temp and
 * log files, and empty folders. The handler (may be null) gets what=0, obj=the item, per find.
 */
public final class JunkScanner {
	private static final int MAX_DEPTH = 8;

	private JunkScanner() {
	}

	public static List<JunkItem> scanJunk(Context context, Handler handler, CancelToken token) {
		List<JunkItem> junks = new ArrayList<JunkItem>();
		File root = Environment.getExternalStorageDirectory();
		File[] children = root == null ? null : root.listFiles();
		if (children != null) {
			for (File child : children) {
				scan(child, 0, junks, handler, token);
			}
		}
		return junks;
	}

	private static void scan(File file, int depth, List<JunkItem> junks, Handler handler, CancelToken token) {
		if (token != null && token.isCancelled())
			return;
		if (file.isDirectory()) {
			File parent = file.getParentFile();
			if ("cache".equals(file.getName()) && parent != null && parent.getParentFile() != null
					&& "data".equals(parent.getParentFile().getName())
					&& parent.getParentFile().getParentFile() != null
					&& "Android".equals(parent.getParentFile().getParentFile().getName())) {
				long size = sizeOf(file);
				if (size > 0)
					add(junks, new JunkItem(file.getPath(), size), handler);
				return;
			}
			File[] children = file.listFiles();
			if (children == null)
				return;
			if (children.length == 0) {
				// The top-level folders (DCIM, Music...) stay even when empty.
				if (depth > 0)
					add(junks, new JunkItem(file.getPath(), 0L), handler);
				return;
			}
			if (depth < MAX_DEPTH) {
				for (File child : children) {
					scan(child, depth + 1, junks, handler, token);
				}
			}
		} else {
			String name = file.getName().toLowerCase();
			if (name.endsWith(".tmp") || name.endsWith(".temp") || name.endsWith(".log")) {
				add(junks, new JunkItem(file.getPath(), file.length()), handler);
			}
		}
	}

	private static void add(List<JunkItem> junks, JunkItem item, Handler handler) {
		junks.add(item);
		if (handler != null)
			handler.obtainMessage(0, item).sendToTarget();
	}

	private static long sizeOf(File file) {
		if (!file.isDirectory())
			return file.length();
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeOf(child);
			}
		}
		return size;
	}
}
