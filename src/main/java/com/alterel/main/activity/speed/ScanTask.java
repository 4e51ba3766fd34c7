/*
 * Scans running apps for the speed list. onPreExecute marks scanning in MyApplication and creates
 * the cancel token. doInBackground hands that token and the fragment's handler to
 * RunningAppScanner, so progress reaches SpeedListHandler. onPostExecute either leaves the screen
 * when cancelled or fills the grid with the results.
 */
package com.alterel.main.activity.speed;

import android.os.AsyncTask;
import android.view.View;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.SpeedActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.util.ViewUtil;
import com.alterel.main.util.RunningAppScanner;
import com.lb.library.CancelToken;

import java.util.List;

final class ScanTask extends AsyncTask
{
	final SpeedListFragment fragment;
	private CancelToken cancelToken;

	ScanTask(SpeedListFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * The token is created in onPreExecute, so this works only after execute has been called.
	 */
	public final void cancel()
	{
		this.cancelToken.cancel();
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		return RunningAppScanner.scan(this.fragment.context, this.cancelToken, this.fragment.handler);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		List items = (List) result;
		// Cleared on both the cancelled path and the finished path.
		MyApplication.speedScanning = false;
		if (this.cancelToken.isCancelled())
			((SpeedActivity) this.fragment.context).onBackPressed();
		else
		{
			this.fragment.messageText.setText(R.string.speed_running_apps);
			// Set only now, so the empty placeholder does not appear while the scan is still
			// running.
			this.fragment.gridView.setEmptyView(this.fragment.emptyView);
			this.fragment.scannedApps.clear();
			this.fragment.scannedApps.addAll(items);
			if ((this.fragment.scannedApps != null) && (this.fragment.scannedApps.size() > 0))
			{
				this.fragment.gridView.setAdapter(new SpeedListAdapter(this.fragment, this.fragment.scannedApps));
				// The clean button appears only when at least one app was found.
				this.fragment.cleanButton.setVisibility(View.VISIBLE);
				ViewUtil.showButton(this.fragment.context, this.fragment.cleanButton);
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		MyApplication.speedScanning = true;
		this.fragment.messageText.setText(R.string.scaning);
		this.cancelToken = new CancelToken();
	}
}
