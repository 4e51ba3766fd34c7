/*
 * Queries the bookmark provider on a background thread for rows whose bookmark column is 1. Back
 * on the UI thread, it swaps the results into the activity's bookmarks list, refreshes the
 * activity's adapter and hides the clean button when nothing was found.
 */
package com.alterel.main.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.Browser;
import android.view.View;

import com.alterel.main.bean.BookmarkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the browser's bookmarks into the activity's list; with no bookmark provider the list stays
 * empty.
 */
final class BookmarkLoadTask extends AsyncTask<Void, Void, List<BookmarkItem>> {
	private final BrowserActivity activity;

	BookmarkLoadTask(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<BookmarkItem> doInBackground(Void... params) {
		List<BookmarkItem> items = new ArrayList<BookmarkItem>();
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(Browser.BOOKMARKS_URI,
					new String[] { "_id", "title", "url" }, "bookmark=?", new String[] { "1" }, null);
			while (cursor != null && cursor.moveToNext()) {
				items.add(new BookmarkItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
			}
		} catch (RuntimeException e) {
			// Any runtime failure during the query or the read ends the loop and is only printed.
			// The items collected before the failure are still returned.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return items;
	}

	@Override
	protected void onPostExecute(List<BookmarkItem> items) {
		// The list is cleared before adding, so a second load does not duplicate rows.
		activity.bookmarks.clear();
		activity.bookmarks.addAll(items);
		activity.adapter.notifyDataSetChanged();
		if (items.isEmpty()) {
			activity.cleanButton.setVisibility(View.GONE);
		}
	}
}
