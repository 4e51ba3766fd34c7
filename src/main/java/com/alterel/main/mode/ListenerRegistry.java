/*
 * Keeps a list of change listeners and calls each one in registration order on notifyListeners;
 * itemRemoved first drops a notification from NotificationCache and then notifies them.
 */
package com.alterel.main.mode;

import com.alterel.main.model.NotificationItem;
import com.alterel.main.mode.cache.NotificationCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListenerRegistry {
	private static ListenerRegistry instance;

	public static ListenerRegistry getInstance() {
		if (instance == null) {
			instance = new ListenerRegistry();
		}
		return instance;
	}

	private final List listeners = new ArrayList();

	public final void itemRemoved(NotificationItem item) {
		NotificationCache.getInstance().removeNotification(item);
		notifyListeners();
	}

	/**
	 * There is no duplicate check: a listener added twice is called twice, and each removeListener
	 * call drops one occurrence.
	 */
	public final void addListener(OnChangeListener listener) {
		listeners.add(listener);
	}

	public final void notifyListeners() {
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			OnChangeListener listener = (OnChangeListener) it.next();
			listener.onChanged();
		}
	}

	public final void removeListener(OnChangeListener listener) {
		listeners.remove(listener);
	}

}
