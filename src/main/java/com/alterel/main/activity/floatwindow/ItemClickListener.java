/*
 * Click handler for the big panel, built with an index. Indexes 0 to 3 start RubbishActivity,
 * SpeedActivity, SaftwareActivity and CoolingActivity, and -1 starts SettingsActivity. Index -2,
 * the background, starts nothing. Each of these cases then closes the panel.
 */
package com.alterel.main.activity.floatwindow;

import android.content.Intent;
import android.view.View;

import com.alterel.main.activity.CoolingActivity;
import com.alterel.main.activity.RubbishActivity;
import com.alterel.main.activity.SaftwareActivity;
import com.alterel.main.activity.SettingsActivity;
import com.alterel.main.activity.SpeedActivity;

final class ItemClickListener implements View.OnClickListener {
	final FloatBigWindow owner;
	private int itemIndex;

	public ItemClickListener(FloatBigWindow floatBigWindow, int itemIndex) {
		this.owner = floatBigWindow;
		this.itemIndex = itemIndex;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		switch (itemIndex) {
			case 0:
				intent.setClass(owner.context, RubbishActivity.class);
				// Starting an activity from a context that is not an activity requires
				// FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.context.startActivity(intent);
				break;
			case 1:
				intent.setClass(owner.context, SpeedActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.context.startActivity(intent);
				break;
			case 2:
				intent.setClass(owner.context, SaftwareActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.context.startActivity(intent);
				break;
			case 3:
				intent.setClass(owner.context, CoolingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.context.startActivity(intent);
				break;
			case -1:
				intent.setClass(owner.context, SettingsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				owner.context.startActivity(intent);
				break;
			case -2:
				break;
			default:
				// Any other index returns without closing the panel.
				return;
		}
		FloatManager.getInstance().hideBigWindow();
	}
}
