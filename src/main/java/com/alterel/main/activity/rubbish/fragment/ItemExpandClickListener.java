/*
 * Expands or collapses one group's item list when its row is tapped, keeping the row icon's
 * selected state in step with the list's visibility.
 */
package com.alterel.main.activity.rubbish.fragment;

import android.view.View;

import com.alterel.main.activity.base.MyApplication;

final class ItemExpandClickListener implements View.OnClickListener
	{
	final RubbishListFragment fragment;
	private int position;

	public ItemExpandClickListener(RubbishListFragment fragment, final int position)
		{
		this.fragment = fragment;
		this.position = position;
		}

	@Override
	public final void onClick(final View v)
		{
		// Taps do nothing during a scan or clean; a list that is not VISIBLE, including INVISIBLE,
		// counts as collapsed and is shown.
		if (!MyApplication.rubbishScanning && !MyApplication.rubbishCleaning)
			if (fragment.listViews[position].getVisibility() == View.VISIBLE)
				{
				fragment.iconViews[position].setSelected(false);
				fragment.listViews[position].setVisibility(View.GONE);
				}
			else
				{
				fragment.iconViews[position].setSelected(true);
				fragment.listViews[position].setVisibility(View.VISIBLE);
				}
		}
	}
