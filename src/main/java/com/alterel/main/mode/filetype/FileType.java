package com.alterel.main.mode.filetype;

/**
 * The kind of a file: 0 unknown, 1 audio, 2 video, 3 text/document, 4 image, 5 apk, 6 archive,
 * 7 web page; and its MIME type ("*" + "/*" when unknown).
 */
public class FileType {
	/**
	 * One of the kind numbers above; 0 whenever the MIME type is unknown.
	 */
	public final int type;
	public final String mimeType;

	public FileType(int type, String mimeType) {
		this.type = type;
		this.mimeType = mimeType;
	}
}
