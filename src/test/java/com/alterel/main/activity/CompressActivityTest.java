/*
 * Tests photo compression end to end on real JPEG files. photo() encodes random-noise bitmaps with
 * native graphics, so the files have true sizes and decode again. AsyncTask work is queued in
 * tasks rather than run, so a test can look at the screen between pressing start and the work
 * running. runTasks() then drains the queue together with the main looper. Expected savings are
 * 78% of the original bytes, formatted with SizeFormatter in the same way as the screen's
 * estimate. FileOpener.compressImage is also called directly to check when it replaces a file and
 * when it respects a cancel.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.mode.ImageManager;
import com.alterel.main.util.FileOpener;
import com.alterel.main.util.SizeFormatter;
import com.lb.library.CancelToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Photo compression: photos are real JPEG files in the test's storage, listed by a MediaStore provider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressActivityTest {

	/** Background work is queued here and run by runTasks(), so a test can act while a task waits. */
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	/**
	 * A fixed seed gives the same pixels on every run, and so the same JPEG sizes.
	 */
	private final Random random = new Random(7);

	@Before
	public void setUp() {
		MediaFiles.setUp();
		// tasks::add only queues the work, and nothing runs until runTasks().
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
	}

	private void runTasks() {
		// Running a task can post work to the main looper, and idling can queue new tasks, so the
		// loop ends only when a full pass leaves the queue empty.
		do {
			while (!tasks.isEmpty())
				tasks.remove(0).run();
			shadowOf(Looper.getMainLooper()).idle();
		} while (!tasks.isEmpty());
	}

	/** A JPEG of noise, side x side pixels at the given quality, with its MediaStore row in the bucket. */
	File photo(String bucket, String name, int side, int quality) throws Exception {
		int[] pixels = new int[side * side];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
		// The entry is registered with the JPEG's byte count, and the encoded bytes are then
		// written into the returned file so its length matches.
		File file = MediaFiles.add("DCIM/" + bucket + "/" + name, jpeg.size(), 1, bucket);
		FileOutputStream out = new FileOutputStream(file);
		jpeg.writeTo(out);
		out.close();
		return file;
	}

	/** Loads the photos as the deep clean screen does, then opens the compress screen on its list. */
	CompressActivity open() {
		// The manager's bucket list is filled before the activity is built, because the screen
		// works from that list.
		ImageManager.getInstance().loadBucketImages();
		ActivityController<CompressActivity> controller = Robolectric.buildActivity(CompressActivity.class).setup();
		runTasks();
		return controller.get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void collect(View view, int id, List<View> found) {
		// Same parent-before-child walk as in CleanSmallActivityTest, starting from the whole
		// decor view.
		if (view.getId() == id)
			found.add(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), id, found);
	}

	private static List<View> views(Activity activity, int id) {
		List<View> found = new ArrayList<View>();
		collect(activity.getWindow().getDecorView(), id, found);
		return found;
	}

	private static String saving(long bytes) {
		// Rebuilds the screen's estimate: 78% of the bytes, the value with one decimal place and
		// the unit straight after it. For 1,000,000 bytes, 780,000 bytes are formatted.
		return new DecimalFormat("###.0").format(SizeFormatter.toSizeInfo((long) (bytes * 0.78D)).value)
				+ SizeFormatter.toSizeInfo((long) (bytes * 0.78D)).unit;
	}

	private static String assembled(Activity activity) {
		// The first row of the summary holds the number and the unit in two TextViews, which are
		// joined here.
		ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.compress_list_assemble)).getChildAt(0);
		return ((TextView) row.getChildAt(0)).getText().toString() + ((TextView) row.getChildAt(1)).getText();
	}

	@Test
	public void listsLargeCameraAndScreenshotPhotosAndCompressesThemInPlace() throws Exception {
		File a = photo("Camera", "a.jpg", 1000, 100);
		File b = photo("Camera", "b.jpg", 1000, 100);
		File s = photo("Screenshots", "s.jpg", 1000, 100);
		// The 200-pixel camera photo and the Download photo are not listed, which leaves the "3
		// photos" checked below.
		photo("Camera", "small.jpg", 200, 100);
		photo("Download", "d.jpg", 1000, 100);
		long total = a.length() + b.length() + s.length();
		long[] before = { a.length(), b.length(), s.length() };

		CompressActivity activity = open();
		assertEquals("3 photos", text(activity, R.id.compress_list_message));
		assertEquals(saving(total), assembled(activity));
		assertEquals(3, views(activity, R.id.compress_child_image).size());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.compress_list_button).getVisibility());

		activity.findViewById(R.id.compress_list_button).performClick();
		runTasks();
		assertEquals(activity.getString(R.string.compress_success), text(activity, R.id.compress_complete_message));
		// The completion screen repeats the 78% estimate of the listed total, not the bytes
		// actually saved.
		assertEquals(activity.getString(R.string.compress_economize) + SizeFormatter.formatSize((long) (total * 0.78D)),
				text(activity, R.id.compress_complete_size));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.compress_complete_waveView).getVisibility());
		File[] files = { a, b, s };
		for (int i = 0; i < files.length; i++) {
			assertTrue(files[i].length() < before[i]);
			// Each file is compressed in place and keeps its 1000-pixel width, so the quality is
			// lowered without scaling.
			assertEquals(1000, BitmapFactory.decodeFile(files[i].getPath()).getWidth());
		}
		assertFalse(MyApplication.compressRunning);

		// all photos done: back closes the screen and tells the deep clean screen to rescan
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void helpShowsTheFirstPhotoWithItsSizeAndTheEstimate() throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		// With no photos loaded, help shows nothing, so the latest dialog stays the same object,
		// null or not.
		open().findViewById(R.id.compress_help).performClick(); // no photo found: nothing to show
		assertSame(before, ShadowDialog.getLatestDialog());

		File a = photo("Camera", "a.jpg", 1000, 100);
		photo("Screenshots", "s.jpg", 1000, 100);
		CompressActivity activity = open();

		activity.findViewById(R.id.compress_help).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View original = dialog.findViewById(R.id.dialog_compress_help_item_0);
		View after = dialog.findViewById(R.id.dialog_compress_help_item_1);
		assertEquals(SizeFormatter.formatSize(a.length()),
				((TextView) original.findViewById(R.id.dialog_compress_help_item_size)).getText().toString());
		assertEquals(SizeFormatter.formatSize((long) (a.length() * 0.78D)),
				((TextView) after.findViewById(R.id.dialog_compress_help_item_size)).getText().toString());
		dialog.findViewById(R.id.dialog_compress_help_button).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backWhileCompressingAsksAndConfirmStopsAndReturnsToTheList() throws Exception {
		File a = photo("Camera", "a.jpg", 1000, 100);
		long size = a.length();
		CompressActivity activity = open();
		activity.findViewById(R.id.compress_list_button).performClick();
		// Only the main looper idles here, not the task queue, so compression has started but none
		// of it has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(MyApplication.compressRunning);
		assertEquals(View.GONE, activity.findViewById(R.id.compress_help).getVisibility());

		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.compress_hint_message),
				((TextView) dialog.findViewById(R.id.dialog_rubbish_message)).getText().toString());
		// Confirming the stop and then running the queued work leaves the photo untouched and
		// brings back the list fragment.
		dialog.findViewById(R.id.dialog_rubbish_confirm).performClick();
		runTasks();

		assertFalse(MyApplication.compressRunning);
		assertFalse(activity.isFinishing());
		assertEquals(size, a.length());
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FragmentCompressList"));
		assertEquals("1 photos", text(activity, R.id.compress_list_message));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.compress_help).getVisibility());
	}

	@Test
	public void togglingChecksRecountsAndNothingCheckedDoesNotStart() throws Exception {
		File a = photo("Camera", "a.jpg", 1000, 100);
		File b = photo("Camera", "b.jpg", 1000, 100);
		CompressActivity activity = open();

		// Unchecking the first photo leaves only b, so the count is 1 and the estimate is 78% of
		// b.
		views(activity, R.id.compress_child_check).get(0).performClick();
		assertEquals("1 photos", text(activity, R.id.compress_list_message));
		assertEquals(saving(b.length()), assembled(activity));

		// A second click, with the whole group now checked, unchecks every photo and gives "0
		// photos" and "0B".
		views(activity, R.id.compress_group_check).get(0).performClick(); // group not all checked: checks all
		assertEquals("2 photos", text(activity, R.id.compress_list_message));
		views(activity, R.id.compress_group_check).get(0).performClick();
		assertEquals("0 photos", text(activity, R.id.compress_list_message));
		assertEquals("0B", assembled(activity));

		// With nothing checked, start only shows the compress_selected toast and stays on the
		// list. The file is reopened by path to confirm its length is unchanged.
		activity.findViewById(R.id.compress_list_button).performClick();
		runTasks();
		assertEquals(activity.getString(R.string.compress_selected), ShadowToast.getTextOfLatestToast());
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("FragmentCompressList"));
		assertEquals(a.length(), new File(a.getPath()).length());
	}

	@Test
	public void aPhotoThatCannotBeCompressedIsCountedAndKeptForTheList() throws Exception {
		File good = photo("Camera", "good.jpg", 1000, 100);
		// No JPEG data is written into this file, so it cannot be compressed, and its length stays
		// 1,100,000.
		File broken = MediaFiles.add("DCIM/Camera/broken.jpg", 1100000, 1, "Camera");
		long goodSize = good.length();

		CompressActivity activity = open();
		activity.findViewById(R.id.compress_list_button).performClick();
		runTasks();
		// The message counts one failure, and the saving shown is 78% of the good photo alone.
		assertEquals(activity.getString(R.string.compress_error2, "1"), text(activity, R.id.compress_complete_message));
		assertEquals(activity.getString(R.string.compress_economize) + SizeFormatter.formatSize((long) (goodSize * 0.78D)),
				text(activity, R.id.compress_complete_size));
		assertEquals(1100000, broken.length());

		// not every photo done: back returns to the list, which now holds only the failed one
		activity.onBackPressed();
		runTasks();
		assertFalse(activity.isFinishing());
		assertEquals("1 photos", text(activity, R.id.compress_list_message));
	}

	@Test
	public void compressImageReplacesThePhotoOnlyWhenSmallerAndHonoursCancel() throws Exception {
		// A quality-5 noise image is already small, so recompressing does not shrink it. The call
		// returns false and the file keeps its size.
		File low = photo("Camera", "low.jpg", 300, 5);
		long lowSize = low.length();
		assertFalse(FileOpener.compressImage(RuntimeEnvironment.getApplication(), low.getPath(), new CancelToken()));
		assertEquals(lowSize, low.length());

		File high = photo("Camera", "high.jpg", 300, 100);
		long highSize = high.length();
		CancelToken cancelled = new CancelToken();
		// Cancelled before the call, the token makes compressImage return false and leave the file
		// unchanged. A fresh token then lets the same file shrink.
		cancelled.cancel();
		assertFalse(FileOpener.compressImage(RuntimeEnvironment.getApplication(), high.getPath(), cancelled));
		assertEquals(highSize, high.length());
		assertTrue(FileOpener.compressImage(RuntimeEnvironment.getApplication(), high.getPath(), new CancelToken()));
		assertTrue(high.length() < highSize);
	}
}
