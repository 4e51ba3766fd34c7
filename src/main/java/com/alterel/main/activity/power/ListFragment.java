/*
 * Shows the scanned apps in a grid with a clean button, and starts a CleanTask when at least one
 * app is selected. If none is selected it only shows a toast. The cleaning flag, which CleanTask
 * sets and clears, blocks a second task while one is running.
 */
package com.alterel.main.activity.power;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.PowerActivity;
import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.util.ViewUtil;
import com.alterel.main.util.PermissionUtil;
import com.alterel.main.util.ToastUtil;

import java.util.List;

public final class ListFragment extends BaseFragment2 {

	private TextView button;

	private TextView message;
	
	private GridView gridView;

	boolean cleaning;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.list_button) {
			if (cleaning) {
				return;
			}
			boolean selected = false;
			// Stops at the first selected item; this is the list that ScanTask fills and CleanTask
			// reads.
			for (AppInfoHolder item : (List<AppInfoHolder>) ((PowerActivity) activity).items) {
				if (item.isSelected()) {
					selected = true;
					break;
				}
			}
			if (selected) {
				new CleanTask(this).execute();
			} else {
				ToastUtil.show(activity, R.string.saving_list_selected);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_power_list, container, false);
		button = (TextView) rootView.findViewById(R.id.list_button);
		button.setOnClickListener(this);

		message = (TextView) rootView.findViewById(R.id.list_message);
		gridView = (GridView) rootView.findViewById(R.id.list_gridView);
		// The grid shows this view instead when it has no adapter or the adapter is empty.
		gridView.setEmptyView(rootView.findViewById(R.id.list_empty));
		// Landscape uses six columns; otherwise the layout's column count stays.
		if(PermissionUtil.isLandscape(activity)){
			gridView.setNumColumns(6);
		}
		
		List items = ((PowerActivity) activity).items;
		message.setText(activity.getResources().getString(R.string.saving_list_message, items.size()));
		// With no items no adapter is set, so the empty view appears and the button is hidden.
		if (items != null && items.size() > 0) {
			gridView.setAdapter(new ListAdapter(this, items));
			ViewUtil.showButton(activity, button);
		} else {
			button.setVisibility(View.GONE);
		}
		return rootView;
	}

}
