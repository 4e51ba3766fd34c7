package com.alterel.main.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.alterel.main.model.MemoryInfo;
import com.alterel.main.model.SizeInfo;

import java.text.DecimalFormat;

/**
 * Byte counts for display (1024 steps: B, KB, MB, GB) and the RAM and storage totals.
 */
public final class SizeFormatter {
	private static final String[] UNITS = { "B", "KB", "MB", "GB" };

	private SizeFormatter() {
	}

	/** Splits a byte count into a value below 1024 (except in GB) and its unit. */
	public static SizeInfo toSizeInfo(long size) {
		SizeInfo info = new SizeInfo();
		float value = size;
		int unit = 0;
		// Stops at GB, so 2 TB shows as 2048 GB.
		while (value >= 1024f && unit < UNITS.length - 1) {
			value /= 1024f;
			unit++;
		}
		info.value = value;
		info.unit = UNITS[unit];
		return info;
	}

	/** E.g. "500 B", "1.5 KB", "10.0 MB". */
	public static String formatSize(long size) {
		SizeInfo info = toSizeInfo(size);
		// Below 1024 the whole byte count is shown with no decimal.
		if (size < 1024)
			return size + " " + info.unit;
		// For example, 1536 gives "1.5 KB" and 10,485,760 gives "10.0 MB". The decimal sign
		// follows the default locale.
		return new DecimalFormat("0.0").format(info.value) + " " + info.unit;
	}

	/** Total and available RAM in bytes. */
	public static MemoryInfo getMemoryInfo(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		MemoryInfo info = new MemoryInfo();
		info.total = mi.totalMem;
		info.available = mi.availMem;
		return info;
	}

	/** Total and available bytes of the internal storage. */
	public static MemoryInfo getStorageInfo(Context context) {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		MemoryInfo info = new MemoryInfo();
		// Both factors are long, so large volumes don't overflow.
		info.total = stat.getBlockCountLong() * stat.getBlockSizeLong();
		// Counts only the blocks apps may use, leaving out reserved ones.
		info.available = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
		return info;
	}
}
