package com.alterel.main.view;

/** What a tap on one of the home screen's gauges opens. */
public interface MainViewCallback {
	/**
	 * Left gauge, RAM; the middle opens deep clean, the right cooling.
	 */
	void openSpeed();

	void openDeepClean();

	void openCooling();
}
