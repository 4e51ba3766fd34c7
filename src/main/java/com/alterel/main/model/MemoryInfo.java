package com.alterel.main.model;

/** Total and available bytes of RAM or of a storage volume. */
public class MemoryInfo {
	public long total;
	/**
	 * Plain fields with no checks; both stay 0 until set.
	 */
	public long available;
}
