/*
 * Hosts the compress flow as two fragment pages in one frame: page 0 is the list and page 1 is the
 * completion view. showPage replaces the fragment with a new instance, records the page and shows
 * the help button only on the list. Back returns RESULT_OK when resultChanged is set. On page 1 it
 * blocks with a hint dialog while MyApplication.compressRunning is set. Otherwise it returns to
 * the list until cleanFinished is set, and only then finishes. refreshList and refreshComplete
 * forward to the current fragments.
 */
package com.alterel.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseFragmentActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.activity.dialog.CompressHelpDialog;
import com.alterel.main.activity.dialog.RubbishCleanHintDialog;
import com.alterel.main.activity.compress.CompleteFragment;
import com.alterel.main.activity.compress.ListFragment;
import com.alterel.main.model.CleanGroup;
import com.alterel.main.model.CleanChild;

import java.util.ArrayList;

public class CompressActivity extends BaseFragmentActivity {
	private ImageView helpButton;
	private FragmentManager fragmentManager;

	/**
	 * Public flag that onBackPressed turns into RESULT_OK for the caller.
	 */
	public boolean resultChanged;
	/**
	 * Decides whether back from the completion page returns to the list (false) or closes the
	 * screen (true).
	 */
	public boolean cleanFinished;
	private ListFragment listFragment;
	private CompleteFragment completeFragment;
	/**
	 * 0 for the list and 1 for completion. Any other value replaces nothing but is still stored.
	 */
	private int page;

	public final void refreshList() {
		// Forwards only while the list page is showing.
		if (page == 0 && listFragment != null)
			listFragment.updateSelection();
	}

	public final void showPage(int page) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (page) {
		case 0:
			listFragment = new ListFragment();
			// Each call builds a fresh fragment, so state kept in the previous one is dropped.
			transaction.replace(R.id.compress_frameLayout, listFragment, "FragmentCompressList").commit();
			helpButton.setVisibility(View.VISIBLE);
			break;
		case 1:
			completeFragment = new CompleteFragment();
			transaction.replace(R.id.compress_frameLayout, completeFragment, "FragmentCompressComplete").commit();
			helpButton.setVisibility(View.GONE);
			break;
		}
		this.page = page;
	}

	public final void refreshComplete() {
		// completeFragment keeps the last instance even after switching back to the list, so this
		// can reach a fragment that is no longer shown.
		if (completeFragment != null)
			completeFragment.cancelCompress();
	}

	@Override
	public void onBackPressed() {
		if (resultChanged) {
			setResult(RESULT_OK);
		}
		if (page == 1 && completeFragment != null) {
			// While compressing runs, back shows hint dialog type 5 and the screen stays open.
			if (MyApplication.compressRunning) {
				new RubbishCleanHintDialog(this, 5).showDialog();
				return;
			} else {
				if (!cleanFinished) {
					showPage(0);
					return;
				}
			}
		} 
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.compress_back:
			onBackPressed();
			break;
		case R.id.compress_help:
			// Help works only on the list page, using the first child of the first group.
			if (page == 0 && listFragment != null) {
				ArrayList list = listFragment.getGroups();
				// Passes the first item of the first group (each group holds at least one) to the
				// dialog; with no group found there is nothing to show.
				if (list.isEmpty())
					break;
				CompressHelpDialog helpDialog = new CompressHelpDialog(this, (CleanChild) ((CleanGroup) list.get(0)).children.get(0));
				helpDialog.show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_compress);
		fragmentManager = this.getSupportFragmentManager();
		findViewById(R.id.compress_back).setOnClickListener(this);
		helpButton = (ImageView) findViewById(R.id.compress_help);
		helpButton.setOnClickListener(this);
		// Every start opens on the list page.
		this.showPage(0);
	}
}
