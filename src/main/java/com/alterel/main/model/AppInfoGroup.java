package com.alterel.main.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of apps that share the system (or installed) flag of the first one.
 */
public class AppInfoGroup {
	public final List items = new ArrayList();
	public boolean system;
	public boolean installed;

	/**
	 * The flags come from the first app only; nothing checks later items against them.
	 */
	public AppInfoGroup(AppInfoHolder first) {
		items.add(first);
		system = first.isSystem();
		installed = first.isInstalled();
	}
}
