/*
 * Hosts junk cleaning as two fragment stages: 0 is the list where scanning and cleaning run, and 1
 * is the completion screen. When CleanTimeUtils reports that a clean is not yet due, onCreate sets
 * skipScan and goes straight to completion. The public methods pass refresh and cancel requests on
 * to the list fragment once it exists. The back key opens a hint dialog while a scan or clean is
 * in progress.
 */
package com.alterel.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseFragmentActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.activity.dialog.RubbishCleanHintDialog;
import com.alterel.main.activity.rubbish.fragment.RubbishCompleteFragment;
import com.alterel.main.activity.rubbish.fragment.RubbishListFragment;
import com.alterel.main.util.CleanTimeUtils;

public class RubbishActivity extends BaseFragmentActivity {

	private RubbishListFragment listFragment;

	private RubbishCompleteFragment completeFragment;

	private FragmentManager fragmentManager;

	private int currentStage;
	
	/**
	 * Set only when onCreate went straight to the complete stage.
	 */
	public boolean skipScan;
	
	public long cleanedSize;

	public final void refreshListFragment() {
		if (listFragment != null) {
			listFragment.refreshTotals();
		}
	}
	
	/**
	 * Puts a new fragment in the container and records the stage. The transaction is kept off the
	 * back stack, so onBackPressed decides what back does.
	 */
	public final void showStage(int stage) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.disallowAddToBackStack();
		switch (stage) {
		case 0:
			listFragment = new RubbishListFragment();
			transaction.replace(R.id.rubbish_frameLayout, listFragment, "FragmentRubbishList").commitAllowingStateLoss();
			break;
		case 1:
			completeFragment = new RubbishCompleteFragment();
			transaction.replace(R.id.rubbish_frameLayout, completeFragment, "FragmentRubbishComplete").commitAllowingStateLoss();
			break;
		}
		currentStage = stage;

	}
	
	public final void cancelScanOrClean(){
		if(listFragment!=null){
			listFragment.cancelScanOrClean();
		}
	}
	
	/**
	 * Passes the position to the list fragment's refreshGroupCheck, and does nothing until stage 0
	 * has created that fragment.
	 */
	public final void updateScanProgress(int position){
		if(listFragment!=null){
			listFragment.refreshGroupCheck(position);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Scanning is checked before cleaning: dialog kind 0 is shown for scanning and kind 1 for
		// cleaning. When neither is running, the activity closes.
		if (currentStage == 0 && listFragment != null) {
			if (MyApplication.rubbishScanning) {
				new RubbishCleanHintDialog(this,0).showDialog();
			}else if (MyApplication.rubbishCleaning) {
				new RubbishCleanHintDialog(this,1).showDialog();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rubbish_back:
			onBackPressed();
			break;
		case R.id.rubbish_deepbutton:
			Intent intent = new Intent(this, DeepCleanActivity.class);
			startActivity(intent);
			// From the complete stage the activity closes after starting DeepCleanActivity; from
			// the list stage it stays open underneath.
			if (currentStage > 0) {
				this.finish();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rubbish_clean);
		fragmentManager = getSupportFragmentManager();
		findViewById(R.id.rubbish_back).setOnClickListener(this);
		findViewById(R.id.rubbish_deepbutton).setOnClickListener(this);
		if(CleanTimeUtils.isCleanDue(MyApplication.preferences.getLastCleanTime())){
			showStage(0);
		} else {
			skipScan=true;
			showStage(1);
		}
	}
}
