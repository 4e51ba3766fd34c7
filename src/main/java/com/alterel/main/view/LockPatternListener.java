package com.alterel.main.view;

/** What a LockPattern reports when a drawing ends. */
public interface LockPatternListener {
	/** A finished pattern of at least 4 dots, as the digits 1-9 of the dots in drawing order. */
	void onPasswordInput(String password);

	/** A finished pattern with fewer than 4 dots; the count of dots drawn. */
	void onWrongAttempt(int dotCount);
}
