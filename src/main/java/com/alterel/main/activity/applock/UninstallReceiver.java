/*
 * Handles system package-removed broadcasts. When the removed package is one the fragment sent to
 * the uninstall screen, it drops that app from UninstallManager and from the fragment's pending
 * list.
 */
package com.alterel.main.activity.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alterel.main.mode.UninstallManager;
import com.alterel.main.model.AppInfoHolder;

import java.util.Iterator;

/**
 * Drops an app from UninstallManager once the system reports it removed, but only if this fragment
 * requested that uninstall.
 */
final class UninstallReceiver extends BroadcastReceiver
{
	final SoftwareHomeFragment fragment;

	UninstallReceiver(SoftwareHomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (intent == null)
			return;

		if (!intent.getAction().equals("android.intent.action.PACKAGE_REMOVED"))
			return;

		String packageName = intent.getDataString();
		Iterator iterator = this.fragment.removedItems.iterator();

		while (iterator.hasNext())
		{
			AppInfoHolder item = (AppInfoHolder) iterator.next();
			// getDataString returns the URI as text, so the package name is compared with the
			// package: prefix added.
			if (("package:" + item.getPackageName()).equals(packageName))
			{
				UninstallManager.getInstance().remove(item);
				this.fragment.removedItems.remove(item);
				// Stops right after removing from the list being iterated, because continuing
				// would throw ConcurrentModificationException.
				break;
			}
		}
	}
}
