/*
 * Robolectric tests of the deep-clean screen, whose seven rows scan the media store served by
 * MediaFiles and files on the emulated storage. setUp registers an empty store and runs AsyncTask
 * bodies inline, so a scan ends during the lifecycle call or looper idle that starts it. The tests
 * check each row's message and the header total kept in fileSize. They also check that a row is
 * scanned again only when the cleaner it opens returns RESULT_OK.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DeepCleanActivityTest {
	/**
	 * 1048576 bytes; a size of 1024 bytes shows as 1.0 KB.
	 */
	private static final long MB = 1024 * 1024;
	/**
	 * Row views in screen order; the index given to message and returnFromRow picks from here.
	 */
	private static final int[] ITEMS = { R.id.deepclean_item_01, R.id.deepclean_item_02, R.id.deepclean_item_03,
			R.id.deepclean_item_04, R.id.deepclean_item_05, R.id.deepclean_item_06, R.id.deepclean_item_07 };

	@Before
	public void setUp() {
		MediaFiles.setUp();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		// Clears the inline executor set in setUp.
		ShadowPausedAsyncTask.reset();
	}

	private static String message(Activity activity, int row) {
		View item = activity.findViewById(ITEMS[row]);
		// A hidden row reads as "gone" so tests can tell it apart from an empty message.
		return item.getVisibility() == View.GONE ? "gone"
				: ((TextView) item.findViewById(R.id.deepclean_item_message)).getText().toString();
	}

	/**
	 * Joins the text of every TextView below the view, depth first, each followed by a space. A
	 * leaf that is neither a TextView nor a ViewGroup gives an empty string because the loop
	 * condition fails at once.
	 */
	private static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + " ";
		String all = "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			all += texts(((ViewGroup) view).getChildAt(i));
		return all;
	}

	private static DeepCleanActivity start() {
		DeepCleanActivity activity = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Taps the row, then comes back from its cleaner with the given result. */
	private static ShadowActivity.IntentForResult returnFromRow(DeepCleanActivity activity, int row, int result) {
		activity.findViewById(ITEMS[row]).findViewById(R.id.deepclean_item_view).performClick();
		// Takes the recorded start request; receiveResult then delivers the result through
		// onActivityResult with that request's code.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(started.intent, result, null);
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	@Test
	public void scansSevenRowsAndRescansTheRowWhoseCleanerReturnsOk() throws Exception {
		// MediaFiles.add takes path, size, media_type and bucket. The -1 on the zip writes no
		// store row, so that file exists only on disk yet is still counted in the last row.
		File video = MediaFiles.add("Movies/a.mp4", 12 * MB, 3, "Movies");
		MediaFiles.add("Music/b.mp3", 2 * MB, 2, "Music");
		MediaFiles.add("Documents/c.docx", 3 * MB, 0, null);
		MediaFiles.add("DCIM/Camera/d.jpg", 2 * MB, 1, "Camera");
		MediaFiles.add("icons/e.png", 1024, 1, "icons");
		MediaFiles.add("download/f.zip", MB, -1, null);

		// Only create() has run, so the screen is checked before start and resume.
		ActivityController<DeepCleanActivity> controller = Robolectric.buildActivity(DeepCleanActivity.class).create();
		DeepCleanActivity activity = controller.get();
		// a row still scanning opens nothing
		activity.findViewById(ITEMS[1]).findViewById(R.id.deepclean_item_view).performClick();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		controller.start().resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1 files, 12.0 MB", message(activity, 0));
		assertEquals("1 videos, 12.0 MB", message(activity, 1));
		assertEquals("1 audio files, 2.0 MB", message(activity, 2));
		assertEquals("1 documents, 3.0 MB", message(activity, 3));
		assertEquals("1 photos, 2.0 MB", message(activity, 4));
		assertEquals("1 images, 1.0 KB", message(activity, 5));
		assertEquals("1 files, 1.0 MB", message(activity, 6));
		// the big files are also in the other rows, so they are not added to the total
		assertEquals(20 * MB + 1024, activity.fileSize);
		// The 1 KB is lost in the one-decimal rounding of the header.
		assertEquals("20.0 MB Found", texts(activity.findViewById(R.id.deepclean_assemble)).trim());

		// The video leaves both disk and store before the cleaner returns, as if the cleaner had
		// deleted it.
		MediaFiles.remove(video);
		ShadowActivity.IntentForResult started = returnFromRow(activity, 1, Activity.RESULT_OK);
		assertEquals(MyFileCleanActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(0, started.intent.getIntExtra("type", -1));
		assertEquals(2, started.requestCode);
		// An emptied row is hidden and its 12 MB is taken off the total, leaving 8 MB plus 1024
		// bytes.
		assertEquals("gone", message(activity, 1));
		assertEquals(8 * MB + 1024, activity.fileSize);
	}

	@Test
	public void repeatedRescansKeepTheTotalRightAndOtherResultsRescanNothing() throws Exception {
		File b = MediaFiles.add("Music/b.mp3", 5 * MB, 2, "Music");
		File c = MediaFiles.add("Music/c.mp3", 3 * MB, 2, "Music");
		MediaFiles.add("Music/d.mp3", 2 * MB, 2, "Music");
		DeepCleanActivity activity = start();
		assertEquals(10 * MB, activity.fileSize);

		MediaFiles.remove(b);
		// A cancelled result leaves the row as it was scanned before, still counting the deleted
		// file.
		returnFromRow(activity, 2, Activity.RESULT_CANCELED);
		assertEquals("3 audio files, 10.0 MB", message(activity, 2));

		returnFromRow(activity, 2, Activity.RESULT_OK);
		// The rescan finds only c and d, so the total drops from 10 MB to 5 MB.
		assertEquals(5 * MB, activity.fileSize);
		MediaFiles.remove(c);
		// A second rescan subtracts the row's latest size, 5 MB, not its first, 10 MB, leaving 2
		// MB.
		returnFromRow(activity, 2, Activity.RESULT_OK);
		assertEquals("1 audio files, 2.0 MB", message(activity, 2));
		assertEquals(2 * MB, activity.fileSize);
	}
}
