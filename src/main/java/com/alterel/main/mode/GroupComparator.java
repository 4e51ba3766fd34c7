/*
 * Orders APK groups so installed groups come before not-installed ones; groups with the same
 * installed flag compare equal, so the stable Collections.sort keeps their order.
 */
package com.alterel.main.mode;

import com.alterel.main.model.AppInfoGroup;

import java.util.Comparator;

final class GroupComparator implements Comparator {
	final GroupLoadTask owner;

	GroupComparator(GroupLoadTask loadTask) {
		owner = loadTask;
	}


	@Override
	public final int compare(Object lhs, Object rhs) {
		AppInfoGroup left = (AppInfoGroup) lhs;
		AppInfoGroup right = (AppInfoGroup) rhs;
		if (right.installed == left.installed) {
			return 0;
		} else if (!right.installed && left.installed) {
			return -1;
		}
		return 1;
	}
	
}
