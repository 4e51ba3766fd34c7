/*
 * Exercises the junk clean screen, which scans four groups and deletes what is checked. setUp
 * writes real files under external storage: a 2048-byte cache file for the running package
 * com.example.cachy, a 4096-byte APK, a 1000-byte .tmp file and an empty folder. It also registers
 * FakeMediaProvider under the "media" authority so queries on the external volume report the APK.
 * The provider's static gate latch can hold the scan or the clean inside a query or delete. That
 * lets a test press back while MyApplication.rubbishScanning or rubbishCleaning is still true, and
 * tearDown releases any latch still held.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.TestUtil;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.util.SizeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RubbishActivityTest {

	/** MediaStore stand-in: lists the APK on the external volume; a set gate holds a query or delete. */
	public static class FakeMediaProvider extends ContentProvider {
		/**
		 * Static so the test can set these without a reference to the provider instance; volatile
		 * so a thread other than the one that set them sees the latest values.
		 */
		static volatile String apkPath;
		static volatile CountDownLatch gate;

		/**
		 * A null gate passes at once. Otherwise the call waits until the latch is counted down or
		 * 20 seconds pass, then goes on either way; an interrupt is rethrown unchecked.
		 */
		private static void pass() {
			try {
				if (gate != null)
					gate.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			pass();
			MatrixCursor cursor = new MatrixCursor(projection);
			// A row appears only for external-volume URIs and only while the APK file exists, so
			// after cleaning the same query is empty. The four values must match the projection's
			// four columns in order, or MatrixCursor rejects the row.
			if (uri.toString().contains("external") && new File(apkPath).exists())
				cursor.addRow(new Object[] { apkPath, new File(apkPath).length(), 0L, "old" });
			return cursor;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			pass();
			// delete can be held by the gate too, which is how a clean is kept running; it always
			// reports 0 rows.
			return 0;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private final Context context = RuntimeEnvironment.getApplication();
	private RubbishActivity activity;
	private File cache, apk, tmp, emptyDir;

	@Before
	public void setUp() throws IOException {
		MyApplication.rubbishScanning = false;
		MyApplication.rubbishCleaning = false;
		File root = Environment.getExternalStorageDirectory();
		// Seeding com.example.cachy as running lets its cache count and makes it the app killed by
		// the clean.
		SpeedActivityTest.runningApps("com.example.cachy");
		cache = write(new File(root, "Android/data/com.example.cachy/cache/c.bin"), 2048);
		apk = write(new File(root, "Download/old.apk"), 4096);
		tmp = write(new File(root, "x.tmp"), 1000);
		emptyDir = new File(root, "emptydir");
		emptyDir.mkdirs();
		FakeMediaProvider.apkPath = apk.getPath();
		// The gate is cleared so a latch from an earlier test cannot hold this one.
		FakeMediaProvider.gate = null;
		Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
	}

	@After
	public void tearDown() {
		// Releasing a latch that is still held keeps a blocked query or delete from waiting out
		// its 20 seconds after the test ends.
		if (FakeMediaProvider.gate != null)
			FakeMediaProvider.gate.countDown();
	}

	private static File write(File file, int size) throws IOException {
		// Parent folders are created first; the file is filled with size zero bytes, so its length
		// equals size.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[size]);
		out.close();
		return file;
	}

	private void start() {
		activity = Robolectric.buildActivity(RubbishActivity.class).setup().get();
	}

	private void waitForScan() throws Exception {
		TestUtil.waitFor(() -> !MyApplication.rubbishScanning);
	}

	private View group(int i) {
		// Indexes 0 to 3 map to the four groups; index 3 is system junk, which holds the empty
		// folder and the temp file.
		int[] ids = { R.id.rubbish_list_item_01, R.id.rubbish_list_item_02, R.id.rubbish_list_item_03, R.id.rubbish_list_item_04 };
		return activity.findViewById(ids[i]);
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private String headerSize() {
		// The first child of rubbish_list_view is the label holding the total of what is checked.
		return ((TextView) ((ViewGroup) activity.findViewById(R.id.rubbish_list_view)).getChildAt(0)).getText().toString();
	}

	@Test
	public void scansTheFourGroupsAndCleansWhatIsChecked() throws Exception {
		start();
		waitForScan();
		// Expected per group: 2048 for the cache, 0 for group 1, 4096 for the APK and 1000 for the
		// temp file, so the total is 2048 + 0 + 4096 + 1000 = 7144.
		long[] sizes = { 2048, 0, 4096, 1000 };
		for (int i = 0; i < 4; i++) {
			assertEquals(SizeFormatter.formatSize(sizes[i]), text(group(i), R.id.rubbish_list_item_size));
			assertEquals(View.GONE, group(i).findViewById(R.id.rubbish_list_item_loading).getVisibility());
			assertTrue(group(i).findViewById(R.id.rubbish_list_item_check).isSelected());
		}
		assertEquals(context.getString(R.string.clean_onekey), text(activity.getWindow().getDecorView(), R.id.rubbish_list_button));
		assertEquals(SizeFormatter.formatSize(7144), headerSize());

		// system junk: the empty folder and the temp file; uncheck the temp file
		ListView junk = (ListView) group(3).findViewById(R.id.rubbish_list_item_listView);
		// Unchecking x.tmp clears the group's check and lowers the total to 7144 − 1000 = 6144.
		assertEquals(2, junk.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View row = junk.getAdapter().getView(i, null, junk);
			if (text(row, R.id.rubbish_child_name).equals("x.tmp"))
				row.findViewById(R.id.rubbish_child_check).performClick();
		}
		assertFalse(group(3).findViewById(R.id.rubbish_list_item_check).isSelected());
		assertEquals(SizeFormatter.formatSize(6144), headerSize());

		// The clean deletes the cache file, the APK and the empty folder, leaves the unchecked
		// temp file, and kills com.example.cachy.
		activity.findViewById(R.id.rubbish_list_button).performClick();
		assertTrue(MyApplication.rubbishCleaning);
		TestUtil.waitFor(() -> !MyApplication.rubbishCleaning);
		assertFalse(cache.exists());
		assertFalse(apk.exists());
		assertFalse(emptyDir.exists());
		assertTrue(tmp.exists());
		assertEquals("com.example.cachy",
				shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
		assertEquals(context.getString(R.string.clean_complete_message, SizeFormatter.formatSize(6144)),
				text(activity.getWindow().getDecorView(), R.id.rubbish_complete_message));
		// A finished clean stores its time, which recentCleanOpensOptimized relies on to skip the
		// scan.
		assertTrue(MyApplication.preferences.getLastCleanTime() > 0);
	}

	@Test
	public void recentCleanOpensOptimizedAndDeepCleanReplacesTheScreen() {
		// A clean time of now opens the screen straight on the optimized result. The deep clean
		// button starts DeepCleanActivity and finishes this screen.
		MyApplication.preferences.setLastCleanTime(System.currentTimeMillis());
		start();
		assertEquals(context.getString(R.string.optimized),
				text(activity.getWindow().getDecorView(), R.id.rubbish_complete_message));
		activity.findViewById(R.id.rubbish_deepbutton).performClick();
		assertEquals(DeepCleanActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backDuringScanAsksAndConfirmStopsTheScanAndLeaves() throws Exception {
		// The gate holds the scan inside its media query, so back comes while scanning. Confirming
		// stops the scan, and once it is released the screen finishes.
		FakeMediaProvider.gate = new CountDownLatch(1);
		start();
		assertTrue(MyApplication.rubbishScanning);
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_rubbish_confirm).performClick();
		assertFalse(dialog.isShowing());
		FakeMediaProvider.gate.countDown();
		waitForScan();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void confirmAfterTheScanEndedLeavesTheResult() throws Exception {
		// Here the scan is released and ends before confirm is tapped, so confirming no longer
		// leaves: the screen stays and a clean can still start.
		FakeMediaProvider.gate = new CountDownLatch(1);
		start();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		FakeMediaProvider.gate.countDown();
		waitForScan();
		dialog.findViewById(R.id.dialog_rubbish_confirm).performClick();
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.rubbish_list_button).performClick();
		assertTrue(MyApplication.rubbishCleaning);
		TestUtil.waitFor(() -> !MyApplication.rubbishCleaning);
	}

	@Test
	public void backDuringCleanAsksWithTheCleanMessageAndConfirmStopsIt() throws Exception {
		start();
		waitForScan();
		// The gate is set only after the scan, so it holds the clean's media call instead. Back
		// then shows the clean hint, and confirming stops the clean before the checked temp file
		// is deleted.
		FakeMediaProvider.gate = new CountDownLatch(1);
		activity.findViewById(R.id.rubbish_list_button).performClick();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.clean_clen_hint), text(dialog.getWindow().getDecorView(), R.id.dialog_rubbish_message));
		dialog.findViewById(R.id.dialog_rubbish_confirm).performClick();
		FakeMediaProvider.gate.countDown();
		TestUtil.waitFor(() -> !MyApplication.rubbishCleaning);
		assertTrue(activity.isFinishing());
		assertTrue(tmp.exists());
	}
}
