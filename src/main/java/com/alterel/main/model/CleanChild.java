/*
 * A mutable bean for one image row. It is Serializable and holds only String, long, int and
 * boolean fields, so it can travel in an Intent or Bundle as a Serializable extra.
 */
package com.alterel.main.model;

import java.io.Serializable;

/** One image of the photo-compress and small-image lists. */
public class CleanChild implements Serializable {
	private String path;
	private String name;
	private long size;
	private boolean selected;
	private String bucketName;
	private int bucketId;

	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public long getSize() { return size; }
	public void setSize(long size) { this.size = size; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }
	public String getBucketName() { return bucketName; }
	public void setBucketName(String bucketName) { this.bucketName = bucketName; }
	public void setBucketId(int bucketId) { this.bucketId = bucketId; }

	/** What the image loader loads: the file itself. */
	public String getImageUrl() { return path; }
}
