package com.alterel.main.bean;

/** One browser bookmark: its row id, title and address. */
public class BookmarkItem {
	/**
	 * All fields are final with no setters, so a bookmark never changes after it is built.
	 */
	private final long id;
	private final String title;
	private final String url;

	public BookmarkItem(long id, String title, String url) {
		this.id = id;
		this.title = title;
		this.url = url;
	}

	public long getId() { return id; }
	public String getTitle() { return title; }
	public String getUrl() { return url; }
}
