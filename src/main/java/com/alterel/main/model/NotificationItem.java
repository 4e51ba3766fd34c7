package com.alterel.main.model;

/** One stored notification: the app that posted it, its texts and time, and the file of its picture. */
public class NotificationItem {
	public String packageName;
	/**
	 * Plain fields with no checks; unset strings stay null.
	 */
	public String filePath;
	public String title;
	public String text;
	public long time;
}
