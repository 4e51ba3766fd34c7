/*
 * Builds cached file lists from the MediaStore Files table on the internal and external volumes:
 * large files, videos, audio, documents and APKs, plus a recursive walk of each storage root's
 * download folder. Every load clears its list and refills it, so the getters keep returning the
 * same list instances, and rows whose file no longer exists are skipped. setContext must be called
 * before any load or delete, since context is assigned only there. loadApkFiles reports each item
 * through an optional Handler and deleteFiles through a required one; both stop early once their
 * CancelToken is cancelled.
 */
package com.alterel.main.mode;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.model.BigFileItem;
import com.alterel.main.model.FileScanOptions;
import com.alterel.main.mode.filetype.FileTypeHelper;
import com.alterel.main.util.FileInfoUtil;
import com.alterel.main.util.FileOpener;
import com.lb.library.CancelToken;
import com.lb.library.FileUtil;
import com.lb.library.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MediaFileManager {
	private static final Uri[] mediaUris;
	private static final String[] mediaProjection;
	private static final String[] documentExtensions;
	private static final String[] apkExtensions;
	private static MediaFileManager instance;

	public static MediaFileManager getInstance() {
		if (instance == null) {
			instance = new MediaFileManager();
		}
		return instance;
	}

	private Context context;
	private final List largeFiles = new ArrayList();
	private final List videoFiles = new ArrayList();
	private final List audioFiles = new ArrayList();
	private final List documentFiles = new ArrayList();
	private final List downloadFiles = new ArrayList();

	static {
		mediaUris = new Uri[] { MediaStore.Files.getContentUri("internal"),
				MediaStore.Files.getContentUri("external") };
		// The loaders read these columns by position: display name at 0, path at 1, size at 2 and
		// media_type at 3.
		mediaProjection = new String[] { "_display_name", "_data", "_size",
				"media_type" };
		documentExtensions = new String[] { ".txt", ".doc", ".xls", ".ppt",
				".docx", ".xlsx", ".pdf" };
		apkExtensions = new String[] { ".apk" };
	}

	/**
	 * A null list is ignored; every item is cast to BigFileItem.
	 */
	public static void deselectAll(List fileItems) {
		if (fileItems == null)
			return;
		for (Iterator it = fileItems.iterator(); it.hasNext();) {
			BigFileItem fileItem = (BigFileItem) it.next();
			fileItem.setSelected(false);
		}
	}

	/**
	 * Depth-first walk that adds every visible regular file under the given entries, recursing
	 * into directories. A null array, which listFiles returns for unreadable directories, adds
	 * nothing.
	 */
	private void scanFiles(List fileItems, File[] files) {
		if (files == null)
			return;
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (!file.exists() || file.isHidden())
				continue;
			if (file.isDirectory()) {
				scanFiles(fileItems, file.listFiles());
				continue;
			}
			BigFileItem bigFileItem = new BigFileItem();
			bigFileItem.setPath(file.getAbsolutePath());
			bigFileItem.setName(file.getName());
			bigFileItem.setSize(file.length());

			// map the detected file type onto the item category
			int category = FileTypeHelper.getFileType(bigFileItem.getPath()).type;
			// Remaps FileTypeHelper's type code: 4 becomes 1, 1 becomes 2, 2 becomes 3, and 3, 5,
			// 6 and 7 become 0; any other code passes through unchanged. A file detected as type 2
			// is therefore stored as 3.
			switch (category) {
			case 4:
				category = 1;
				break;
			case 1:
				category = 2;
				break;
			case 2:
				category = 3;
				break;
			case 3:
			case 5:
			case 6:
			case 7:
				category = 0;
				break;
			}
			bigFileItem.setType(category);

			bigFileItem.setSelected(false);
			bigFileItem.setDisplayName(FileInfoUtil.getDisplayName(context,
					bigFileItem.getPath()));
			fileItems.add(bigFileItem);
		}
	}

	/**
	 * A null or empty name gives false without a lookup. getApplicationInfo throws
	 * NameNotFoundException for an unknown package, which is caught and logged, so the result
	 * stays false; GET_UNINSTALLED_PACKAGES also counts packages that were removed with their data
	 * kept.
	 */
	private static boolean isPackageInstalled(PackageManager pm,
			String packageName) {
		if (pm == null || packageName == null || "".equals(packageName))
			return false;
		boolean installed = false;
		try {
			ApplicationInfo ai = pm.getApplicationInfo( packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			if (ai != null)
				installed = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return installed;
	}

	/**
	 * Plain case-sensitive suffix test: report.pdf matches and report.PDF does not.
	 */
	public static boolean isDocumentFile(String filepath) {
		boolean matched = false;
		String[] extensions = documentExtensions;
		int len = extensions.length;
		for (int i = 0; i < len; i++) {
			if (filepath.endsWith(extensions[i])) {
				matched = true;
				break;
			}
		}
		return matched;
	}

	/**
	 * The same case-sensitive suffix test, using the single .apk extension.
	 */
	public static boolean isApkFile(String filepath) {
		boolean matched = false;
		String[] extensions = apkExtensions;
		int len = extensions.length;
		for (int i = 0; i < len; i++) {
			if (filepath.endsWith(extensions[i])) {
				matched = true;
				break;
			}
		}
		return matched;
	}

	/**
	 * Reads APK rows from both volumes, skipping missing or zero-size files, and parses each
	 * archive for its version, package name, icon and label. Items start selected and are flagged
	 * installed by isPackageInstalled; an archive that fails to parse keeps a null package name
	 * and so counts as not installed. Cancellation is checked before each volume, before each row
	 * and after each item, and ends the scan with whatever has been collected.
	 */
	public final List loadApkFiles(Handler handler, CancelToken cancelSignal) {
		List apkFiles = new ArrayList();
		PackageManager pm = context.getPackageManager();
		String projection[] = { "_data", "_size", "date_added", "title" };
		for (int i = 0; i < mediaUris.length; i++) {
			if (cancelSignal != null && cancelSignal.isCancelled())
				break;
			// SQLite LIKE ignores ASCII case, so paths ending in .APK are returned too.
			Cursor cursor = context.getContentResolver().query(
					mediaUris[i], projection, "_data like '%.apk'", null,
					null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					if (cancelSignal != null && cancelSignal.isCancelled())
						break;
					String path = cursor.getString(0);
					long size = cursor.getLong(1);
					if (!FileUtil.exists(path) || size == 0)
						continue;
					AppInfoHolder appInfoHolder = new AppInfoHolder();
					PackageInfo packageInfo = pm.getPackageArchiveInfo( path,
							PackageManager.GET_ACTIVITIES);
					if (packageInfo != null) {
						appInfoHolder.setVersionName(packageInfo.versionName);
						appInfoHolder.setPackageName(packageInfo.packageName);
						ApplicationInfo applicationInfo = packageInfo.applicationInfo;
						if (applicationInfo != null) {
							// Pointing sourceDir and publicSourceDir at the archive lets loadIcon
							// and getApplicationLabel read resources from the uninstalled file.
							applicationInfo.sourceDir = path;
							applicationInfo.publicSourceDir = path;
							appInfoHolder.setIcon(applicationInfo.loadIcon(pm));
							appInfoHolder.setLabel(pm.getApplicationLabel( applicationInfo)
											.toString());
						}
					}
					appInfoHolder.setPath(path);
					appInfoHolder.setSize(size);
					appInfoHolder.setDateAdded(cursor.getLong(2));
					// Falls back to the MediaStore title when the archive gave no label.
					if (appInfoHolder.getLabel() == null
							|| "".equals(appInfoHolder.getLabel())) {
						appInfoHolder.setLabel(cursor.getString(3));
					}

					appInfoHolder.setSelected(true);
					if (isPackageInstalled(pm, appInfoHolder.getPackageName())) {
						appInfoHolder.setInstalled(true);
					} else {
						appInfoHolder.setInstalled(false);
					}

					apkFiles.add(appInfoHolder);
					if (handler != null) {
						// Each APK found is posted as what 4 and arg1 2, with the item as obj.
						handler.obtainMessage(4, 2, 0, appInfoHolder).sendToTarget();
					}
					if (cancelSignal != null && cancelSignal.isCancelled()) {
						break;
					}
				}
				cursor.close();
			}
		}
		return apkFiles;
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Deletes the selected items one by one, ignoring the delete result, and posts each one as
	 * what 6 and arg1 2. handler must be non-null whenever any item is selected.
	 */
	public final void deleteFiles(List files, Handler handler, CancelToken cancelSignal) {
		AppInfoHolder file;
		for (Iterator it = files.iterator(); it.hasNext();) {
			file = (AppInfoHolder) it.next();
			if (cancelSignal != null && cancelSignal.isCancelled())
				break;
			if (file.isSelected()) {
				FileOpener.delete( context, file.getPath());
				handler.obtainMessage(6, 2, 0, file).sendToTarget();
			}
			try {
				// Pauses 200 ms after every item, selected or not, so 10 items block the calling
				// thread for about 2 seconds; an interrupt is logged and the loop goes on.
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public final List getLargeFiles() {
		return largeFiles;
	}

	public final List getVideoFiles() {
		return videoFiles;
	}

	public final List getAudioFiles() {
		return audioFiles;
	}

	public final List getDocumentFiles() {
		return documentFiles;
	}

	public final List getDownloadFiles() {
		return downloadFiles;
	}

	/**
	 * Lists files of at least 10 MiB (10485760 bytes) and keeps each media kind the scan options
	 * include. Files of any other kind are always kept.
	 */
	public final List loadLargeFiles() {
		largeFiles.clear();
		ContentResolver cr = context.getContentResolver();
		FileScanOptions scanOptions = MyApplication.preferences.getFileScanOptions();
		for (int i = 0; i < mediaUris.length; i++) {
			// The query itself applies the 10485760-byte floor.
			Cursor cursor = cr.query(mediaUris[i],
					mediaProjection, "(_size>=10485760)", null,
					null);
			if (cursor == null)
				continue;
			while (cursor.moveToNext()) {
				String path = cursor.getString(1);
				if (!FileUtil.exists(path))
					continue;
				BigFileItem bigFileItem = new BigFileItem();
				bigFileItem.setPath(path);
				bigFileItem.setName(cursor.getString(0));
				bigFileItem.setSize(cursor.getLong(2));
				bigFileItem.setType(cursor.getInt(3));
				bigFileItem.setSelected(false);
				// media_type 3, 2 and 1 are MediaStore's video, audio and image codes. Only rows
				// outside those codes reach the extension checks, so a large .pdf with type 0 is
				// treated as a document. Videos get a cover path, audio gets its artist and
				// duration from a separate lookup, and the rest get a display name.
				if (bigFileItem.getType() == 3) {
					if (scanOptions.video) {
						bigFileItem.setCover(FileInfoUtil.getCoverPath(path));
						largeFiles.add(bigFileItem);
					}
				} else if (bigFileItem.getType() == 2) {
					if (scanOptions.audio) {
						BigFileItem audioFileItem = FileInfoUtil
								.loadBigFileInfo(cr, path);
						bigFileItem.setArtist(audioFileItem.getArtist());
						bigFileItem.setDuration(audioFileItem.getDuration());
						largeFiles.add(bigFileItem);
					}
				} else if (bigFileItem.getType() == 1) {
					if (scanOptions.image) {
						bigFileItem.setDisplayName(FileInfoUtil.getDisplayName( context, path));
						largeFiles.add(bigFileItem);
					}
				} else if (isDocumentFile(path)) {
					if (scanOptions.document) {
						bigFileItem.setDisplayName(FileInfoUtil.getDisplayName( context, path));
						largeFiles.add(bigFileItem);
					}
				} else if (isApkFile(path)) {
					if (scanOptions.software) {
						bigFileItem.setDisplayName(FileInfoUtil.getDisplayName( context, path));
						largeFiles.add(bigFileItem); 
					}
				} else {
					bigFileItem.setDisplayName(FileInfoUtil.getDisplayName( context, path));
					largeFiles.add(bigFileItem);
				}
			}
			cursor.close();
		}
		return largeFiles;
	}

	public final List loadVideoFiles() {
		videoFiles.clear();
		ContentResolver cr = context.getContentResolver();
		for (int i = 0; i < mediaUris.length; i++) {
			// MediaStore media_type 3 marks video rows; each one gets a cover path.
			Cursor cursor = cr.query(mediaUris[i],
					mediaProjection, "(media_type==3)", null,
					null);
			if (cursor == null) {
				continue;
			}
			while (cursor.moveToNext()) {
				String path = cursor.getString(1);
				if (!FileUtil.exists(path)) {
					continue;
				}
				BigFileItem bigFileItem = new BigFileItem();
				bigFileItem.setPath(path);
				bigFileItem.setName(cursor.getString(0));
				bigFileItem.setSize(cursor.getLong(2));
				bigFileItem.setType(cursor.getInt(3));
				bigFileItem.setSelected(false);
				bigFileItem.setCover(FileInfoUtil.getCoverPath(path));
				videoFiles.add(bigFileItem);
			}

			cursor.close();
		}

		return videoFiles;
	}

	public final List loadAudioFiles() {
		audioFiles.clear();
		ContentResolver cr = context.getContentResolver();
		for (int i = 0; i < mediaUris.length; i++) {
			Cursor cursor = cr.query(mediaUris[i],
					mediaProjection, "(media_type==2)", null,
					null);
			if (cursor == null) {
				continue;
			}
			while (cursor.moveToNext()) {
				String path = cursor.getString(1);
				if (!FileUtil.exists(path)) {
					continue;
				}
				BigFileItem audioFileItem = FileInfoUtil.loadBigFileInfo(cr,
						path);
				// Rows whose looked-up duration is zero or less are skipped.
				if (audioFileItem.getDuration() <= 0) {
					continue;
				}
				BigFileItem bigFileItem = new BigFileItem();
				bigFileItem.setPath(path);
				bigFileItem.setName(cursor.getString(0));
				bigFileItem.setSize(cursor.getLong(2));
				bigFileItem.setType(cursor.getInt(3));
				bigFileItem.setSelected(false);
				bigFileItem.setArtist(audioFileItem.getArtist());
				bigFileItem.setDuration(audioFileItem.getDuration());
				audioFiles.add(bigFileItem);
			}
			cursor.close();
		}
		return audioFiles;
	}

	/**
	 * Queries every row of both volumes with no selection, keeps only paths with a document
	 * extension and stores them with type 4. Any exception is logged, and the list gathered so far
	 * is returned.
	 */
	public final List loadDocumentFiles() {
		documentFiles.clear();
		try {
			for (int i = 0; i < mediaUris.length; i++) {
				ContentResolver cr = context.getContentResolver();
				Cursor cursor = cr.query(mediaUris[i],
						mediaProjection, null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String path = cursor.getString(1);
						if (!FileUtil.exists(path)) {
							continue;
						} else if (!isDocumentFile(path)) {
							continue;
						}
						BigFileItem bigFileItem = new BigFileItem();
						bigFileItem.setPath(path);
						bigFileItem.setName(cursor.getString(0));
						bigFileItem.setSize(cursor.getLong(2));
						bigFileItem.setType(4);
						bigFileItem.setSelected(false);
						bigFileItem.setDisplayName(FileInfoUtil.getDisplayName( context, path));
						documentFiles.add(bigFileItem);
					}
					cursor.close();
				}
			}

		} catch (Exception e) {
			LogUtil.error("loadDocumentList", "Exception:" + e.toString());
		}
		return documentFiles;
	}

	/**
	 * Looks for a folder named exactly download directly under each storage root, adding the
	 * separator only when it is missing: both /storage/x and /storage/x/ become
	 * /storage/x/download. Roots without that folder are skipped.
	 */
	public final List loadDownloadFiles() {
		downloadFiles.clear();
		List drivePaths = FileUtil.getStoragePaths( context);
		for (Iterator it = drivePaths.iterator(); it.hasNext();) {
			String path = (String) it.next();
			String newPath = ((path.endsWith(File.separator)) ? (path + "download")
					: (path + File.separator + "download"));
			File downloadFile = new File(newPath);
			if (!downloadFile.exists()) {
				continue;
			}
			scanFiles(downloadFiles, downloadFile.listFiles());
		}
		return downloadFiles;
	}

}
