/*
 * Boosts the apps checked on the speed list. onPreExecute shows a toast and stores the time of
 * this boost. doInBackground adds each checked app's size to the host SpeedActivity's freedSize
 * and kills that app's background processes. onPostExecute shows a completion toast and has the
 * host show fragment 1. The fragment's context must be a SpeedActivity, because the background and
 * finishing steps cast it.
 */
package com.alterel.main.activity.speed;

import android.os.AsyncTask;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.SpeedActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.util.JunkDeleter;
import com.alterel.main.util.ToastUtil;

import java.util.Iterator;

final class CleanTask extends AsyncTask
{
	final SpeedListFragment fragment;

	CleanTask(SpeedListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		Iterator it = this.fragment.scannedApps.iterator();
		while (it.hasNext())
		{
			AppInfoHolder item = (AppInfoHolder) it.next();
			if (item.isSelected())
			{
				((SpeedActivity) this.fragment.context).freedSize += item.getSize();
				JunkDeleter.killBackgroundProcess(this.fragment.context, item.getPackageName());
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		ToastUtil.show(this.fragment.context, R.string.cleaning_complete);
		((SpeedActivity) this.fragment.context).showFragment(1);
	}

	@Override
	protected final void onPreExecute()
	{
		ToastUtil.show(this.fragment.context, R.string.cleaning);
		MyApplication.preferences.setLastSpeedTime(System.currentTimeMillis());
	}
}
