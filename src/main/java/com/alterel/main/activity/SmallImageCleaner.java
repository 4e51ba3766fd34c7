/*
 * Walks each group's children and deletes the selected ones through FileOpener, then asks the
 * media scanner to rescan each deleted path. stop may be called from another thread; it halts both
 * loops before the next item.
 */
package com.alterel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alterel.main.model.CleanChild;
import com.alterel.main.model.CleanGroup;
import com.alterel.main.util.FileOpener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Deletes the selected images of the groups until it is stopped.
 */
final class SmallImageCleaner {
	/**
	 * The field is volatile, so a stop made on another thread is seen by the loops in clean.
	 */
	private volatile boolean stopped;

	final void stop() {
		stopped = true;
	}

	/**
	 * Returns the images that were deleted.
	 */
	final ArrayList clean(Context context, ArrayList groups) {
		ArrayList deleted = new ArrayList();
		for (Iterator it = groups.iterator(); it.hasNext() && !stopped;) {
			CleanGroup group = (CleanGroup) it.next();
			for (Iterator it2 = group.children.iterator(); it2.hasNext() && !stopped;) {
				CleanChild item = (CleanChild) it2.next();
				if (item.isSelected() && FileOpener.delete(context, item.getPath())) {
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + item.getPath())));
					deleted.add(item);
				}
			}
		}
		return deleted;
	}
}
