/*
 * Maps a path to a FileType: it takes the extension, asks Android's MimeTypeMap for the MIME type,
 * and sorts that type into the kind codes by prefix and keyword.
 */
package com.alterel.main.mode.filetype;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/** Tells the kind of a file from its extension. */
public final class FileTypeHelper {
	private FileTypeHelper() {
	}

	/** Never null. */
	public static FileType getFileType(String path) {
		String ext = "";
		int dot = path.lastIndexOf('.');
		// The dot must come after the last slash, so "/dir.d/file" has no extension, while
		// "Song.MP3" gives "mp3".
		if (dot >= 0 && dot > path.lastIndexOf('/'))
			ext = path.substring(dot + 1).toLowerCase(Locale.US);
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		if (mime == null)
			return new FileType(0, "*/*");
		// html is tested before text/, so "text/html" becomes 7, not 3.
		int type = 0;
		if (mime.startsWith("audio/"))
			type = 1;
		else if (mime.startsWith("video/"))
			type = 2;
		else if (mime.startsWith("image/"))
			type = 4;
		else if (mime.equals("application/vnd.android.package-archive"))
			type = 5;
		else if (mime.contains("html"))
			type = 7;
		else if (mime.startsWith("text/") || mime.equals("application/pdf") || mime.contains("msword")
				|| mime.contains("officedocument") || mime.contains("ms-excel") || mime.contains("ms-powerpoint"))
			type = 3;
		else if (mime.contains("zip") || mime.contains("rar") || mime.contains("7z") || mime.contains("tar"))
			type = 6;
		return new FileType(type, mime);
	}
}
