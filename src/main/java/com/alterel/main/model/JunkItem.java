package com.alterel.main.model;

/**
 * One junk file or folder found by the quick junk scan.
 */
public class JunkItem {
	private final String path;
	/**
	 * Both are fixed at creation; the item never changes.
	 */
	private final long size;

	public JunkItem(String path, long size) {
		this.path = path;
		this.size = size;
	}

	public String getPath() {
		return path;
	}

	public long getSize() {
		return size;
	}
}
