/*
 * Runs PowerScanner off the main thread, using the fragment's handler for progress and a
 * CancelToken to stop it. MyApplication.powerScanning is true from the task's start until its
 * result arrives. The result replaces the activity's shared item list and picks the next stage: 3
 * with the finishing flag set when nothing was found, 0 when cancelled, otherwise 2.
 */
package com.alterel.main.activity.power;

import android.os.AsyncTask;

import com.alterel.main.activity.PowerActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.util.PowerScanner;
import com.lb.library.CancelToken;

import java.util.List;

final class ScanTask extends AsyncTask {
	
	final ScanFragment fragment;
	
	private CancelToken cancelToken;

	ScanTask(ScanFragment scanFragment) {
		fragment = scanFragment;
	}

	public void cancel() {
		// Uses the token created in onPreExecute.
		cancelToken.cancel();
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return PowerScanner.scan(fragment.activity, fragment.handler, cancelToken);
	}

	@Override
	protected void onPostExecute(Object result) {
		List scannedItems = (List) result;
		fragment.image.clearAnimation();
		MyApplication.powerScanning = false;
		
		((PowerActivity) fragment.activity).items.clear();
		((PowerActivity) fragment.activity).items.addAll(scannedItems);
		// An empty result is checked before cancellation, so a cancelled scan with no items still
		// goes to stage 3.
		if (((PowerActivity) fragment.activity).items.size() == 0) {
			((PowerActivity) fragment.activity).finishing = true;
			((PowerActivity) fragment.activity).showStage(3);
		} else {
			if (cancelToken.isCancelled()) {
				((PowerActivity) fragment.activity).showStage(0);
			} else {
				((PowerActivity) fragment.activity).showStage(2);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		fragment.image.startAnimation(fragment.rotateAnimation);
		// A fresh token is made for each run before doInBackground, so the scanner and cancel()
		// share it.
		cancelToken = new CancelToken();
		MyApplication.powerScanning = true;
	}
}
