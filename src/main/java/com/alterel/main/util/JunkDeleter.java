package com.alterel.main.util;

import android.app.ActivityManager;
import android.content.Context;

import com.lb.library.FileUtil;

import java.io.File;

/** Stops background apps and deletes junk files. */
public final class JunkDeleter {
	private JunkDeleter() {
	}

	public static void killBackgroundProcess(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only background processes are stopped, and this needs the KILL_BACKGROUND_PROCESSES
		// permission.
		am.killBackgroundProcesses(packageName);
	}

	/** Deletes a junk file or directory with its contents; true when it is gone. */
	public static boolean deleteJunk(Context context, String path) {
		File file = new File(path);
		FileUtil.delete(file);
		// Success means the path no longer exists.
		return !file.exists();
	}
}
