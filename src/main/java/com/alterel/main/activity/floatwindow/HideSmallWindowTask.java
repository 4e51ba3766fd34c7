/*
 * Runs 4 s after the launch animation ends. It saves the ball's press-time position, makes the
 * progress bar visible again, and removes the ball and the result window, which ends the launch
 * flow.
 */
package com.alterel.main.activity.floatwindow;

import android.view.View;

import com.alterel.main.activity.base.MyApplication;

final class HideSmallWindowTask implements Runnable {
	final SmallWindowAnimListener owner;
	
	HideSmallWindowTask(SmallWindowAnimListener listener) {
		this.owner = listener;
	}
	public final void run() {
		String x = Integer.toString((int) (owner.owner.downRawX - owner.owner.touchOffsetX));
		String y = Integer.toString((int) (owner.owner.downRawY - owner.owner.touchOffsetY));
		MyApplication.preferences.setSmallWindowPosition(x + "," + y);
		owner.owner.progressBar.setVisibility(View.VISIBLE);
		
		FloatManager.getInstance().hideSmallWindow();
		FloatManager.getInstance().hideTopWindow();
	}
}
