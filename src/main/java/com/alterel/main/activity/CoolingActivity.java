/*
 * Runs the cooling flow as three fragment pages in one frame: scan (0), list (1) and complete (2).
 * onCreate shows the scan page when CleanTimeUtils says a cooling is due. Otherwise it sets
 * skipScan and jumps straight to the complete page. Each battery update refreshes temperature and,
 * on the list page, pushes it to the list fragment. Back is blocked by a hint dialog while
 * MyApplication.coolingScanning is set. On the complete page, back stops its animation first.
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
import com.alterel.main.activity.cooling.CoolingCompleteFragment;
import com.alterel.main.activity.cooling.CoolingListFragment;
import com.alterel.main.activity.cooling.CoolingScanFragment;
import com.alterel.main.model.BatteryInfo;
import com.alterel.main.util.CleanTimeUtils;
import com.alterel.main.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class CoolingActivity extends BasePowerActivity {
	private FragmentManager fragmentManager;

	private CoolingScanFragment scanFragment;
	private CoolingListFragment listFragment;
	private CoolingCompleteFragment completeFragment;
	private int page;
	/**
	 * Degrees Celsius, taken from the CPU reading or, failing that, from the battery.
	 */
	public int temperature;
	public boolean skipScan;
	public List items = new ArrayList();

	@Override
	public final void onBatteryChanged(BatteryInfo battery) {
		temperature = DeviceInfo.getCpuTemperature();
		// A CPU reading of 0 counts as unavailable. The battery value is in tenths of a degree, so
		// 385 becomes 38 (integer division).
		if (temperature == 0 && battery != null)
			temperature = battery.getTemperature() / 10;
		// Only the list page receives live temperature updates.
		if (page == 1 && listFragment != null)
			listFragment.updateTemperature(temperature);
	}

	public final void refreshScan() {
		if (scanFragment != null)
			scanFragment.cancelScan();
	}

	public final void showPage(int page) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (page) {
		case 0:
			scanFragment = new CoolingScanFragment();
			// commitAllowingStateLoss keeps the swap from throwing when it runs after the
			// activity's state has been saved.
			transaction.replace(R.id.cooling_frameLayout, scanFragment, "FragmentCoolingScan").commitAllowingStateLoss();
			break;
		case 1:
			listFragment = new CoolingListFragment();
			transaction.replace(R.id.cooling_frameLayout, listFragment, "FragmentCoolingList").commitAllowingStateLoss();
			break;
		case 2:
			completeFragment = new CoolingCompleteFragment();
			transaction.replace(R.id.cooling_frameLayout, completeFragment, "FragmentCoolingComplete").commitAllowingStateLoss();
			break;
		}
		// Stored even for values outside 0 to 2, which replace no fragment.
		this.page = page;
	}

	@Override
	public void onBackPressed() {
		// During a scan, back shows hint dialog type 3 instead of leaving.
		if (page == 0 && scanFragment != null && MyApplication.coolingScanning) {
			new RubbishCleanHintDialog(this, 3).showDialog();
		} else {
			// The complete page needs stopAnimation() before finishing.
			if (page == 2 && completeFragment != null) {
				completeFragment.stopAnimation();
			}
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cooling_back)
			onBackPressed();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_cooling);
		fragmentManager = getSupportFragmentManager();
		findViewById(R.id.cooling_back).setOnClickListener(this);
		// A recent cooling skips both scan and list, going straight to the complete page.
		if (CleanTimeUtils.isCleanDue(MyApplication.preferences.getLastCoolingTime())) {
			showPage(0);
		} else {
			// Public flag left for the complete page, set only on this path.
			skipScan = true;
			showPage(2);
		}
	}
}
