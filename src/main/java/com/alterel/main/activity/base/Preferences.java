/*
 * Wraps one private SharedPreferences file named "preferences" with a typed getter and setter per
 * setting: reminder switches and interval, times of the last clean, speed-up, cooling and
 * power-saving runs, file-scan categories, the app-lock pattern with its question and answer, and
 * switches for the desktop, floating window and notification cleaning. Every getter reads with a
 * fixed default, so a key that was never written still yields a value. Every setter ends in
 * apply(), which updates the in-memory copy at once and writes to disk in the background. The key
 * strings are the only link between a getter and its setter.
 */
package com.alterel.main.activity.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterel.main.model.FileScanOptions;

/**
 * The app's settings and job times, kept in SharedPreferences; every setter is saved at once.
 */
public class Preferences {

	/**
	 * Android hands back the same shared object for the same file name within a process, so values
	 * written through one Preferences instance are seen by any other.
	 */
	private final SharedPreferences sp;

	public Preferences(Context context) {
		sp = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
	}

	/**
	 * Each helper opens its own editor and applies a single key; a change that must land together,
	 * as in setFileScanOptions, builds one editor instead.
	 */
	private void put(String key, boolean value) {
		sp.edit().putBoolean(key, value).apply();
	}

	private void put(String key, long value) {
		sp.edit().putLong(key, value).apply();
	}

	private void put(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	/** Days between junk-clean reminders. */
	public int getReminderInterval() {
		// Falls back to 3 when no interval was saved; there is no int helper, so the setter edits
		// directly.
		return sp.getInt("reminder_interval", 3);
	}

	public void setReminderInterval(int days) {
		sp.edit().putInt("reminder_interval", days).apply();
	}

	public long getLastReminderTime() {
		// The time getters all default to 0, which here means the key was never written.
		return sp.getLong("last_reminder_time", 0);
	}

	public void setLastReminderTime(long time) {
		put("last_reminder_time", time);
	}

	public boolean isCleanReminderEnabled() {
		// Both reminder switches default to on, while notify, notification_scheduled and the
		// floating window default to off.
		return sp.getBoolean("clean_reminder", true);
	}

	public void setCleanReminderEnabled(boolean enabled) {
		put("clean_reminder", enabled);
	}

	public boolean isStorageReminderEnabled() {
		return sp.getBoolean("storage_reminder", true);
	}

	public void setStorageReminderEnabled(boolean enabled) {
		put("storage_reminder", enabled);
	}

	public boolean isNotifyEnabled() {
		return sp.getBoolean("notify", false);
	}

	public void setNotifyEnabled(boolean enabled) {
		put("notify", enabled);
	}

	public boolean isNotificationScheduled() {
		return sp.getBoolean("notification_scheduled", false);
	}

	public void setNotificationScheduled(boolean scheduled) {
		put("notification_scheduled", scheduled);
	}

	public long getLastCleanTime() {
		return sp.getLong("last_clean_time", 0);
	}

	public void setLastCleanTime(long time) {
		put("last_clean_time", time);
	}

	public long getLastSpeedTime() {
		return sp.getLong("last_speed_time", 0);
	}

	public void setLastSpeedTime(long time) {
		put("last_speed_time", time);
	}

	public long getLastCoolingTime() {
		return sp.getLong("last_cooling_time", 0);
	}

	public void setLastCoolingTime(long time) {
		put("last_cooling_time", time);
	}

	public long getPowerSavingTime() {
		return sp.getLong("power_saving_time", 0);
	}

	public void setPowerSavingTime(long time) {
		put("power_saving_time", time);
	}

	/** A new copy each call: the scan-options dialog edits it and saves it only on confirm. */
	public FileScanOptions getFileScanOptions() {
		// Missing keys read as true, so until saved otherwise all five categories are on.
		FileScanOptions options = new FileScanOptions();
		options.video = sp.getBoolean("scan_video", true);
		options.audio = sp.getBoolean("scan_audio", true);
		options.image = sp.getBoolean("scan_image", true);
		options.document = sp.getBoolean("scan_document", true);
		options.software = sp.getBoolean("scan_software", true);
		return options;
	}

	public void setFileScanOptions(FileScanOptions options) {
		// All five flags go through one editor, so they are applied together and a reader never
		// sees a mix of old and new choices.
		sp.edit().putBoolean("scan_video", options.video).putBoolean("scan_audio", options.audio)
				.putBoolean("scan_image", options.image).putBoolean("scan_document", options.document)
				.putBoolean("scan_software", options.software).apply();
	}

	public boolean isBigFileHintShown() {
		return sp.getBoolean("big_file_hint", false);
	}

	public void setBigFileHintShown(boolean shown) {
		put("big_file_hint", shown);
	}

	/** The app-lock pattern; null when none is set. */
	public String getPassword() {
		// SharedPreferences drops a key whose string is null, so setPassword(null) makes this
		// return null again.
		return sp.getString("password", null);
	}

	public void setPassword(String password) {
		put("password", password);
	}

	public boolean isPatternVisible() {
		return sp.getBoolean("pattern_visible", true);
	}

	public void setPatternVisible(boolean visible) {
		put("pattern_visible", visible);
	}

	public boolean isLockEnabled() {
		// Defaults to true until set otherwise.
		return sp.getBoolean("lock_enabled", true);
	}

	public void setLockEnabled(boolean enabled) {
		put("lock_enabled", enabled);
	}

	public String getQuestion() {
		// Like the password, the question and answer read null until set, and a null setter
		// argument clears them.
		return sp.getString("question", null);
	}

	public void setQuestion(String question) {
		put("question", question);
	}

	public String getAnswer() {
		return sp.getString("answer", null);
	}

	public void setAnswer(String answer) {
		put("answer", answer);
	}

	public boolean isDesktopEnabled() {
		return sp.getBoolean("desktop", true);
	}

	public void setDesktopEnabled(boolean enabled) {
		put("desktop", enabled);
	}

	public boolean isFloatWindowEnabled() {
		return sp.getBoolean("float_window", false);
	}

	public void setFloatWindowEnabled(boolean enabled) {
		put("float_window", enabled);
	}

	/** "x,y" of the floating ball; null until it is first moved. */
	public String getSmallWindowPosition() {
		return sp.getString("small_window_position", null);
	}

	public void setSmallWindowPosition(String position) {
		put("small_window_position", position);
	}

	public boolean isNotificationCleanEnabled() {
		return sp.getBoolean("notification_clean", false);
	}

	public void setNotificationCleanEnabled(boolean enabled) {
		put("notification_clean", enabled);
	}
}
