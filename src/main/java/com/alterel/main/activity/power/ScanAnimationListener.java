/*
 * When the fade-in ends, creates a ScanTask, stores it on the fragment so that cancelScan can
 * reach it, and runs it.
 */
package com.alterel.main.activity.power;

import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class ScanAnimationListener extends AnimationListenerAdapter {
	
	final ScanFragment fragment;

	ScanAnimationListener(ScanFragment scanFragment) {
		fragment = scanFragment;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.scanTask = new ScanTask(fragment);
		fragment.scanTask.execute();
	}
}
