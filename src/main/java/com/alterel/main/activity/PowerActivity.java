/*
 * Hosts the power-saving flow as four fragment stages swapped into one container: 0 battery level,
 * 1 scan, 2 list and 3 completion. showStage replaces the current fragment and records the stage,
 * which battery updates and the back key both read. Each battery change stores the level. Only at
 * stage 0 is the level, with an estimate from BatteryEstimator, passed to the level fragment.
 * animateProgress moves the displayed value to the latest estimate and keeps the step in
 * progressDelta.
 */
package com.alterel.main.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BasePowerActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.activity.dialog.RubbishCleanHintDialog;
import com.alterel.main.activity.power.CompleteFragment;
import com.alterel.main.activity.power.LevelFragment;
import com.alterel.main.activity.power.ListFragment;
import com.alterel.main.activity.power.ScanFragment;
import com.alterel.main.model.BatteryInfo;

import java.util.ArrayList;
import java.util.List;

public class PowerActivity extends BasePowerActivity {

	/**
	 * Last battery level received by onBatteryChanged.
	 */
	private int progress;
	
	/**
	 * Estimate last shown; onBatteryChanged updates it at stage 0, and animateProgress updates it
	 * at any stage.
	 */
	private float displayProgress;
	
	private float progressDelta;

	public List items = new ArrayList();

	private LevelFragment levelFragment;

	private ScanFragment scanFragment;

	private ListFragment listFragment;
	
	private CompleteFragment completeFragment;

	private int currentStage;
	
	private FragmentManager fragmentManager;
	
	public final int getProgress(){
		return this.progress;
	}
	
	@Override
	public final void onBatteryChanged(BatteryInfo info) {
		progress =info.getLevel();
		if(currentStage == 0 && levelFragment!=null){
			displayProgress=BatteryEstimator.estimate(progress);
			levelFragment.updateProgress(progress, displayProgress);
		}
	}

	
	/**
	 * Each call creates a new fragment for the stage, so no earlier instance is reused. The
	 * transaction is kept off the back stack, so onBackPressed decides what back does.
	 * commitAllowingStateLoss lets the change commit even after state has been saved. A value
	 * outside 0 to 3 replaces nothing but is still stored as currentStage.
	 */
	public final void showStage(int stage) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.disallowAddToBackStack();
		switch (stage) {
		case 0:
			levelFragment = new LevelFragment();
			transaction.replace(R.id.saving_frameLayout, levelFragment, "FragmentLevel").commitAllowingStateLoss();
			break;
		case 1:
			scanFragment = new ScanFragment();
			transaction.replace(R.id.saving_frameLayout, scanFragment, "FragmentScan").commitAllowingStateLoss();
			break;
		case 2:
			listFragment = new ListFragment();
			transaction.replace(R.id.saving_frameLayout, listFragment, "FragmentList").commitAllowingStateLoss();
			break;
		case 3:
			completeFragment = new CompleteFragment();
			transaction.replace(R.id.saving_frameLayout, completeFragment, "FragmentComplete").commitAllowingStateLoss();
			break;
		}
		currentStage = stage;
	}

	public final float getDisplayProgress() {
		return displayProgress;
	}

	public final float getProgressDelta() {
		return progressDelta;
	}
	
	public final void animateProgress(){
		// After this, displayProgress equals the current estimate, and progressDelta keeps the
		// change, e.g. 35 before and 40 now gives a delta of 5.
		float tempProgress = BatteryEstimator.estimate(progress);
		progressDelta = tempProgress - displayProgress;
		displayProgress+=progressDelta;
	}
	
	public final void refreshScanFragment() {
		if (scanFragment != null) {
			scanFragment.cancelScan();
		}
	}

	public boolean finishing;

	@Override
	public void onBackPressed() {
		
		// While a scan is running, back shows hint dialog kind 4 instead of leaving; once the scan
		// has stopped, back returns to the level stage.
		if (currentStage == 1 && scanFragment != null) {
			if (MyApplication.powerScanning) {
				new RubbishCleanHintDialog(this,4).showDialog();
			} else {
				showStage(0);
			}
		
		} else if(currentStage == 2){
			// The list stage goes back to the level stage; the level and complete stages close the
			// activity.
			showStage(0);
		}  else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.saving_back) {
			onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_power);
		fragmentManager = getSupportFragmentManager();
		findViewById(R.id.saving_back).setOnClickListener(this);
		showStage(0);
	}
}
