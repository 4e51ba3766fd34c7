/*
 * Shows device and battery details as eighteen label and value rows, plus an expandable per-CPU
 * panel. onCreate sets every label, keeps each value view in batteryViews and starts
 * EquipmentInfoTask. Battery updates fill rows 11 to 17. The toggle button builds the CPU rows
 * once, shows them and schedules refreshTask on the handler one second later. Collapsing, back and
 * destroy all remove pending runs of that same Runnable.
 */
package com.alterel.main.activity;

import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.android.internal.os.PowerProfile;
import com.alterel.main.activity.base.BasePowerActivity;
import com.alterel.main.model.BatteryInfo;

import java.text.DecimalFormat;

public class EquipmentActivity extends BasePowerActivity {
	private ImageView toggleButton;
	private LinearLayout infoContainer;
	/**
	 * Value views for all eighteen rows, in itemIds order, not only battery rows.
	 */
	TextView batteryViews[];
	/**
	 * Not assigned in this class. While it is 0, the expanded panel gets no CPU rows.
	 */
	int cpuCount;
	TextView cpuNameViews[];
	TextView cpuDescViews[];
	String cpuNames[];
	/**
	 * There is no item 12, so from index 11 onward the array index and the item number differ
	 * (index 11 is item 13).
	 */
	private final int itemIds[] = { R.id.equipment_item_01, R.id.equipment_item_02, R.id.equipment_item_03,
			R.id.equipment_item_04, R.id.equipment_item_05, R.id.equipment_item_06, R.id.equipment_item_07,
			R.id.equipment_item_08, R.id.equipment_item_09, R.id.equipment_item_10, R.id.equipment_item_11,
			R.id.equipment_item_13, R.id.equipment_item_14, R.id.equipment_item_15, R.id.equipment_item_16,
			R.id.equipment_item_17, R.id.equipment_item_18, R.id.equipment_item_19 };

	/**
	 * Must have the same length as itemIds, since onCreate reads both with the same index.
	 */
	private final int labelIds[] = { R.string.equipment_Model, R.string.equipment_cpu, R.string.equipment_size,
			R.string.equipment_memory, R.string.equipment_storage, R.string.equipment_resolving,
			R.string.equipment_version, R.string.equipment_camera,

			R.string.equipment_Model, R.string.equipment_cores, R.string.equipment_range, R.string.equipment_healthy,
			R.string.equipment_surplus, R.string.equipment_total, R.string.equipment_voltage,
			R.string.equipment_sensor, R.string.equipment_state, R.string.equipment_skill };

	@Override
	public final void onBatteryChanged(BatteryInfo battery) {
		if (battery != null) {
			// Health states not listed here, such as cold or unspecified failure, show as unknown.
			switch (battery.getHealth()) {
			case BatteryManager.BATTERY_HEALTH_GOOD:
				batteryViews[11].setText(R.string.battery_good);
				break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				batteryViews[11].setText(R.string.battery_superhot);
				break;
			case BatteryManager.BATTERY_HEALTH_DEAD:
				batteryViews[11].setText(R.string.battery_runs_out);
				break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				batteryViews[11].setText(R.string.battery_hv);
				break;
			default:
				batteryViews[11].setText(R.string.unknown);
			}
			// Battery capacity in mAh, read through the platform's internal PowerProfile class.
			double batteryCapacity = new PowerProfile(this).getBatteryCapacity();
			// Remaining charge is level percent of capacity. For example, 60% of 3000 mAh is 1800,
			// shown as "1800mAh / 60%".
			double surplus = battery.getLevel() * (batteryCapacity / 100.0D);
			batteryViews[12].setText((int) surplus + "mAh / " + battery.getLevel() + "%");
			batteryViews[13].setText((int) batteryCapacity + "mAh");
			DecimalFormat format = new DecimalFormat("###.0");
			// The voltage arrives in millivolts, so 4200 shows as "4.2V".
			batteryViews[14].setText(format.format(battery.getVoltage() / 1000.0F) + "V");
			// Tenths of a degree with integer division, so 315 shows as 31°C.
			batteryViews[15].setText(battery.getTemperature() / 10 + "°C");
			// Charging and full use one label and all other statuses use the second.
			if (battery.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING || battery.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {
				batteryViews[16].setText(R.string.battery_status_0);
			} else {
				batteryViews[16].setText(R.string.battery_status_1);
			}
			// String concatenation turns the value into text, so a null shows as the word null.
			batteryViews[17].setText(battery.getTechnology() + "");
		}
	}

	/**
	 * Built in the constructor, so it posts to the looper of the thread that creates the activity.
	 */
	Handler handler;
	private Runnable refreshTask;

	@Override
	public void onBackPressed() {
		// Pending CPU refreshes are dropped before the screen leaves.
		this.handler.removeCallbacks(refreshTask);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Also stops the polling when the screen closes some other way, such as a rotation.
		this.handler.removeCallbacks(refreshTask);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.equipment_back:
			onBackPressed();
			break;
		case R.id.equipment_next:
			if (!toggleButton.isSelected()) {
				// CPU rows are built only the first time the panel opens. Later toggles reuse
				// them.
				if (infoContainer.getChildCount() == 0) {
					infoContainer.removeAllViews();
					cpuNameViews = new TextView[cpuCount];
					cpuDescViews = new TextView[cpuCount];
					for (int i = 0; i < cpuCount; i++) {
						View infoItem = getLayoutInflater().inflate(R.layout.activity_equipment_item, null);
						TextView name = (TextView) infoItem.findViewById(R.id.equipment_item_name);
						TextView desc = (TextView) infoItem.findViewById(R.id.equipment_item_desc);
						// Rows are named CPU0 upward, and each starts with the equipment_stop
						// text.
						name.setText("CPU" + i);
						desc.setText(R.string.equipment_stop);
						cpuNameViews[i] = name;
						cpuDescViews[i] = desc;
						infoContainer.addView(infoItem);
					}
				}
				infoContainer.setVisibility(View.VISIBLE);
				toggleButton.setSelected(true);
				// The first refresh runs one second after expanding.
				handler.postDelayed(refreshTask, 1000L);
			} else {
				infoContainer.setVisibility(View.GONE);
				toggleButton.setSelected(false);
				handler.removeCallbacks(refreshTask);
				return;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_equipment);
		this.findViewById(R.id.equipment_back).setOnClickListener(this);
		infoContainer = (LinearLayout) findViewById(R.id.equipment_next_view);
		toggleButton = (ImageView) findViewById(R.id.equipment_next);
		toggleButton.setOnClickListener(this);
		// The toggle's selected state records whether the panel is expanded. It starts collapsed.
		toggleButton.setSelected(false);
		batteryViews = new TextView[itemIds.length];
		for (int i = 0; i < itemIds.length; i++) {
			View infoItem = findViewById(itemIds[i]);
			TextView name = (TextView) infoItem.findViewById(R.id.equipment_item_name);
			TextView desc = (TextView) infoItem.findViewById(R.id.equipment_item_desc);
			name.setText(labelIds[i]);
			batteryViews[i] = desc;
		}
		new EquipmentInfoTask(this).execute(new String[0]);
	}

	public EquipmentActivity() {
		handler = new Handler();
		// One Runnable instance is reused, so every removeCallbacks call matches what was posted.
		refreshTask = new CpuFreqPoller(this);
	}
}
