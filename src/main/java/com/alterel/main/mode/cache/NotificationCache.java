/*
 * Each list lives in memory and is mirrored to its own JSON string under a fixed key. One lazily
 * made instance is shared. init must run first to open the file and load every list, and every
 * public instance method synchronizes on that instance, so a list and its saved copy change
 * together. Each add or remove rewrites the whole JSON string of the list it touched with apply().
 */
package com.alterel.main.mode.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.model.NotificationItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored lists, kept in SharedPreferences as JSON: the process whitelist (list 1),
 * list 2, the apps whose notifications are cleaned, the stored notifications and the locked apps.
 * The getters return copies, so callers may remove entries while they walk them.
 */
public final class NotificationCache {
	private static final String PREFS = "notification_cache";
	private static final String KEY_LIST1 = "list1";
	private static final String KEY_LIST2 = "list2";
	private static final String KEY_APPS = "apps";
	private static final String KEY_NOTIFICATIONS = "notifications";
	private static final String KEY_LOCKED = "locked";

	private static NotificationCache instance;

	/**
	 * Makes the instance on the first call only; the class lock keeps two threads from making two.
	 */
	public static synchronized NotificationCache getInstance() {
		if (instance == null)
			instance = new NotificationCache();
		return instance;
	}

	private SharedPreferences prefs;
	private final List<AppInfoHolder> list1 = new ArrayList<AppInfoHolder>();
	private final List<AppInfoHolder> list2 = new ArrayList<AppInfoHolder>();
	private final List<AppInfoHolder> apps = new ArrayList<AppInfoHolder>();
	private final List<NotificationItem> notifications = new ArrayList<NotificationItem>();
	private final List<AppInfoHolder> locked = new ArrayList<AppInfoHolder>();

	/**
	 * Package-private, so outside code goes through getInstance.
	 */
	NotificationCache() {
	}

	/** Loads the stored lists; called once from MyApplication.onCreate. */
	public synchronized void init(Context context) {
		// prefs must be set before the reads below, which all go through it.
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		readApps(KEY_LIST1, list1);
		readApps(KEY_LIST2, list2);
		readApps(KEY_APPS, apps);
		readApps(KEY_LOCKED, locked);
		notifications.clear();
		try {
			// A missing key reads as an empty array; an entry that is not an object ends the loop
			// there, and the entries read before it are kept.
			JSONArray array = new JSONArray(prefs.getString(KEY_NOTIFICATIONS, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				NotificationItem item = new NotificationItem();
				// optString with a null fallback gives null for an absent field; an absent time
				// reads as 0.
				item.packageName = o.optString("packageName", null);
				item.filePath = o.optString("filePath", null);
				item.title = o.optString("title", null);
				item.text = o.optString("text", null);
				item.time = o.optLong("time");
				notifications.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// process whitelist
	public synchronized List getList1() { return new ArrayList(list1); }
	public synchronized void addToList1(AppInfoHolder app) { add(KEY_LIST1, list1, app); }
	public synchronized void removeFromList1(AppInfoHolder app) { remove(KEY_LIST1, list1, app); }

	public synchronized List getList2() { return new ArrayList(list2); }
	public synchronized void addToList2(AppInfoHolder app) { add(KEY_LIST2, list2, app); }
	public synchronized void removeFromList2(AppInfoHolder app) { remove(KEY_LIST2, list2, app); }

	// apps whose notifications are cleaned
	public synchronized List getCachedApps() { return new ArrayList(apps); }
	public synchronized void addApp(AppInfoHolder app) { add(KEY_APPS, apps, app); }
	public synchronized void removeApp(AppInfoHolder app) { remove(KEY_APPS, apps, app); }

	// locked apps
	public synchronized List getAll() { return new ArrayList(locked); }
	public synchronized void add(AppInfoHolder app) { add(KEY_LOCKED, locked, app); }
	public synchronized void remove(AppInfoHolder app) { remove(KEY_LOCKED, locked, app); }

	// stored notifications
	public synchronized List<NotificationItem> getNotifications() { return new ArrayList<NotificationItem>(notifications); }

	public synchronized void addNotification(NotificationItem item) {
		notifications.add(item);
		saveNotifications();
	}

	public synchronized void removeNotification(NotificationItem item) {
		// Removes the first equal entry; if none matches nothing changes, but the list is still
		// written back.
		notifications.remove(item);
		saveNotifications();
	}

	private void add(String key, List<AppInfoHolder> list, AppInfoHolder app) {
		// Removing first (by AppInfoHolder.equals) keeps one entry per app and moves a re-added
		// app to the end.
		list.remove(app);
		list.add(app);
		saveApps(key, list);
	}

	private void remove(String key, List<AppInfoHolder> list, AppInfoHolder app) {
		list.remove(app);
		saveApps(key, list);
	}

	private void readApps(String key, List<AppInfoHolder> list) {
		list.clear();
		try {
			JSONArray array = new JSONArray(prefs.getString(key, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				AppInfoHolder app = new AppInfoHolder();
				// packageName is required: an entry without it throws, which ends the read and
				// keeps only the apps before it.
				app.setPackageName(o.getString("packageName"));
				app.setLabel(o.optString("label", null));
				app.setTime(o.optLong("time"));
				app.setLockTime(o.optLong("lockTime"));
				list.add(app);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void saveApps(String key, List<AppInfoHolder> list) {
		// Before init there is no file, so changes stay in memory only.
		if (prefs == null)
			return;
		JSONArray array = new JSONArray();
		try {
			for (AppInfoHolder app : list) {
				JSONObject o = new JSONObject();
				o.put("packageName", app.getPackageName());
				// org.json drops a key whose value is null, so an app without a label is saved
				// without one and reads back as null.
				o.put("label", app.getLabel());
				o.put("time", app.getTime());
				o.put("lockTime", app.getLockTime());
				array.put(o);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Even after a JSONException, the array built so far is saved and replaces the whole
		// stored list.
		prefs.edit().putString(key, array.toString()).apply();
	}

	private void saveNotifications() {
		// Same guard as saveApps: before init, notifications are kept in memory only.
		if (prefs == null)
			return;
		JSONArray array = new JSONArray();
		try {
			for (NotificationItem item : notifications) {
				JSONObject o = new JSONObject();
				o.put("packageName", item.packageName);
				o.put("filePath", item.filePath);
				o.put("title", item.title);
				o.put("text", item.text);
				o.put("time", item.time);
				array.put(o);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		prefs.edit().putString(KEY_NOTIFICATIONS, array.toString()).apply();
	}
}
