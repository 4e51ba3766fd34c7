/*
 * Kills the background process of every selected app in the activity's shared item list, off the
 * main thread, then shows a toast and moves the activity to stage 3. The fragment's cleaning flag
 * is set before the work and cleared after it, so ListFragment ignores repeat taps in between.
 */
package com.alterel.main.activity.power;

import android.os.AsyncTask;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.PowerActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.util.JunkDeleter;
import com.alterel.main.util.ToastUtil;

import java.util.List;

final class CleanTask extends AsyncTask {
	
	final ListFragment fragment;

	CleanTask(ListFragment listFragment) {
		fragment = listFragment;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {

		List<AppInfoHolder> items = ((PowerActivity) fragment.activity).items;
		for (AppInfoHolder item : items) {
			if (item.isSelected()) {
				JunkDeleter.killBackgroundProcess(fragment.activity, item.getPackageName());
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		fragment.cleaning = false;
		ToastUtil.show(fragment.activity, R.string.cleaning_complete);
		((PowerActivity) fragment.activity).animateProgress();
		((PowerActivity) fragment.activity).showStage(3);
	}

	@Override
	protected void onPreExecute() {
		fragment.cleaning = true;
		ToastUtil.show(fragment.activity, R.string.cleaning);
		// The start time is saved as the last power-saving time, and LevelFragment passes it to
		// CleanTimeUtils.isCleanDue on its next tap.
		MyApplication.preferences.setPowerSavingTime(System.currentTimeMillis());
	}
}
