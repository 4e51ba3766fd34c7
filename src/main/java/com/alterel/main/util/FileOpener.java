package com.alterel.main.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.alterel.main.mode.file.FileItem;
import com.alterel.main.mode.filetype.FileTypeHelper;
import com.lb.library.CancelToken;
import com.lb.library.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Opens, deletes, copies/moves and compresses files. */
public final class FileOpener {
	/** JPEG quality of a compressed photo. */
	private static final int COMPRESS_QUALITY = 70;

	private FileOpener() {
	}

	/** Opens the file with an app that views its type. */
	public static void open(Context context, FileItem item) {
		File file = item.file;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), FileTypeHelper.getFileType(file.getPath()).mimeType);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no app views this type, nothing opens and nothing is shown.
			e.printStackTrace();
		}
	}

	/** Deletes the file (a directory with its contents) and its MediaStore rows; true when it is gone. */
	public static boolean delete(Context context, String path) {
		File file = new File(path);
		// Success is judged by whether the file still exists, not by what this call returns.
		FileUtil.delete(file);
		// The MediaStore rows are removed by path, so media lists drop the file too.
		context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?",
				new String[] { path });
		return !file.exists();
	}

	/** Copies (or moves) src into the directory dstDir; true on success. */
	public static boolean transferFile(Context context, String src, String dstDir, boolean move) {
		File source = new File(src);
		// The target keeps the source's name. An existing file of that name is overwritten, and an
		// existing directory is merged into.
		File target = new File(dstDir, source.getName());
		// Renaming works only within one filesystem; when it fails, a move becomes a copy followed
		// by a delete.
		if (move && source.renameTo(target))
			return true;
		try {
			copy(source, target);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		if (move)
			return delete(context, src);
		return true;
	}

	private static void copy(File source, File target) throws IOException {
		if (source.isDirectory()) {
			if (!target.exists() && !target.mkdirs())
				throw new IOException("cannot create " + target);
			File[] children = source.listFiles();
			// A directory whose children can't be listed is copied as an empty directory.
			if (children != null)
				for (File child : children)
					copy(child, new File(target, child.getName()));
			return;
		}
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// read() returns -1 at the end of the file.
				while ((n = in.read(buffer)) > 0)
					out.write(buffer, 0, n);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/** Re-encodes the photo as a JPEG of lower quality in place; false when it can't be read, would not get smaller or the job is cancelled. */
	public static boolean compressImage(Context context, String path, CancelToken token) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null)
			return false;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, bytes);
		// Only the encoded bytes are needed from here on, so the bitmap is freed at once.
		bitmap.recycle();
		// Cancellation is checked after encoding and before any write, so a cancelled photo is
		// left as it was.
		if (token != null && token.isCancelled())
			return false;
		// the photo is replaced only when the new encoding is smaller
		if (bytes.size() >= new File(path).length())
			return false;
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				bytes.writeTo(out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
