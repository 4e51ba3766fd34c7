/*
 * Copies the extras of one battery broadcast into final fields once, at construction, and the
 * getters only return them.
 */
package com.alterel.main.model;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * The values of one battery broadcast.
 */
public class BatteryInfo {
	private final int level;
	private final int temperature;
	private final int voltage;
	private final int health;
	private final int status;
	private final String technology;

	/** Reads an ACTION_BATTERY_CHANGED intent; level in %, temperature in tenths of a degree, voltage in mV. */
	public BatteryInfo(Intent intent) {
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// The level is scaled to percent: level 45 with scale 50 gives 90. A missing or
		// non-positive scale counts as 100, missing numbers become 0, and a missing technology
		// becomes null.
		level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
		temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
		health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
		status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
	}

	public int getLevel() { return level; }
	public int getTemperature() { return temperature; }
	public int getVoltage() { return voltage; }
	public int getHealth() { return health; }
	public int getStatus() { return status; }
	public String getTechnology() { return technology; }
}
