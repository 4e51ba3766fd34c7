/*
 * Lists scanned items in an expandable grid, lets the user pick some and cleans them. onCreate
 * wires the views and starts a ScanTask. updateCleanButton recomputes the button label and each
 * group's allSelected flag from the children's selection. The clean button starts a CleanTask only
 * when at least one child is selected. Tapping a child opens PreviewActivity with the group and
 * child positions and the whole group list. Leaving reports RESULT_OK once cleaning has started.
 */
package com.alterel.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseActivity;
import com.alterel.main.activity.dialog.SmallCleanHelpDialog;
import com.alterel.main.adapter.CleanAdapter;
import com.alterel.main.model.CleanGroup;
import com.alterel.main.model.CleanChild;
import com.alterel.main.util.SizeFormatter;
import com.alterel.main.util.ToastUtil;
import com.alterel.main.view.gridview.StickyHeaderExpandableGridView;

import java.util.ArrayList;

public class CleanSmallActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {
	TextView cleanButton;
	StickyHeaderExpandableGridView gridView;
	CleanAdapter adapter;
	private CleanTask cleanTask;
	ArrayList groups = new ArrayList();
	private boolean cleanStarted = false;

	boolean cleaned = false;

	/**
	 * Adds up the sizes of selected children in every group and sets a group's allSelected only
	 * when none of its children is unselected. For example, children of 10 KB (selected) and 5 KB
	 * (not) give a size of 10 KB and allSelected false. A group with no children keeps allSelected
	 * true.
	 */
	public final void updateCleanButton() {
		long size = 0L;
		for (CleanGroup group : (ArrayList<CleanGroup>) groups) {
			boolean checked = true;
			for (CleanChild item : (ArrayList<CleanChild>) group.children) {
				if (item.isSelected()) {
					size += item.getSize();
				} else {
					checked = false;
				}
			}
			group.allSelected = checked;
		}
		// With nothing selected the label drops the size suffix.
		if (size > 0L)
			cleanButton.setText(getString(R.string.clean) + "(" + SizeFormatter.formatSize(size) + ")");
		else {
			cleanButton.setText(R.string.clean);
		}
	}

	@Override
	public void onBackPressed() {
		// Once cleaned is set, the clean task's cleaner is stopped before the screen closes.
		if (cleaned) {
			cleanTask.cleaner.stop();
			// RESULT_OK tells the caller that files may have changed.
			setResult(RESULT_OK);
			finish();
			return;
		}
		// A started clean still counts as a change for the caller, even if it has not finished.
		if (cleanStarted) {
			setResult(RESULT_OK);
		}
		finish();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		// A child position past the group's last index (3 in a group of 3) opens nothing. Both
		// paths return false.
		if (childPosition > ((CleanGroup) groups.get(groupPosition)).children.size() - 1)
			return false;
		Intent intent = new Intent(this, PreviewActivity.class);
		intent.putExtra("group", groupPosition);
		intent.putExtra("child", childPosition);
		// The list goes along with the two positions, so the preview gets the same data the
		// positions index into.
		intent.putExtra("list", groups);
		startActivity(intent);
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.small_back:
			onBackPressed();
			break;
		case R.id.small_help:
			new SmallCleanHelpDialog(this).showDialog();
			break;
		case R.id.small_button:
			// Further taps are ignored once cleaned is set.
			if (cleaned)
				return;
			// Becomes 1 at the first selected child, and the outer loop then stops early.
			int selected = 0;
			for (CleanGroup group : ((ArrayList<CleanGroup>) groups)) {
				if (selected != 0)
					break;
				for (CleanChild item : ((ArrayList<CleanChild>) group.children)) {
					if (item.isSelected()) {
						selected = 1;
						break;
					}
				}
			}
			if (selected == 0) {
				ToastUtil.show(this, R.string.small_clean_selected);
				return;
			}

			// Set before the task starts, so pressing back mid-clean still returns RESULT_OK.
			cleanStarted = true;
			cleanTask = new CleanTask(this);
			cleanTask.execute(new String[0]);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_clean_small);
		findViewById(R.id.small_back).setOnClickListener(this);
		findViewById(R.id.small_help).setOnClickListener(this);
		cleanButton = (TextView) findViewById(R.id.small_button);
		cleanButton.setOnClickListener(this);
		gridView = (StickyHeaderExpandableGridView) findViewById(R.id.small_gridView);
		gridView.setEmptyView(findViewById(R.id.small_empty));
		gridView.setOnChildClickListener(this);
		gridView.initHeaderView();
		// Scanning runs in the background after the grid and its empty view are ready.
		new ScanTask(this).execute(new String[0]);
	}
}
