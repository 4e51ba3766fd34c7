package com.alterel.main.activity.base;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

/** A screen of fragments or pages whose views pass their clicks to it. */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The pixel offset is dropped; subclasses get only the page and the fraction.
		onPageScrolled(position, positionOffset);
	}

	/** The pager's scroll, for screens that move a cursor with it. */
	public void onPageScrolled(int position, float positionOffset) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
