package com.alterel.main.activity.speed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.SpeedActivity;
import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.util.SizeFormatter;
import com.google.android.gms.ads.AdView;
import com.ijoysoft.ad.AdManager;

/**
 * Result screen after a boost. It reads completeMode and freedSize from the host, so it must be
 * attached to SpeedActivity.
 */
public final class SpeedCompleteFragment extends BaseFragment2
{
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_speed_complete, container, false);
		TextView memoryText = (TextView) rootView.findViewById(R.id.speed_complete_memory);
		TextView messageText = (TextView) rootView.findViewById(R.id.speed_complete_message);
		LinearLayout advLayout = (LinearLayout) rootView.findViewById(R.id.speed_complete_advlayout);

		// In completeMode a fixed "optimized" text is shown and the message line is hidden.
		if (((SpeedActivity) this.context).completeMode)
		{
			memoryText.setText(R.string.optimized);
			messageText.setVisibility(View.GONE);
		} else
		{
			// freedSize is the sum of the killed apps' sizes that CleanTask added up.
			long size = ((SpeedActivity) this.context).freedSize;
			memoryText.setText(this.context.getString(R.string.speed_free_memory, new Object[] { SizeFormatter.formatSize(size) }));
			messageText.setVisibility(View.VISIBLE);
		}

		AdView adView = AdManager.getInstance().getBannerView();
		// With no banner, the layout keeps its inflated contents. Otherwise they are replaced by
		// the banner.
		if (adView != null)
		{
			advLayout.removeAllViews();
			advLayout.addView(adView);
		}

		return rootView;
	}
}
