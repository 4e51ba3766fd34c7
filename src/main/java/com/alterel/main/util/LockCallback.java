package com.alterel.main.util;

/** The lock screen's side of LockController's lockout countdown. */
public interface LockCallback {
	/** The lockout is over: input may start again. */
	void resetLock();

	/** One tick of the lockout countdown, with the time still to wait. */
	void showRetryCountdown(long millisLeft);
}
