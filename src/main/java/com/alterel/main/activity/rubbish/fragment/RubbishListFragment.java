/*
 * Shows four junk groups, each with a title, size, check icon, loading view and expandable item
 * list, and drives a RubbishModel through scanning and then cleaning. Creating the view builds
 * parallel per-group arrays indexed by group, sets the scanning flag and starts the scan. Results
 * arrive through ListHandler, which fills the adapters and totals. The button cancels a running
 * scan, or, once scanning has ended and something is selected, starts cleaning.
 */
package com.alterel.main.activity.rubbish.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.adapter.RubbishListAdapter;
import com.alterel.main.activity.RubbishActivity;
import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.mode.scan.RubbishModel;
import com.alterel.main.util.ToastUtil;
import com.alterel.main.view.LoadingView;
import com.alterel.main.view.MyListView;
import com.alterel.main.view.RubbishProgress;
import com.lb.library.CancelToken;

import java.util.List;

public final class RubbishListFragment extends BaseFragment2
	{
	/**
	 * The order of these groups fixes the index shared by the view arrays, the adapters and the
	 * arg1 of handler messages.
	 */
	private final int[] itemIds = { R.id.rubbish_list_item_01, R.id.rubbish_list_item_02, R.id.rubbish_list_item_03, R.id.rubbish_list_item_04 };
	private final int[] itemTitles = { R.string.clean_apps_cache, R.string.clean_memory_speed, R.string.clean_install_package, R.string.clean_system_rubbish };
	RubbishActivity activity;
	TextView button;
	RubbishProgress progress;
	View[] itemViews;
	TextView[] sizeViews;
	ImageView[] iconViews;
	ImageView[] checkViews;
	LoadingView[] loadingViews;
	MyListView[] listViews;
	RubbishListAdapter[] adapters;
	RubbishModel model;
	CancelToken cancelToken;
	/**
	 * These count cleaned and scanned groups; the handler ends a phase when one of them reaches
	 * four.
	 */
	int removedGroups;
	int finishedGroups;
	/**
	 * selectedSize is the selected size still to clean; totalSize is the sum of all groups found
	 * by the scan.
	 */
	long selectedSize;
	long totalSize;
	/**
	 * Created when the fragment is constructed, so it is bound to the looper of that thread and
	 * delivers the model's messages there.
	 */
	private Handler handler = new ListHandler(this);

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
		{
		activity = (RubbishActivity)context;
		final View rootView = inflater.inflate(R.layout.fragment_rubbish_list, container, false);
		button = (TextView)rootView.findViewById(R.id.rubbish_list_button);
		button.setOnClickListener(this);
		progress = (RubbishProgress)rootView.findViewById(R.id.rubbish_list_view);
		itemViews = new View[itemIds.length];
		sizeViews = new TextView[itemIds.length];
		iconViews = new ImageView[itemIds.length];
		checkViews = new ImageView[itemIds.length];
		loadingViews = new LoadingView[itemIds.length];
		listViews = new MyListView[itemIds.length];
		adapters = new RubbishListAdapter[itemIds.length];
		for (int i = 0; i < itemIds.length; i++)
			{
			final View itemView = rootView.findViewById(itemIds[i]);
			final ImageView icon = (ImageView)itemView.findViewById(R.id.rubbish_list_item_icon);
			final TextView name = (TextView)itemView.findViewById(R.id.rubbish_list_item_name);
			final TextView size = (TextView)itemView.findViewById(R.id.rubbish_list_item_size);
			final ImageView check = (ImageView)itemView.findViewById(R.id.rubbish_list_item_check);
			final LoadingView loading = (LoadingView)itemView.findViewById(R.id.rubbish_list_item_loading);
			final MyListView listView = (MyListView)itemView.findViewById(R.id.rubbish_list_item_listView);
			name.setText(itemTitles[i]);
			final RubbishListAdapter adapter = new RubbishListAdapter(context, i);
			listView.setAdapter(adapter);
			itemViews[i] = itemView;
			iconViews[i] = icon;
			sizeViews[i] = size;
			checkViews[i] = check;
			loadingViews[i] = loading;
			listViews[i] = listView;
			adapters[i] = adapter;
			itemView.setOnClickListener(new ItemExpandClickListener(this, i));
			check.setOnClickListener(new ItemCheckClickListener(this, i));
			}
		// The flag is set before startScan, so the item listeners ignore taps for the whole scan.
		MyApplication.rubbishScanning = true;
		cancelToken = new CancelToken();
		model = new RubbishModel(activity, handler, cancelToken);
		model.startScan();
		return rootView;
		}

	void setListVisible(boolean visible)
		{
		for (int i = 0; i < itemIds.length; i++)
			listViews[i].setVisibility(visible ? View.VISIBLE : View.GONE);
		}

	/**
	 * Returns true for an empty list, since no item fails the check.
	 */
	static boolean allSelected(final List list)
		{
		for (final Object object : list)
			{
			final AppInfoHolder info = (AppInfoHolder)object;
			if (!info.isSelected())
				return false;
			}
		return true;
		}

	/**
	 * Recomputes the selected sum across all groups instead of adjusting it, and also overwrites
	 * the activity's cleanedSize, so the completion screen reports the current selection.
	 */
	public final void refreshTotals()
		{
		long sumSelectedSize = 0;
		for (int i = 0; i < itemIds.length; i++)
			{
			for (final Object object : model.getList(i))
				{
				final AppInfoHolder info = (AppInfoHolder)object;
				if (info.isSelected())
					sumSelectedSize += info.getSize();
				}
			}
		selectedSize = sumSelectedSize;
		progress.setSize(sumSelectedSize);
		activity.cleanedSize = sumSelectedSize;
		}

	public final void refreshGroupCheck(final int groupIndex)
		{
		checkViews[groupIndex].setSelected(allSelected(model.getList(groupIndex)));
		}

	/**
	 * The model holds this same token, so cancelling stops whichever phase is running.
	 */
	public final void cancelScanOrClean()
		{
		cancelToken.cancel();
		}

	@Override
	public final void onClick(final View v)
		{
		switch (v.getId())
			{
			case R.id.rubbish_list_button:
				// While cleaning, the button does nothing.
				if (!MyApplication.rubbishCleaning)
					{
					// pressing the button while scanning aborts the scan
					if (MyApplication.rubbishScanning)
						cancelToken.cancel();
					else
						{
						boolean hasSelected = false;
						// The outer loop stops at the first group with a selected item; the inner
						// break only leaves the current group.
						for (int i = 0; i < itemIds.length && !hasSelected; i++)
							{
							for (final Object object : model.getList(i))
								{
								final AppInfoHolder info = (AppInfoHolder)object;
								if (info.isSelected())
									{
									hasSelected = true;
									break;
									}
								}
							}
						if (!hasSelected)
							{
							// With nothing selected, a toast is shown and cleaning never starts.
							ToastUtil.show(context, R.string.clean_list_selected);
							return;
							}
						MyApplication.rubbishCleaning = true;
						setListVisible(false);
						for (int i = 0; i < itemIds.length; i++)
							{
							loadingViews[i].setVisibility(View.VISIBLE);
							checkViews[i].setVisibility(View.GONE);
							}
						button.setBackgroundResource(R.drawable.button_prohibited_normal);
						MyApplication.preferences.setLastCleanTime(System.currentTimeMillis());
						cancelToken.reset();
						model.startClean();
						}
					}
				break;
			}
		}
	}
