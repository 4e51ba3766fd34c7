package com.alterel.main.util;

import android.content.Context;
import android.os.Handler;

import com.alterel.main.model.AppInfoHolder;
import com.lb.library.CancelToken;

import java.util.List;

/** The running apps for the battery saver; the handler gets what = percent done (see RunningAppScanner). */
public final class PowerScanner {
	private PowerScanner() {
	}

	/**
	 * Sends only the percent, as the message's what, with no app object; the list is the same one
	 * the boost scan builds.
	 */
	public static List<AppInfoHolder> scan(Context context, Handler handler, CancelToken token) {
		return RunningAppScanner.scan(context, token, handler, true);
	}
}
