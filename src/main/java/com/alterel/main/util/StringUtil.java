package com.alterel.main.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class StringUtil {
	private StringUtil() {
	}

	/** True for null and "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** The parts of s between the separators (a plain string, not a pattern). */
	public static List<String> split(String s, String separator) {
		List<String> parts = new ArrayList<String>();
		// Quoting makes "." or "|" literal. Trailing empty parts are dropped, so "a,,b,," gives
		// [a, "", b], and a null s throws.
		for (String part : s.split(Pattern.quote(separator)))
			parts.add(part);
		return parts;
	}
}
