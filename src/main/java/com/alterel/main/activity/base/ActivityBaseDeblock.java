package com.alterel.main.activity.base;

import android.content.Intent;
import android.os.Bundle;

import com.alterel.main.mode.AppLockManager;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.service.LockService;

/**
 * Base of the lock screen. It is started with the locked app's package and a mode (1 = set a new
 * pattern, else verify), keeps the screen's state and lets the app through when it finishes.
 */
public abstract class ActivityBaseDeblock extends BaseActivity {
	public static final String EXTRA_PACKAGE = "lock_package";
	public static final String EXTRA_MODE = "lock_mode";

	protected int lockMode;
	protected boolean unlocked;
	/** "Don't remind": once unlocked, the app is not locked again while the lock service runs. */
	public boolean noReminder;
	private String packageName;
	private int lockState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packageName = getIntent().getStringExtra(EXTRA_PACKAGE);
		// A missing mode gives 0, which verifies.
		lockMode = getIntent().getIntExtra(EXTRA_MODE, 0);
	}

	/** The locked app, or null when there is none or the lock list is not loaded. */
	public AppInfoHolder getAppInfo() {
		// Looked up each call, so a lock list loaded later is seen.
		return packageName == null ? null : AppLockManager.getInstance().getLockedApp(packageName);
	}

	protected void setLockState(int state) {
		lockState = state;
		// The state is stored before the screen shows its message.
		showStateMessage(state);
	}

	public int getLockState() {
		return lockState;
	}

	protected abstract void showStateMessage(int state);

	protected void finishLock() {
		// The app is let through only after an unlock and when a package was given; the screen
		// finishes either way.
		if (unlocked && packageName != null)
			LockService.allow(packageName, noReminder);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The security question was answered: the user may draw a new pattern.
		if (requestCode == 1 && resultCode == RESULT_OK)
			setLockState(1);
	}

	/** While verifying, back leaves the locked app for the home screen. */
	@Override
	public void onBackPressed() {
		// In set-pattern mode back acts as usual.
		if (lockMode == 1) {
			super.onBackPressed();
			return;
		}
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		// The home screen is started as a new task because it is started from a lock screen.
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(home);
		finish();
	}
}
