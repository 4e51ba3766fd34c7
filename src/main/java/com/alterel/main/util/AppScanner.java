package com.alterel.main.util;

import android.content.Context;
import android.os.Handler;

import com.alterel.main.model.AppInfoHolder;
import com.lb.library.CancelToken;

import java.util.List;

/** The running apps for the CPU cooler and the junk clean (see RunningAppScanner). */
public final class AppScanner {
	private AppScanner() {
	}

	/**
	 * The boost-style messages: what=0, arg1=percent done, obj=the app found or null.
	 */
	public static List<AppInfoHolder> scanRunningApps(Context context, Handler handler, CancelToken token) {
		return RunningAppScanner.scan(context, token, handler, false);
	}
}
