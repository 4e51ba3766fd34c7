/*
 * Checks the large-file screen. Files are registered through MediaFiles and loaded into
 * MediaFileManager before the activity is built, so the screen starts on a filled list. AsyncTask
 * work runs inline through an overridden executor, so background steps finish inside the click
 * that starts them, and reset() restores the executor after each test. The tests cover the
 * first-run hint dialog, the totals per kind, ticking a file, deleting it after confirmation, and
 * the result code on back.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.mode.MediaFileManager;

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

@RunWith(RobolectricTestRunner.class)
public class BigfileActivityTest {
	/**
	 * One mebibyte: a size of 11 * MB is shown as "11.0 MB".
	 */
	private static final long MB = 1024 * 1024;

	@Before
	public void setUp() {
		MediaFiles.setUp();
		// Runnable::run runs each task at once on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void groupsBigFilesByKindAndCleansTheTickedOnes() throws Exception {
		File video = MediaFiles.add("Movies/v.mp4", 11 * MB, 3, "Movies");
		File pdf = MediaFiles.add("Documents/p.pdf", 12 * MB, 0, null);
		// The 1 MB mp3 is left out: 11 + 12 gives the "23.0 MB" checked below.
		MediaFiles.add("Music/small.mp3", MB, 2, "Music");
		MediaFileManager.getInstance().loadLargeFiles();
		BigfileActivity activity = Robolectric.buildActivity(BigfileActivity.class).setup().get();

		// The hint flag is unset at this point, so the screen shows the hint dialog on open.
		// Ticking its check box and pressing its button stores the flag.
		Dialog hint = ShadowDialog.getLatestDialog();
		hint.findViewById(R.id.bigfile_dialog_check).performClick();
		assertTrue(hint.findViewById(R.id.bigfile_dialog_icon).isSelected());
		hint.findViewById(R.id.bigfile_dialog_btn).performClick();
		assertFalse(hint.isShowing());
		assertTrue(MyApplication.preferences.isBigFileHintShown());

		assertEquals("23.0 MB can be cleaned", text(activity.getWindow().getDecorView(), R.id.bigfile_message));
		View videos = activity.findViewById(R.id.bigfile_item_01);
		assertEquals("11.0 MB", text(videos, R.id.bigfile_item_size));
		// A kind with no listed file is hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.bigfile_item_02).getVisibility());
		assertEquals("12.0 MB", text(activity.findViewById(R.id.bigfile_item_04), R.id.bigfile_item_size));

		ListView list = (ListView) videos.findViewById(R.id.bigfile_item_listView);
		// Tapping the group header expands its list and marks the group icon as selected.
		videos.findViewById(R.id.bigfile_item_view).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertTrue(videos.findViewById(R.id.bigfile_item_icon).isSelected());
		// The list creates its rows on layout, which runs only after the main looper idles. Until
		// then getChildAt(0) would be null.
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(0);
		assertEquals("v.mp4", text(row, R.id.bigfile_file_name));
		row.performClick();
		// The row is fetched again after idling because the list redraws its rows after the tick.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getChildAt(0).findViewById(R.id.bigfile_file_check).isSelected());
		// The button text carries the total of the ticked files, 11.0 MB here.
		assertEquals("Clean(11.0 MB)", text(activity.getWindow().getDecorView(), R.id.bigfile_button));

		activity.findViewById(R.id.bigfile_button).performClick();
		// Cleaning asks for confirmation first. Only the confirm button in that dialog deletes the
		// file.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bigfile_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(video.exists());
		assertTrue(pdf.exists());
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		// The video group is hidden once its only file is gone, and the total falls to the pdf's
		// 12.0 MB.
		assertEquals(View.GONE, videos.getVisibility());
		assertEquals("12.0 MB can be cleaned", text(activity.getWindow().getDecorView(), R.id.bigfile_message));

		activity.findViewById(R.id.bigfile_back).performClick();
		// Back returns RESULT_OK after a deletion. The next test gets RESULT_CANCELED when nothing
		// was deleted.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void cleanWithNothingTickedOnlyWarnsAndAHiddenHintStaysHidden() throws Exception {
		// Marking the hint as already shown means no dialog at all appears on open.
		MyApplication.preferences.setBigFileHintShown(true);
		File video = MediaFiles.add("Movies/v.mp4", 11 * MB, 3, "Movies");
		MediaFileManager.getInstance().loadLargeFiles();
		BigfileActivity activity = Robolectric.buildActivity(BigfileActivity.class).setup().get();
		assertNull(ShadowDialog.getLatestDialog());

		activity.findViewById(R.id.bigfile_button).performClick();
		assertEquals("Select files first", ShadowToast.getTextOfLatestToast());
		// With nothing ticked there is only a toast: no confirmation dialog, and the file stays.
		assertNull(ShadowDialog.getLatestDialog());
		activity.findViewById(R.id.bigfile_back).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertTrue(video.exists());
	}
}
