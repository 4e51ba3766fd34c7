/*
 * A mutable bean that each app list fills through setters; which fields get set depends on the
 * list, for example cache and junk items get a path, size and label. Identity is the package name
 * alone, so lists and sets treat two holders of one app as the same entry whatever their other
 * fields.
 */
package com.alterel.main.model;

import android.graphics.drawable.Drawable;

/**
 * One app (installed, running or an APK file) as the lists show it. Equal by package name.
 */
public class AppInfoHolder {
	private String packageName;
	private String label;
	private Drawable icon;
	private long size;
	/**
	 * RubbishModel sets this to true for found junk, and its clean acts only on selected items.
	 */
	private boolean selected;
	private long time;
	private boolean inList1;
	private boolean inList2;
	private boolean locked;
	private long lockTime;
	private String path;
	private String versionName;
	private boolean installed;
	private long dateAdded;
	private boolean system;
	private boolean hidden;
	private int score;

	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public Drawable getIcon() { return icon; }
	public void setIcon(Drawable icon) { this.icon = icon; }
	public long getSize() { return size; }
	public void setSize(long size) { this.size = size; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean selected) { this.selected = selected; }
	public long getTime() { return time; }
	public void setTime(long time) { this.time = time; }
	public boolean isInList1() { return inList1; }
	public void setInList1(boolean inList1) { this.inList1 = inList1; }
	public boolean isInList2() { return inList2; }
	public void setInList2(boolean inList2) { this.inList2 = inList2; }
	public boolean isLocked() { return locked; }
	public void setLocked(boolean locked) { this.locked = locked; }
	public long getLockTime() { return lockTime; }
	public void setLockTime(long lockTime) { this.lockTime = lockTime; }
	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public String getVersionName() { return versionName; }
	public void setVersionName(String versionName) { this.versionName = versionName; }
	public boolean isInstalled() { return installed; }
	public void setInstalled(boolean installed) { this.installed = installed; }
	public void setDateAdded(long dateAdded) { this.dateAdded = dateAdded; }
	public boolean isSystem() { return system; }
	public void setSystem(boolean system) { this.system = system; }
	public boolean isHidden() { return hidden; }
	public void setHidden(boolean hidden) { this.hidden = hidden; }
	public int getScore() { return score; }
	public void setScore(int score) { this.score = score; }

	/** A recommended app gets the highest score, so it sorts first. */
	public void markRecommended() { score = Integer.MAX_VALUE; }

	/**
	 * Null-safe: two holders without a package name are equal. This covers every junk file built
	 * from a path alone, so contains or remove on such a list matches the first of them.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof AppInfoHolder))
			return false;
		String other = ((AppInfoHolder) o).packageName;
		return packageName == null ? other == null : packageName.equals(other);
	}

	/**
	 * Matches equals by using the package name's hash, or 0 when there is none, so equal holders
	 * land in the same hash bucket.
	 */
	@Override
	public int hashCode() {
		return packageName == null ? 0 : packageName.hashCode();
	}
}
