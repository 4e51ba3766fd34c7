package com.alterel.main.activity.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/** A page whose views pass their clicks to it; activity and context are its host. */
public abstract class BaseFragment2 extends Fragment implements View.OnClickListener {

	public Activity activity;
	public Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Both stay null until the fragment is attached.
		this.activity = activity;
		this.context = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
