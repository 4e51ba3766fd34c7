/*
 * A ContentProvider standing in for the media store in tests, backed by a static in-memory SQLite
 * table named files. setUp must run before add or remove: it creates the table and registers this
 * class under the media authority. add writes a file of the given length to external storage and,
 * for a media type of zero or more, adds a row; remove deletes both. query filters rows by the URI
 * path, while insert, delete and update change nothing.
 */
package com.alterel.main.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.RandomAccessFile;

/** Files written to the test's storage, with their MediaStore rows served by a test provider. */
public class MediaFiles extends ContentProvider {
	/**
	 * Shared by the static helpers and the provider instance; each setUp replaces it with an empty
	 * store.
	 */
	static SQLiteDatabase db;

	/** Registers a fresh, empty media store. */
	public static void setUp() {
		// A null path gives an in-memory database.
		db = SQLiteDatabase.create(null);
		// Untyped columns named after MediaStore columns, so the app's projections and selections
		// run against it.
		db.execSQL("create table files(_display_name, _data, _size, media_type, bucket_display_name,"
				+ " bucket_id, date_added, title, artist, duration)");
		Robolectric.setupContentProvider(MediaFiles.class, "media");
	}

	/** Writes a file of the given size under the external storage and adds its row. */
	public static File add(String name, long size, int mediaType, String bucket) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		// Sets the length without writing content, so the file's length on disk equals size.
		raf.setLength(size);
		raf.close();
		// A negative type leaves the file on disk with no row.
		if (mediaType >= 0) {
			ContentValues v = new ContentValues();
			v.put("_display_name", file.getName());
			v.put("_data", file.getAbsolutePath());
			v.put("_size", size);
			v.put("media_type", mediaType);
			v.put("bucket_display_name", bucket);
			// Null buckets get id 0; other buckets use the name's hash code.
			v.put("bucket_id", bucket == null ? 0 : bucket.hashCode());
			v.put("title", file.getName());
			// Type 2 rows, which the query treats as audio, get a 60000 ms duration.
			v.put("duration", mediaType == 2 ? 60000 : 0);
			db.insert("files", null, v);
		}
		return file;
	}

	/** Deletes the file and its row, as another app would. */
	public static void remove(File file) {
		file.delete();
		db.delete("files", "_data=?", new String[] { file.getAbsolutePath() });
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		// Brackets keep an "or" in the caller's selection from escaping the type filter added
		// below, so "a or b" becomes "(a or b) and media_type=1". No selection matches every row.
		String where = selection == null ? "1" : "(" + selection + ")";
		// The first path segment is the volume. The internal volume matches no rows, images URIs
		// match only type 1, audio URIs only type 2, and any other path matches every row the
		// selection allows.
		if ("internal".equals(uri.getPathSegments().get(0)))
			where = "0";
		else if (uri.getPath().contains("/images/"))
			where += " and media_type=1";
		else if (uri.getPath().contains("/audio/"))
			where += " and media_type=2";
		return db.query("files", projection, where, args, null, null, sort);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
