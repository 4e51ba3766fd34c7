/*
 * Shows browser bookmarks in a list filled by BookmarkLoadTask, backed by the bookmarks field that
 * BookmarkAdapter also holds. The clean button deletes every listed bookmark from the Browser
 * bookmarks provider one row at a time by _id. Rows that were deleted are then dropped from the
 * shared list and the adapter is notified. Failures are reported in a toast.
 */
package com.alterel.main.activity;

import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseActivity;
import com.alterel.main.bean.BookmarkItem;
import com.alterel.main.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BrowserActivity extends BaseActivity {
	TextView cleanButton;
	ListView listView;
	BookmarkAdapter adapter;
	/**
	 * Changed in place, so notifyDataSetChanged is enough for the adapter to show removals.
	 */
	List bookmarks = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browser);

		findViewById(R.id.browser_back).setOnClickListener(this);
		cleanButton = (TextView) findViewById(R.id.browser_button);
		cleanButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.browser_listView);

		adapter = new BookmarkAdapter(this, this, bookmarks);
		listView.setAdapter(adapter);
		BookmarkLoadTask task = new BookmarkLoadTask(this);
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.browser_back:
			finish();
			break;
		case R.id.browser_button:
			List list = bookmarks;
			Uri uri = Browser.BOOKMARKS_URI;
			List removed = new ArrayList();
			boolean error = false;
			int total = 0;
			int count = 0;
			for (Iterator it = list.iterator(); it.hasNext();) {
				total++;
				BookmarkItem bookmark = (BookmarkItem) it.next();
				// delete returns the number of rows removed. A result of 0 counts as a failure for
				// that bookmark.
				int ret = getContentResolver().delete(uri, "_id=?", new String[] { "" + bookmark.getId() });
				if (ret > 0) {
					removed.add(bookmark);
				} else {
					error = true;
					count++;
				}
			}
			// Removal waits until after the loop, because removing through the list while
			// iterating it would break the iterator.
			list.removeAll(removed);
			// With more than one bookmark the toast shows how many failed, for example 2 of 5.
			// With one or none a general message is used.
			if (total > 1) {
				if (error) {
					ToastUtil.show(this, getString(R.string.small_clean_error2, count));
				}
			} else {
				if (error) {
					ToastUtil.show(this, R.string.small_clean_error);
				}
			}
			adapter.notifyDataSetChanged();
			// The button hides once no bookmarks remain.
			if (bookmarks == null || bookmarks.size() == 0) {
				cleanButton.setVisibility(View.GONE);
			}
			break;
		}
	}
}
