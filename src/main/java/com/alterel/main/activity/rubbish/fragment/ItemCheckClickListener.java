/*
 * Toggles the selection of every item in one group when its check icon is tapped, then updates the
 * icon, the group's adapter and the fragment's selected-size totals.
 */
package com.alterel.main.activity.rubbish.fragment;

import android.view.View;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.model.AppInfoHolder;

final class ItemCheckClickListener implements View.OnClickListener
	{
	final RubbishListFragment fragment;
	private int position;

	public ItemCheckClickListener(RubbishListFragment fragment, final int position)
		{
		this.fragment = fragment;
		this.position = position;
		}

	@Override
	public final void onClick(final View v)
		{
		// Taps are ignored while a scan or a clean runs, so selections cannot change while the
		// model works on them.
		if (!MyApplication.rubbishScanning && !MyApplication.rubbishCleaning)
			{
			// The new state is the opposite of the icon's current state and is applied to all
			// items, whatever their own states were.
			final boolean selected = fragment.checkViews[position].isSelected() ? false : true;
			for (final Object object : fragment.model.getList(position))
				{
				final AppInfoHolder info = (AppInfoHolder)object;
				info.setSelected(selected);
				}
			fragment.checkViews[position].setSelected(selected);
			fragment.adapters[position].notifyDataSetChanged();
			fragment.refreshTotals();
			}
		}
	}
