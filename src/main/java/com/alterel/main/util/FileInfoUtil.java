package com.alterel.main.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alterel.main.model.BigFileItem;

import java.io.File;

/** Names, covers and audio details of files found by MediaFileManager. */
public final class FileInfoUtil {
	private FileInfoUtil() {
	}

	/** The app label for an APK that can be read, else the file name. */
	public static String getDisplayName(Context context, String path) {
		// The suffix check is case-sensitive, so ".APK" falls through to the file name.
		if (path.endsWith(".apk")) {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageArchiveInfo(path, 0);
			if (info != null && info.applicationInfo != null) {
				ApplicationInfo ai = info.applicationInfo;
				// Label resources are read from the source paths, so for an APK that isn't
				// installed they must point at the archive.
				ai.sourceDir = path;
				ai.publicSourceDir = path;
				CharSequence label = pm.getApplicationLabel(ai);
				if (label != null)
					return label.toString();
			}
		}
		return new File(path).getName();
	}

	/** What the image loader shows for a video: the video file itself. */
	public static String getCoverPath(String path) {
		return path;
	}

	/** Artist and duration (ms) of an audio file from MediaStore; duration 0 when not found. */
	public static BigFileItem loadBigFileInfo(ContentResolver cr, String path) {
		BigFileItem item = new BigFileItem();
		item.setPath(path);
		Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION },
				MediaStore.Audio.Media.DATA + "=?", new String[] { path }, null);
		// The query can return null; the artist then stays unset and the duration stays 0.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Only the first row is read when several rows share the path.
				item.setArtist(cursor.getString(0));
				item.setDuration(cursor.getLong(1));
			}
			cursor.close();
		}
		return item;
	}
}
