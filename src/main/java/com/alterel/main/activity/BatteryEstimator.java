package com.alterel.main.activity;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.util.CleanTimeUtils;

/**
 * Estimates the battery time left from the level, in minutes: about ten hours for a full battery,
 * and a fifth more while a recent power saving keeps the background apps closed.
 */
final class BatteryEstimator {

	private static final float MINUTES_PER_PERCENT = 6f;

	private static final float SAVING_FACTOR = 1.2f;

	static float estimate(int level) {
		// Six minutes per percent: level 50 gives 300 minutes, and a full battery 600.
		float minutes = level * MINUTES_PER_PERCENT;
		if (!CleanTimeUtils.isCleanDue(MyApplication.preferences.getPowerSavingTime())) {
			// With a recent power saving, 300 minutes become 360.
			minutes *= SAVING_FACTOR;
		}
		return minutes;
	}
}
