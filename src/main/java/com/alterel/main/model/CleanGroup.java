/*
 * Starts with one image and takes that image's album name; children is a raw list whose first
 * entry is that image.
 */
package com.alterel.main.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The images of one album (bucket). */
public class CleanGroup implements Serializable {
	public final ArrayList children = new ArrayList();
	public String bucketName;
	public boolean expanded;
	public boolean allSelected;

	public CleanGroup(CleanChild first) {
		children.add(first);
		bucketName = first.getBucketName();
	}
}
