package com.alterel.main.util;

import android.app.ProgressDialog;
import android.content.Context;

/** One modal spinner at a time. */
public final class ProgressDialogUtils {
	private static ProgressDialogUtils instance;
	private ProgressDialog dialog;

	public static ProgressDialogUtils getInstance() {
		if (instance == null)
			instance = new ProgressDialogUtils();
		return instance;
	}

	public void show(Context context) {
		// Any earlier spinner is closed first so at most one shows. It can't be cancelled, so only
		// dismiss() closes it.
		dismiss();
		dialog = new ProgressDialog(context);
		dialog.setCancelable(false);
		dialog.show();
	}

	/** Safe when nothing shows, and when the screen that showed the spinner is already gone. */
	public void dismiss() {
		try {
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		// Cleared even when dismissing threw.
		dialog = null;
	}
}
