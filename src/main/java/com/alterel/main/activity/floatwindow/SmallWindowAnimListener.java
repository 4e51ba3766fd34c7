/*
 * Carries out the side effects of the rocket launch. The cloud overlay appears when the flight
 * starts. When the flight ends, the cloud and the rocket are hidden, and a cleanup runs or the
 * optimized message is shown, depending on isCleanDue. HideSmallWindowTask is then scheduled for 4
 * s later.
 */
package com.alterel.main.activity.floatwindow;

import android.animation.Animator;
import android.view.View;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.util.CleanTimeUtils;
import com.lb.library.SimpleAnimatorListener;

final class SmallWindowAnimListener extends SimpleAnimatorListener {
	final FloatSmallWindow owner;

	SmallWindowAnimListener(FloatSmallWindow owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		FloatManager.getInstance().hideCloudWindow();
		this.owner.rocketImage.setVisibility(View.GONE);

		boolean isTimeToClean = CleanTimeUtils.isCleanDue(MyApplication.preferences.getLastCleanTime());
		// Mode 0 runs a cleanup and then shows its result; mode 1 only shows the optimized
		// message.
		FloatManager.getInstance().cleanOrShowTop(isTimeToClean ? 0 : 1);

		this.owner.progressBar.postDelayed(new HideSmallWindowTask(this), 4000L);
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		FloatManager.getInstance().showCloudWindow();
	}
}
