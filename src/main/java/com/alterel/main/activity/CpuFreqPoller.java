/*
 * Refreshes the per-core frequency labels of an EquipmentActivity, then reposts itself on the
 * activity's handler after 1500 ms, so polling repeats until it is removed from that handler.
 * While cpuCount, which EquipmentInfoTask sets, is zero, the labels are left untouched.
 */
package com.alterel.main.activity;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.util.DeviceInfo;

final class CpuFreqPoller implements Runnable {
	final EquipmentActivity activity;

	CpuFreqPoller(EquipmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int j;
		if (activity.cpuCount > 0) {
			activity.cpuNames = new String[activity.cpuCount];

			for (int i = 0; i < activity.cpuCount; i++) {
				int freq = DeviceInfo.getCurrentFreq(i);
				// The frequency divided by 1000 is shown as MHz, e.g. 1800000 gives 1800MHz; zero
				// or less shows the stop text.
				if (freq > 0) {
					activity.cpuNames[i] = (new StringBuilder())
							.append(freq / 1000).append("MHz").toString();
				} else {
					activity.cpuNames[i] = activity
							.getString(R.string.equipment_stop);
				}
			}

			for (j = 0; j < activity.cpuNames.length; j++) {
				activity.cpuNameViews[j].setText((new StringBuilder()).append(
						"CPU").append(j).toString());
				activity.cpuDescViews[j].setText(activity.cpuNames[j]);
			}

		}
		activity.handler.postDelayed(this, 1500L);
	}
}
