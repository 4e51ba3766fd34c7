package com.alterel.main.util;

import android.os.CountDownTimer;

/**
 * The lockout after too many wrong patterns. It outlives the lock screen, so a screen opened
 * during the countdown stays locked; the screen shown last gets the ticks.
 */
public final class LockController {
	private static final long LOCKOUT_MILLIS = 30000L;
	private static final long TICK_MILLIS = 1000L;
	/**
	 * A lazy singleton with no locking, used from the main thread.
	 */
	private static LockController instance;
	private LockCallback callback;
	private CountDownTimer timer;

	public static LockController getInstance() {
		if (instance == null)
			instance = new LockController();
		return instance;
	}

	public void setCallback(LockCallback callback) {
		this.callback = callback;
	}

	public boolean isCountingDown() {
		// The timer is non-null only while a countdown runs; onFinish and stopCountdown both clear
		// it.
		return timer != null;
	}

	/** Runs the countdown on the calling (main) thread's looper. */
	public void startLockout() {
		// Cancels a running countdown so that only one ticks at a time.
		stopCountdown();
		timer = new CountDownTimer(LOCKOUT_MILLIS, TICK_MILLIS) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The callback is read on every tick, so a screen set mid-countdown gets the
				// remaining ticks.
				if (callback != null)
					callback.showRetryCountdown(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				// The timer is cleared before resetLock, so the callback already sees
				// isCountingDown() as false.
				timer = null;
				if (callback != null)
					callback.resetLock();
			}
		};
		timer.start();
	}

	public void stopCountdown() {
		if (timer != null)
			timer.cancel();
		timer = null;
	}
}
