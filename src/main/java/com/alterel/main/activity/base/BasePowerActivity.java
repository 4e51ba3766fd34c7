package com.alterel.main.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alterel.main.model.BatteryInfo;

/** A screen that follows the battery: each ACTION_BATTERY_CHANGED reaches onBatteryChanged. */
public abstract class BasePowerActivity extends BaseFragmentActivity {

	private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each broadcast is read into a BatteryInfo before it reaches the screen.
			onBatteryChanged(new BatteryInfo(intent));
		}
	};

	/** Registered once the screen's onCreate has laid out its views: the sticky broadcast may arrive at once. */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	protected void onDestroy() {
		// Paired with the registration in onPostCreate.
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}

	public abstract void onBatteryChanged(BatteryInfo batteryInfo);
}
