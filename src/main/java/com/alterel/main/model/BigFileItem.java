/*
 * A mutable bean for one row of the file lists: the scans fill it through setters and the lists
 * read it back, with selected holding the row's checkbox state.
 */
package com.alterel.main.model;

/**
 * One file of the big-file and one-kind file lists. Type: 1 image, 2 audio, 3 video (MediaStore
 * media_type), 4 document, 0 other.
 */
public class BigFileItem {
	private String path;
	private String name;
	private String displayName;
	private long size;
	private int type;
	/**
	 * Starts false, so new items come unticked until set.
	 */
	private boolean selected;
	private String cover;
	private String artist;
	private long duration;

	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public long getSize() { return size; }
	public void setSize(long size) { this.size = size; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }
	public void setCover(String cover) { this.cover = cover; }
	public String getArtist() { return artist; }
	public void setArtist(String artist) { this.artist = artist; }
	public long getDuration() { return duration; }
	public void setDuration(long duration) { this.duration = duration; }
}
