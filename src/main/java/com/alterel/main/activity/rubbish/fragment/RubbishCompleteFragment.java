/*
 * Builds the result screen. It shows a plain optimized message when the activity skipped scanning,
 * or else the cleaned size formatted into a string resource. It then puts a banner ad into its
 * layout when one is available.
 */
package com.alterel.main.activity.rubbish.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.RubbishActivity;
import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.util.SizeFormatter;
import com.google.android.gms.ads.AdView;
import com.ijoysoft.ad.AdManager;

public final class RubbishCompleteFragment extends BaseFragment2
	{
	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
		{
		final View rootView = inflater.inflate(R.layout.fragment_rubbish_complete, container, false);
		final TextView messageView = (TextView)rootView.findViewById(R.id.rubbish_complete_message);
		final LinearLayout advLayout = (LinearLayout)rootView.findViewById(R.id.rubbish_complete_advlayout);
		if (((RubbishActivity)context).skipScan)
			messageView.setText(R.string.optimized);
		else
			{
			// This value comes from the list fragment: it grows during scanning and is replaced by
			// the selected sum whenever selections change.
			long cleanedSize = ((RubbishActivity)context).cleanedSize;
			messageView.setText(context.getResources().getString(R.string.clean_complete_message, SizeFormatter.formatSize(cleanedSize)));
			}
		final AdView adView = AdManager.getInstance().getBannerView();
		// Without a banner, the layout keeps the children it was inflated with.
		if (adView != null)
			{
			advLayout.removeAllViews();
			advLayout.addView(adView);
			}
		return rootView;
		}
	}
