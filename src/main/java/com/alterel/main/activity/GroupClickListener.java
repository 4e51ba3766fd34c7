package com.alterel.main.activity;

import android.view.View;

/**
 * Expands or collapses one file group of the big file screen.
 */
final class GroupClickListener implements View.OnClickListener {

	final BigfileActivity activity;
	/**
	 * The group's position, fixed when the listener is made.
	 */
	private final int index;

	GroupClickListener(BigfileActivity bigfileActivity, int index) {
		this.activity = bigfileActivity;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		BigfileActivity.toggleGroup(activity, index);
	}
}
