package com.alterel.main.util;

import android.content.Context;

import booster.cleanmaster.device.junk.cpucooler.R;

/**
 * When a job that was run recently is due again, and the battery time text.
 */
public final class CleanTimeUtils {
	/** A job counts as done for this long after it ran. */
	public static final long CLEAN_INTERVAL = 5 * 60 * 1000L;

	private CleanTimeUtils() {
	}

	/** True when the job last ran at least CLEAN_INTERVAL ago; 0 (never ran) is due. */
	public static boolean isCleanDue(long lastTime) {
		// CLEAN_INTERVAL is 300,000 ms, so a job that ran 4 minutes ago is not due yet, and one
		// that ran 5 minutes ago is.
		return System.currentTimeMillis() - lastTime >= CLEAN_INTERVAL;
	}

	/** Minutes as hours and minutes, e.g. "10h 5min". */
	public static String formatTime(Context context, float minutes) {
		int total = Math.round(minutes);
		// For example, 605.4 minutes rounds to 605, which becomes 10 hours and 5 minutes.
		return context.getString(R.string.time_hour_minute, total / 60, total % 60);
	}
}
