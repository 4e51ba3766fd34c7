package com.alterel.main.mode.scan;

/**
 * One system-junk step for the list's handler: the file or folder, its size and the scan progress
 * in percent.
 */
public final class RubbishMessage {

	public final String name;

	public final long size;

	/**
	 * 0 to 100, from the top-level entry being walked or the item being cleaned.
	 */
	public final int progress;

	public RubbishMessage(String name, long size, int progress) {
		this.name = name;
		this.size = size;
		this.progress = progress;
	}
}
