package com.alterel.main.model;

/** Which kinds of file the big-file scan includes. */
public class FileScanOptions {
	/**
	 * Every kind is on by default, so a fresh object scans everything.
	 */
	public boolean video = true;
	public boolean audio = true;
	public boolean image = true;
	public boolean document = true;
	public boolean software = true;
}
