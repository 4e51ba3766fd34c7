/*
 * Checks the small-image cleaning screen. Images are registered through MediaFiles and loaded with
 * ImageManager.loadSmallImages before the activity starts, and AsyncTask work runs inline. Group
 * and child rows reuse the same view ids, so the helpers walk the grid's view tree and collect
 * every view with an id in order, and a test picks one by its index. The tests cover grouping by
 * album, the size total on the button, unchecking, deleting, opening the preview, the help dialog
 * and the result codes.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.ImageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CleanSmallActivityTest {

	@Before
	public void setUp() {
		MediaFiles.setUp();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
	}

	private static CleanSmallActivity start() {
		CleanSmallActivity activity = Robolectric.buildActivity(CleanSmallActivity.class).setup().get();
		// Idling lets work posted to the main looper during startup run, so the grid shows the
		// loaded images.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The shown views with this id, top to bottom. */
	private static List<View> views(View root, int id, List<View> found) {
		// Depth-first walk that visits a parent before its children, so the list comes out in the
		// order the grid shows it, top to bottom.
		if (root.getId() == id)
			found.add(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				views(((ViewGroup) root).getChildAt(i), id, found);
		return found;
	}

	private static List<View> views(Activity activity, int id) {
		// Idles first so the walk sees the grid after any pending updates.
		shadowOf(Looper.getMainLooper()).idle();
		return views(activity.findViewById(R.id.small_gridView), id, new ArrayList<View>());
	}

	private static String button(Activity activity) {
		return ((TextView) activity.findViewById(R.id.small_button)).getText().toString();
	}

	@Test
	public void groupsSmallImagesByAlbumAndCleansTheCheckedOnes() throws Exception {
		File a = MediaFiles.add("icons/a.png", 1000, 1, "icons");
		File b = MediaFiles.add("icons/b.png", 2000, 1, "icons");
		File c = MediaFiles.add("thumbs/c.png", 3072, 1, "thumbs");
		// The 50,000-byte camera photo is not grouped, which leaves the two albums icons and
		// thumbs.
		MediaFiles.add("DCIM/Camera/big.jpg", 50000, 1, "Camera");
		ImageManager.getInstance().loadSmallImages();
		CleanSmallActivity activity = start();
		assertEquals(2, views(activity, R.id.compress_group_name).size());
		// All three small images start checked: 1000 + 2000 + 3072 = 6072 bytes, and 6072 / 1024 ≈
		// 5.93 shows as "5.9 KB".
		assertEquals("Clean(5.9 KB)", button(activity));

		// Child check 2 in view order is c in thumbs. Unchecking it leaves 3000 bytes, about 2.93
		// KB, shown as "2.9 KB", and clears the thumbs group check at index 1.
		views(activity, R.id.compress_child_check).get(2).performClick();
		assertEquals("Clean(2.9 KB)", button(activity));
		assertFalse(views(activity, R.id.compress_group_check).get(1).isSelected());

		activity.findViewById(R.id.small_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the checked images a and b are deleted, while c stays on disk.
		assertFalse(a.exists());
		assertFalse(b.exists());
		assertTrue(c.exists());
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		// The icons group has no images left and is removed, leaving only thumbs.
		assertEquals(1, views(activity, R.id.compress_group_name).size());
		activity.findViewById(R.id.small_back).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aThumbnailOpensThePreviewAndNothingCheckedCleansNothing() throws Exception {
		File a = MediaFiles.add("icons/a.png", 1000, 1, "icons");
		ImageManager.getInstance().loadSmallImages();
		CleanSmallActivity activity = start();

		((View) views(activity, R.id.compress_child_image).get(0).getParent()).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(0, preview.getIntExtra("child", -1));
		assertEquals(1, ((ArrayList) preview.getSerializableExtra("list")).size());

		// Clicking the only group's check unchecks all its images, so the button text loses its
		// size.
		views(activity, R.id.compress_group_check).get(0).performClick();
		assertEquals("Clean", button(activity));
		activity.findViewById(R.id.small_button).performClick();
		assertEquals("Select images first", ShadowToast.getTextOfLatestToast());
		assertTrue(a.exists());

		activity.findViewById(R.id.small_help).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		activity.findViewById(R.id.small_back).performClick();
		// Nothing was deleted, so back returns RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
