/*
 * Shows the current level on an arc progress bar and holds the button that starts the power-saving
 * flow. A tap opens stage 1 when CleanTimeUtils says a clean is due since the saved power-saving
 * time. Otherwise it sets the activity's finishing flag, which CompleteFragment reads, and jumps
 * to stage 3.
 */
package com.alterel.main.activity.power;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.PowerActivity;
import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.util.CleanTimeUtils;
import com.alterel.main.view.ArcProgressBar;

public final class LevelFragment extends BaseFragment2 {

	private ArcProgressBar progressBar;

	/**
	 * The integer sets the arc, while the float is turned into time text by CleanTimeUtils. This
	 * needs onCreateView to have run, since progressBar is assigned there.
	 */
	public void updateProgress(int progress, float displayProgress) {
		progressBar.setProgress(progress, CleanTimeUtils.formatTime(activity, displayProgress));
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.level_button) {
			if (CleanTimeUtils.isCleanDue(
					MyApplication.preferences.getPowerSavingTime())) {
				((PowerActivity) activity).showStage(1);
			} else {
				// recently optimized: go straight to the complete stage
				((PowerActivity) activity).finishing = true;
				((PowerActivity) activity).showStage(3);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_power_level, container, false);
		rootView.findViewById(R.id.level_button).setOnClickListener(this);
		progressBar = (ArcProgressBar)rootView.findViewById(R.id.level_progressBar);
		// Seeds the bar from the activity's current values as soon as the view exists.
		updateProgress(((PowerActivity) activity).getProgress(), ((PowerActivity) activity).getDisplayProgress());
		return rootView;
	}
}
