/*
 * Tests the file clean screen. MyFileCleanActivity lists the files of the category given by the
 * "type" extra (2 for documents, 0 for videos here), taken from what the MediaFileManager
 * singleton loaded beforehand. setUp seeds files through MediaFiles and makes AsyncTask work run
 * inline, so idling the main looper is enough to finish loading and deleting. The tests cover
 * select-all, the sized delete button, confirmed deletion that spares files of other categories,
 * and the row detail dialog that opens the file in a viewer.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.MediaFileManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyFileCleanActivityTest {

	@Before
	public void setUp() {
		MediaFiles.setUp();
		// Runnable::run makes AsyncTask background work run at once on the calling thread.
		// tearDown's reset restores the default executor so later tests are not affected.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.reset();
	}

	/**
	 * The intent carries the category in "type". Idling the main looper after setup lets posted
	 * results reach the views before the test reads them.
	 */
	private static MyFileCleanActivity start(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFileCleanActivity.class).putExtra("type", type);
		MyFileCleanActivity activity = Robolectric.buildActivity(MyFileCleanActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheDocumentsAndDeletesTheCheckedOnes() throws Exception {
		File docx = MediaFiles.add("Documents/a.docx", 3000, 0, null);
		File pdf = MediaFiles.add("Documents/b.pdf", 5000, 0, null);
		File video = MediaFiles.add("Movies/v.mp4", 9000, 3, "Movies");
		// The documents are loaded before the screen starts, so its list already holds both
		// documents.
		MediaFileManager.getInstance().loadDocumentFiles();
		MyFileCleanActivity activity = start(2);
		assertEquals("Documents", text(activity, R.id.fileclean_title));
		// 3000 + 5000 = 8000 bytes, and 8000 / 1024 ≈ 7.81, shown as "7.8 KB". The 9000-byte video
		// is loaded under another category and is not counted.
		assertEquals("7.8 KB can be cleaned", text(activity, R.id.fileclean_message));
		ListView list = (ListView) activity.findViewById(R.id.fileclean_listView);
		assertEquals(2, list.getChildCount());

		activity.findViewById(R.id.fileclean_checkAll).performClick();
		assertTrue(activity.findViewById(R.id.fileclean_checkAll).isSelected());
		assertEquals("Delete(7.8 KB)", text(activity, R.id.fileclean_button));
		activity.findViewById(R.id.fileclean_button).performClick();
		// The delete button only asks first; the confirm button in the dialog starts the deletion,
		// and the idle lets it finish.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bigfile_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(docx.exists());
		assertFalse(pdf.exists());
		assertTrue(video.exists());
		// Once every listed file is deleted, the button is hidden, select-all is cleared and the
		// empty view shows.
		assertEquals(View.GONE, activity.findViewById(R.id.fileclean_button).getVisibility());
		assertFalse(activity.findViewById(R.id.fileclean_checkAll).isSelected());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.fileclean_empty).getVisibility());
		activity.findViewById(R.id.fileclean_back).performClick();
		// Leaving after a deletion reports RESULT_OK to the caller.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aRowCheckFollowsSelectAllAndATapShowsDetailsThatOpenTheFile() throws Exception {
		File video = MediaFiles.add("Movies/v.mp4", 2048, 3, "Movies");
		MediaFileManager.getInstance().loadVideoFiles();
		MyFileCleanActivity activity = start(0);
		ListView list = (ListView) activity.findViewById(R.id.fileclean_listView);
		View row = list.getChildAt(0);

		// With a single row, checking it alone means all rows are checked, so select-all turns on
		// as well; 2048 / 1024 gives "2.0 KB".
		row.findViewById(R.id.fileclean_item_check).performClick();
		assertTrue(activity.findViewById(R.id.fileclean_checkAll).isSelected());
		assertEquals("Delete(2.0 KB)", text(activity, R.id.fileclean_button));

		// A tap on the row body, as opposed to its check box, opens the info dialog; its
		// bigfile_info_02 row holds the size.
		list.performItemClick(row, 0, 0);
		Dialog info = ShadowDialog.getLatestDialog();
		View size = info.findViewById(R.id.bigfile_info_02);
		assertEquals("2.0 KB", ((TextView) size.findViewById(R.id.bigfile_info_item_desc)).getText().toString());
		info.findViewById(R.id.bigfile_info_check).performClick();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("video/*", open.getType());
		assertEquals(video.getAbsolutePath(), open.getData().getPath());
	}
}
