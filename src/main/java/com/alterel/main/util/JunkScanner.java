package com.alterel.main.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alterel.main.mode.scan.RubbishModel;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.model.JunkItem;
import com.lb.library.CancelToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick junk scan: the app caches and the system junk (temp and log files, empty folders) that the
 * junk screen's RubbishModel finds. The handler (may be null) gets RubbishModel's messages.
 */
public final class JunkScanner {

	private JunkScanner() {
	}

	public static List<JunkItem> scanJunk(Context context, Handler handler, CancelToken token) {
		// RubbishModel always gets a handler and a token; a null one is replaced by a main-looper
		// handler or a fresh token.
		RubbishModel model = new RubbishModel(context, handler != null ? handler : new Handler(Looper.getMainLooper()),
				token != null ? token : new CancelToken());
		List<JunkItem> junks = new ArrayList<JunkItem>();
		// Caches are scanned first, then system junk. Both groups are raw lists whose elements are
		// cast to AppInfoHolder.
		for (List group : new List[] { model.scanCaches(), model.scanSystemJunk() }) {
			for (Object object : group) {
				AppInfoHolder item = (AppInfoHolder) object;
				// Only the path and size are carried over.
				junks.add(new JunkItem(item.getPath(), item.getSize()));
			}
		}
		return junks;
	}
}
