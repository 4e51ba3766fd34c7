/*
 * Runs a junk cleanup off the main thread for FloatManager. doInBackground deletes every item the
 * scanner returns and adds up their count and bytes. onPostExecute then runs back on the main
 * thread, records the clean time and asks the manager to show the result window.
 */
package com.alterel.main.activity.floatwindow;

import android.os.AsyncTask;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.model.JunkItem;
import com.alterel.main.util.JunkDeleter;
import com.alterel.main.util.JunkScanner;

import java.util.List;

final class ClearJunkTask extends AsyncTask<Void, Void, Void> {
	final FloatManager owner;
	private int cleanedCount;
	private long cleanedSize;

	ClearJunkTask(FloatManager manager) {
		super();
		this.owner = manager;
	}

	protected final Void doInBackground(Void... params) {
		List<JunkItem> junks = JunkScanner.scanJunk(owner.context, null, null);

		if ((junks != null) && (junks.size() > 0)) {
			for (JunkItem junk : junks) {
				JunkDeleter.deleteJunk(owner.context, junk.getPath());
				this.cleanedSize += junk.getSize();
				this.cleanedCount += 1;
			}
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		MyApplication.preferences.setLastCleanTime(System.currentTimeMillis());
		
		// The totals are passed on only when both are nonzero; otherwise 0 and 0 are sent, which
		// FloatTopWindow shows as a count and size, not as the -1 "optimized" case.
		if ((this.cleanedCount > 0) && (this.cleanedSize > 0L)) {
			this.owner.showTopWindow(this.cleanedCount, this.cleanedSize);
		} else {
			this.owner.showTopWindow(0, 0L);
		}
	}
}
