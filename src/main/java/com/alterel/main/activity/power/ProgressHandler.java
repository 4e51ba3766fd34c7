/*
 * Receives scan progress messages and writes the value to ScanFragment's percent text and progress
 * bar; for example, what = 42 shows "42%".
 */
package com.alterel.main.activity.power;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final ScanFragment fragment;

	ProgressHandler(ScanFragment scanFragment) {
		fragment = scanFragment;
	}
	
	// msg.what carries the scan progress in percent
	@Override
	public void handleMessage(Message msg) {
		fragment.percent.setText(msg.what + "%");
		fragment.progressBar.setProgress(msg.what);
	}
}
