package com.alterel.main.adapter;

import com.alterel.main.activity.CleanSmallActivity;

import java.util.ArrayList;

/** The small images of CleanSmallActivity: the GroupAdapter list, each toggle recounting the clean button. */
public class CleanAdapter extends GroupAdapter {

	public CleanAdapter(CleanSmallActivity activity, ArrayList groups) {
		super(activity, groups);
	}

	/**
	 * Replaces the CompressActivity refresh, so the activity passed in must be a
	 * CleanSmallActivity.
	 */
	@Override
	void refresh() {
		((CleanSmallActivity) activity).updateCleanButton();
	}
}
