package com.alterel.main.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/** Accepts the per-core folders cpu0, cpu1, ... of /sys/devices/system/cpu. */
final class CpuDirFilter implements FileFilter {
	private static final Pattern CPU_DIR = Pattern.compile("cpu[0-9]+");

	@Override
	public boolean accept(File file) {
		// matches() needs the whole name, so cpufreq and cpuidle are rejected.
		return CPU_DIR.matcher(file.getName()).matches();
	}
}
