/*
 * Shows running apps that can be stopped to free memory. onCreateView shows used and total memory
 * and starts a ScanTask. While the scan runs, SpeedListHandler moves the progress bar and adds the
 * size of any app passed with a message to scannedSize; when it ends, the grid is filled through
 * SpeedListAdapter. Tapping a cell's check icon recomputes the checked total with getSelectedSize,
 * and the clean button starts a CleanTask once at least one app is checked. The package-private
 * fields hold the state those helper classes read and write.
 */
package com.alterel.main.activity.speed;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.model.MemoryInfo;
import com.alterel.main.util.ToastUtil;
import com.alterel.main.util.SizeFormatter;
import com.alterel.main.util.PermissionUtil;
import com.alterel.main.view.AssembleView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SpeedListFragment extends BaseFragment2
{
	TextView messageText;
	TextView cleanButton;
	ProgressBar progressBar;
	GridView gridView;
	View emptyView;
	AssembleView assembleView;
	private TextView memoryText;
	private ScanTask scanTask;
	final List scannedApps = new ArrayList();
	long scannedSize;
	/**
	 * Keeps one decimal place for the displayed size value.
	 */
	DecimalFormat sizeFormat = new DecimalFormat("###.0");

	/**
	 * Created along with the fragment, so it binds to the Looper of the thread that constructs it.
	 */
	Handler handler = new SpeedListHandler(this);

	/**
	 * scanTask is set in onCreateView, so this is valid only after the view has been created.
	 */
	public final void cancelScan()
	{
		this.scanTask.cancel();
	}

	public final long getSelectedSize()
	{
		long totalSize = 0L;
		Iterator it = this.scannedApps.iterator();
		while (it.hasNext())
		{
			AppInfoHolder holder = (AppInfoHolder) it.next();
			// Adds only checked apps: checked sizes 300 and 200 with an unchecked 100 give 500.
			totalSize = holder.isSelected() ? holder.getSize() + totalSize : totalSize;
		}
		return totalSize;
	}

	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.speed_list_button:
				Iterator it = this.scannedApps.iterator();
				boolean hasSelected = false;
				while (it.hasNext())
				{
					AppInfoHolder info = (AppInfoHolder) it.next();
					if (info.isSelected())
					{
						hasSelected = true;
						break;
					}
				}
				if (!hasSelected)
				{
					ToastUtil.show(this.context, R.string.speed_seleced);
					return;
				}
				new CleanTask(this).execute(new String[0]);
				break;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_speed_list, container, false);
		this.cleanButton = ((TextView) rootView.findViewById(R.id.speed_list_button));
		this.cleanButton.setOnClickListener(this);
		this.assembleView = ((AssembleView) rootView.findViewById(R.id.speed_list_assemble));
		this.assembleView.setValue(0);
		this.assembleView.setUnit("B");
		this.assembleView.setLabel(R.string.speed_message);
		this.memoryText = ((TextView) rootView.findViewById(R.id.speed_list_memory));
		this.messageText = ((TextView) rootView.findViewById(R.id.speed_list_message));
		this.progressBar = ((ProgressBar) rootView.findViewById(R.id.speed_list_progressBar));
		this.gridView = ((GridView) rootView.findViewById(R.id.speed_list_gridView));
		this.emptyView = rootView.findViewById(R.id.speed_list_empty);

		if (PermissionUtil.isLandscape(this.context))
		{
			// Landscape uses six columns; otherwise the column count stays as inflated.
			this.gridView.setNumColumns(6);
		}

		MemoryInfo memoryInfo = SizeFormatter.getMemoryInfo(this.context);
		// Used memory is total minus available, so 4000 total with 1500 available reads as
		// 2500/4000 before each part is formatted.
		this.memoryText.setText(SizeFormatter.formatSize(memoryInfo.total - memoryInfo.available) + "/" + SizeFormatter.formatSize(memoryInfo.total));

		this.scanTask = new ScanTask(this);
		// A new scan starts every time the view is created.
		this.scanTask.execute(new String[0]);

		return rootView;
	}
}
