package com.alterel.main.activity.base;

import android.app.Activity;
import android.view.View;

/** A plain screen whose views pass their clicks to it. */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Does nothing, so subclasses override it only for the views they wire to it.
	 */
	@Override
	public void onClick(View v) {
	}
}
