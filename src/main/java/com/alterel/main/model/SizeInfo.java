package com.alterel.main.model;

/** A byte count split into a number and its unit, e.g. 12.5 and "MB". */
public class SizeInfo {
	/**
	 * Counts in the unit, not in bytes; a float keeps a fraction such as 12.5.
	 */
	public float value;
	public String unit;
}
