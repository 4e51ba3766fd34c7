/*
 * Builds the result screen. If the activity's finishing flag is set, which ScanTask does for an
 * empty scan and LevelFragment does when no clean is due, it shows the optimized message and hides
 * the time line. Otherwise it formats the activity's progress delta as the extra time gained.
 */
package com.alterel.main.activity.power;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.PowerActivity;
import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.util.CleanTimeUtils;
import com.google.android.gms.ads.AdView;
import com.ijoysoft.ad.AdManager;

public final class CompleteFragment extends BaseFragment2 {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_power_complete, container, false);
		TextView message = (TextView) rootView.findViewById(R.id.complete_message);
		TextView time = (TextView) rootView.findViewById(R.id.complete_time);
		LinearLayout advLayout = (LinearLayout) rootView.findViewById(R.id.complete_advlayout);
		
		if (((PowerActivity) activity).finishing) {
			message.setText(R.string.optimized);
			time.setVisibility(View.GONE);
		} else {
			String value=CleanTimeUtils.formatTime(activity, ((PowerActivity) activity).getProgressDelta());
			time.setText(activity.getResources().getString(
					R.string.saving_complete_extend_time, value));
			time.setVisibility(View.VISIBLE);
		}
		
		// The banner comes from the single ad manager instance, and it may be null.
		AdView adView = AdManager.getInstance().getBannerView();

		if (adView != null) {

			// The container is emptied first so the banner is its only child; with no banner the
			// inflated layout is left untouched.
			advLayout.removeAllViews();

			advLayout.addView(adView);

		}

		return rootView;
	}

}
