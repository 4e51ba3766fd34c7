/*
 * Queries the MediaStore image tables on the internal and external volumes to build two cached
 * lists: camera and screenshot images of at least 1 MiB, and images of at most 10 KiB. setContext
 * must be called before either load. Each load clears its list before refilling it, so the getters
 * keep returning the same list instances. groupImages turns any such list into CleanGroups keyed
 * by bucket name.
 */
package com.alterel.main.mode;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.alterel.main.model.CleanChild;
import com.alterel.main.model.CleanGroup;
import com.lb.library.FileUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class ImageManager {
	private static ImageManager instance;
	/**
	 * 单例模式
	 */
	public static ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	private static final Uri[] imageUris = { MediaStore.Images.Media.INTERNAL_CONTENT_URI , MediaStore.Images.Media.EXTERNAL_CONTENT_URI  };
	/**
	 * Column order matters: the loaders read the name at 0, the path at 1, the size at 2, the
	 * bucket name at 3 and the bucket id at 4.
	 */
	private static String[] imageProjection = { "_display_name", "_data", "_size", "bucket_display_name", "bucket_id" };
	private Context context;
	/**
	 * 相机、截屏
	 */
	private final ArrayList bucketImages = new ArrayList();
	/**
	 * 小图，小于10k
	 */
	private final ArrayList smallImages = new ArrayList();

	/**
	 * Works on a copy, so the passed list is left unchanged, and marks every item selected. Each
	 * pass seeds a group from the first remaining item and pulls in all others whose bucket name
	 * equals the group's; for buckets Camera, Screenshots, Camera the result is two groups, with
	 * the third item joining the first.
	 */
	public static ArrayList groupImages(ArrayList fileItems) {
		ArrayList remaining = new ArrayList(fileItems);
		ArrayList imageGroups = new ArrayList();
		while (!remaining.isEmpty()) {
			CleanChild first = (CleanChild) remaining.remove(0);
			first.setSelected(true);
			CleanGroup imageGroup = new CleanGroup(first);
			for (Iterator itx = remaining.iterator(); itx.hasNext();) {
				CleanChild fileItem = (CleanChild) itx.next();
				fileItem.setSelected(true);
				if (imageGroup.bucketName.equals(fileItem.getBucketName())) {
					imageGroup.children.add(fileItem);
				}
			}
			remaining.removeAll(imageGroup.children);
			imageGroups.add(imageGroup);
		}
		return imageGroups;
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Only the bucket list is affected; the small-image list is left as it is.
	 */
	public final void removeImage(CleanChild itemFile) {
		if (bucketImages.contains(itemFile))
			bucketImages.remove(itemFile);
	}
	
	public final ArrayList getBucketImages() {
		return bucketImages;
	}
	
	public final ArrayList getSmallImages() {
		return smallImages;
	}
	
	public final ArrayList loadBucketImages() {
		bucketImages.clear();
		for (int i = 0; i < imageUris.length; i++) {
			ContentResolver cr = context.getContentResolver();
			// LOWER makes the bucket name match case-insensitive; rows under 1048576 bytes (1
			// MiB), or whose file is gone, are skipped below.
			Cursor cursor = cr.query(imageUris[i],
					imageProjection,
					"LOWER(bucket_display_name) in ('camera', 'screenshots')",
					null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(1);
					long size = cursor.getLong(2);
					if (FileUtil.exists(path)&& size >= 1048576) {
						CleanChild imageFileItem = new CleanChild();
						imageFileItem.setPath(path);
						imageFileItem.setSize(size);
						imageFileItem.setName(cursor.getString(0));
						imageFileItem.setBucketName(cursor.getString(3));
						imageFileItem.setBucketId(cursor.getInt(4));
						imageFileItem.setSelected(true);
						bucketImages.add(imageFileItem);
					}
				}
				cursor.close();
			}
		}
		return bucketImages;
	}

	public final ArrayList loadSmallImages() {
		smallImages.clear();
		for (int i = 0; i < imageUris.length; i++) {
			ContentResolver cr = context.getContentResolver();
			// The size limit is 10 * 1024 = 10240 bytes, inclusive, and there is no bucket filter.
			Cursor cursor = cr.query(imageUris[i],
					imageProjection,
					"_size <= (10 * 1024)", null, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(1);
					if (!FileUtil.exists(path)) {
						continue;
					}
					CleanChild imageFileItem = new CleanChild();
					imageFileItem.setPath(path);
					imageFileItem.setName(cursor.getString(0));
					imageFileItem.setSize(cursor.getLong(2));
					imageFileItem.setBucketName(cursor.getString(3));
					imageFileItem.setBucketId(cursor.getInt(4));
					imageFileItem.setSelected(true);
					smallImages.add(imageFileItem);

				}
				cursor.close();
			}
		}
		return smallImages;
	}

}
