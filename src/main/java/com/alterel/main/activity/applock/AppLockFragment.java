/*
 * Drives a three-state pattern screen. VERIFY compares the input with the saved password. NEW
 * records a first drawing and moves to CONFIRM, and CONFIRM saves the password only when the
 * second drawing matches. On success the parent SoftwareSettingsFragment shows the app list, or
 * the security question after a first-ever setup. Errors flash the pattern and post clearRunnable,
 * which after 800 ms wipes the pattern and restores the current state's message. onDestroyView
 * cancels any pending clearRunnable.
 */
package com.alterel.main.activity.applock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.SaftwareActivity;
import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.util.ToastUtil;
import com.alterel.main.view.LockPattern;
import com.alterel.main.view.LockPatternListener;

/**
 * The pattern page of the app-lock tab. With SoftwareSettingsFragment.pageMode 0 it verifies the
 * saved pattern (or creates the first one when none is saved), with 1 it sets a new one; a new
 * pattern is drawn twice.
 */
public final class AppLockFragment extends BaseFragment2 implements LockPatternListener {
	private static final int STATE_VERIFY = 0;
	private static final int STATE_NEW = 1;
	private static final int STATE_CONFIRM = 2;

	private LockPattern lockView;
	private TextView messageView;
	private String savedPassword;
	private String firstInput;
	private boolean firstSetup;
	private int state;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_applock_pattern, container, false);
		messageView = (TextView) view.findViewById(R.id.applock_pattern_message);
		lockView = (LockPattern) view.findViewById(R.id.applock_pattern_view);
		lockView.setPathVisible(MyApplication.preferences.isPatternVisible());
		lockView.setOnPatternListener(this);

		savedPassword = MyApplication.preferences.getPassword();
		// An absent or empty saved password means no pattern exists yet. A new one must then be
		// created, and the security question is asked afterwards.
		firstSetup = savedPassword == null || savedPassword.length() == 0;
		// The tab index passed to the host activity follows the path taken: 1 for setting a new
		// pattern, 0 for first setup, 2 for verifying.
		if (SoftwareSettingsFragment.pageMode == 1) {
			((SaftwareActivity) activity).setCurrentTab(1);
			setState(STATE_NEW);
		} else if (firstSetup) {
			((SaftwareActivity) activity).setCurrentTab(0);
			setState(STATE_NEW);
		} else {
			((SaftwareActivity) activity).setCurrentTab(2);
			setState(STATE_VERIFY);
		}
		return view;
	}

	/** The second toggle of the settings sheet: shows or hides the drawn path. */
	public void setLockEnabled(boolean enabled) {
		if (lockView != null)
			lockView.setPathVisible(enabled);
	}

	private void setState(int state) {
		this.state = state;
		messageView.setText(state == STATE_VERIFY ? R.string.lock_message_03
				: state == STATE_NEW ? R.string.lock_message_01 : R.string.lock_message_02);
	}

	private SoftwareSettingsFragment host() {
		return (SoftwareSettingsFragment) getParentFragment();
	}

	@Override
	public void onPasswordInput(String password) {
		switch (state) {
		case STATE_VERIFY:
			if (password.equals(savedPassword)) {
				host().showAppList();
			} else {
				lockView.showError();
				messageView.setText(R.string.applock_pattern_wrong);
				// The wrong-pattern message stays until clearRunnable resets the text for the
				// current state 800 ms later.
				lockView.postDelayed(clearRunnable, 800);
			}
			break;
		case STATE_NEW:
			firstInput = password;
			lockView.clearPattern();
			// Clearing before CONFIRM lets the second drawing start on an empty grid.
			setState(STATE_CONFIRM);
			break;
		case STATE_CONFIRM:
			if (password.equals(firstInput)) {
				MyApplication.preferences.setPassword(password);
				ToastUtil.show(activity, R.string.lock_input_success);
				if (firstSetup)
					host().showFirstQuestion();
				else
					host().showAppList();
			} else {
				lockView.showError();
				// A mismatch restarts from NEW, so both drawings are needed again; the next
				// drawing replaces firstInput.
				setState(STATE_NEW);
				lockView.postDelayed(clearRunnable, 800);
			}
			break;
		}
	}

	@Override
	public void onWrongAttempt(int dotCount) {
		lockView.showError();
		messageView.setText(R.string.lock_input_error_01);
		lockView.postDelayed(clearRunnable, 800);
	}

	private final Runnable clearRunnable = new Runnable() {
		@Override
		public void run() {
			lockView.clearPattern();
			// Re-applying the current state restores its prompt over any error message.
			setState(state);
		}
	};

	@Override
	public void onDestroyView() {
		lockView.removeCallbacks(clearRunnable);
		super.onDestroyView();
	}
}
