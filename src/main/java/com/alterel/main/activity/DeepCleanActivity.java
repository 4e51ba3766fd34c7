/*
 * Shows a deep-clean summary with seven category rows and a header total. onCreate builds each row
 * from three parallel resource arrays, gives each a click listener with its index, and queues a
 * scan task plus seven category tasks on a shared pool. Each task receives the activity. The
 * package-visible size and done fields are not written here. Results from screens opened from the
 * rows come back through onActivityResult, where the request code picks which single task to
 * rerun. The pool is shut down when the activity is destroyed.
 */
package com.alterel.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseActivity;
import com.alterel.main.model.SizeInfo;
import com.alterel.main.util.SizeFormatter;
import com.alterel.main.view.AssembleView;
import com.alterel.main.view.LoadingView;

import java.text.DecimalFormat;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeepCleanActivity extends BaseActivity {
	/**
	 * Fixed pool of five threads, so at most five of the eight startup tasks run at once and the
	 * rest wait.
	 */
	private Executor executor;
	AssembleView assembleView;
	TextView memoryText;
	/**
	 * items, messages, loadings and icons are parallel arrays indexed by row position 0 to 6.
	 */
	View items[];
	TextView messages[];
	LoadingView loadings[];
	/**
	 * Holds each row's "next" arrow view, not its category icon.
	 */
	ImageView icons[];
	DecimalFormat format;
	long fileSize;
	long downloadSize, audioSize, videoSize, documentSize, compressSize, clearSize;

	boolean fileDone, videoDone, audioDone, documentDone, compressDone, clearDone, downloadDone;
	boolean resultChanged;

	/**
	 * itemIds, iconIds and nameIds must keep the same length and order, since row i reads index i
	 * of each.
	 */
	private final int itemIds[] = { R.id.deepclean_item_01, R.id.deepclean_item_02, R.id.deepclean_item_03,
			R.id.deepclean_item_04, R.id.deepclean_item_05, R.id.deepclean_item_06, R.id.deepclean_item_07 };
	private final int iconIds[] = { R.drawable.deepclean_icon_01,
			R.drawable.deepclean_icon_02, R.drawable.deepclean_icon_03, R.drawable.deepclean_icon_04,
			R.drawable.deepclean_icon_05, R.drawable.deepclean_icon_06, R.drawable.deepclean_icon_07 };
	private final int nameIds[] = { R.string.deepclean_file,
			R.string.deepclean_video, R.string.deepclean_audio, R.string.deepclean_document,
			R.string.deepclean_compress, R.string.deepclean_clear, R.string.deepclean_download };

	// Shows the total found size in the header, split into number and unit.
	static void showTotalSize(DeepCleanActivity activity, long size) {
		// A zero or negative size shows as 0 B.
		if (size <= 0L) {
			activity.assembleView.setValue(0);
			activity.assembleView.setUnit("B");
		} else {
			// Splits the size into a value and unit. The "###.0" pattern keeps one decimal and no
			// forced leading zero, so 1.5 shows as "1.5" and 0.5 as ".5".
			SizeInfo value = SizeFormatter.toSizeInfo(size);
			activity.assembleView.setValueText(activity.format.format(value.value));
			activity.assembleView.setUnit(value.unit);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return triggers a rescan of the category whose request code came
		// back; other codes are ignored.
		if (resultCode == RESULT_OK) {
			resultChanged = true;
			// Request codes map to tasks: 1 size, 2 load, 3 video, 4 compress, 5 clear, 6
			// download, 7 audio. Unlisted codes do nothing. These reruns use execute(), not the
			// activity's pool.
			switch (requestCode) {
			case 1:
				new DeepCleanSizeTask(this).execute(new String[0]);
				break;
			case 2:
				new DeepCleanLoadTask(this).execute(new String[0]);
				break;
			case 3:
				new DeepCleanVideoTask(this).execute(new String[0]);
				break;
			case 4:
				new DeepCleanCompressTask(this).execute(new String[0]);
				break;
			case 5:
				new DeepCleanClearTask(this).execute(new String[0]);
				break;
			case 6:
				new DeepCleanDownloadTask(this).execute(new String[0]);
				break;
			case 7:
				new DeepCleanAudioTask(this).execute(new String[0]);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deepclean_back:
			finish();
			break;
		default:
			// Every view other than the back button is ignored here.
			return;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_deepclean);
		findViewById(R.id.deepclean_back).setOnClickListener(this);
		assembleView = (AssembleView) findViewById(R.id.deepclean_assemble);
		assembleView.setUnit("B");
		assembleView.setLabel(R.string.deepclean_find);
		memoryText = (TextView) findViewById(R.id.deepclean_memory);
		items = new View[itemIds.length];
		messages = new TextView[itemIds.length];
		loadings = new LoadingView[itemIds.length];
		icons = new ImageView[itemIds.length];
		for (int i = 0; i < itemIds.length; i++) {
			View row = findViewById(itemIds[i]);
			// The listener sits on the row's inner layout, not the row view itself.
			LinearLayout layout = (LinearLayout) row.findViewById(R.id.deepclean_item_view);
			ImageView icon = (ImageView) row.findViewById(R.id.deepclean_item_icon);
			TextView name = (TextView) row.findViewById(R.id.deepclean_item_name);
			LoadingView loading = (LoadingView) row.findViewById(R.id.deepclean_item_loading);
			TextView message = (TextView) row.findViewById(R.id.deepclean_item_message);
			ImageView next = (ImageView) row.findViewById(R.id.deepclean_item_next);
			icon.setImageResource(iconIds[i]);
			name.setText(nameIds[i]);
			// Each row starts in the scanning state.
			message.setText(R.string.scaning);
			items[i] = row;
			loadings[i] = loading;
			messages[i] = message;
			icons[i] = next;
			layout.setOnClickListener(new DeepCleanItemClickListener(this, i));
		}
		// Eight tasks are queued in this order and pass through the five-thread pool.
		new DeepCleanScanTask(this).executeOnExecutor(executor, new String[0]);
		new DeepCleanSizeTask(this).executeOnExecutor(executor, new String[0]);
		new DeepCleanLoadTask(this).executeOnExecutor(executor, new String[0]);
		new DeepCleanVideoTask(this).executeOnExecutor(executor, new String[0]);
		new DeepCleanCompressTask(this).executeOnExecutor(executor, new String[0]);
		new DeepCleanClearTask(this).executeOnExecutor(executor, new String[0]);
		new DeepCleanDownloadTask(this).executeOnExecutor(executor, new String[0]);
		new DeepCleanAudioTask(this).executeOnExecutor(executor, new String[0]);
	}

	@Override
	protected void onDestroy() {
		// Lets the running tasks end, then the pool's threads.
		((ExecutorService) executor).shutdown();
		super.onDestroy();
	}

	public DeepCleanActivity() {
		executor = Executors.newFixedThreadPool(5);
		// The same format instance is shared by showTotalSize.
		format = new DecimalFormat("###.0");
	}
}
