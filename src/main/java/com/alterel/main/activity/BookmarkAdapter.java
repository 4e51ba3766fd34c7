/*
 * Adapts a list of BookmarkItem objects to list rows. getView inflates item_bookmark only when no
 * recycled row is given, then fills the title and address text views from the item at that
 * position. The list is kept without copying, so changes made to it appear after
 * notifyDataSetChanged.
 */
package com.alterel.main.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.bean.BookmarkItem;

import java.util.List;

/** The bookmark rows: title and address. */
final class BookmarkAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List bookmarks;

	BookmarkAdapter(Context context, BrowserActivity activity, List bookmarks) {
		this.inflater = LayoutInflater.from(context);
		this.bookmarks = bookmarks;
	}

	@Override
	public int getCount() {
		return bookmarks.size();
	}

	@Override
	public Object getItem(int position) {
		return bookmarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is just its position, so ids do not stay fixed when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_bookmark, parent, false);
		}
		BookmarkItem item = (BookmarkItem) bookmarks.get(position);
		((TextView) convertView.findViewById(R.id.bookmark_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.bookmark_url)).setText(item.getUrl());
		return convertView;
	}
}
