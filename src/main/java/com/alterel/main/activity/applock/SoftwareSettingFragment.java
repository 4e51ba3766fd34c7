package com.alterel.main.activity.applock;

import com.alterel.main.activity.base.BaseFragment2;

/** The third page of the app manager. Nothing in the code tells what it shows, so it is empty. */
public final class SoftwareSettingFragment extends BaseFragment2 {

	/**
	 * Both hooks do nothing, so callers may invoke them at any time.
	 */
	public void onExit() {
	}

	public void refresh() {
	}
}
