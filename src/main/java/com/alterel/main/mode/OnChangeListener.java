/*
 * Callback that ListenerRegistry.notifyListeners calls on each registered listener.
 */
package com.alterel.main.mode;

public interface OnChangeListener {
	void onChanged();

}
