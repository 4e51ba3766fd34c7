/*
 * Checks that tapping rows in FileScanDialog changes the stored FileScanOptions only when the
 * dialog is confirmed. It also checks that MediaFileManager.loadLargeFiles then keeps only files
 * of the kinds still turned on. Four 11 MB media entries are registered through MediaFiles, and an
 * edit helper opens the dialog, taps the given rows, and closes it with cancel or confirm.
 */
package com.alterel.main.activity.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.MediaFiles;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.mode.MediaFileManager;
import com.alterel.main.model.BigFileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileScanDialogTest {
	/**
	 * With this constant each test file is 11 * 1048576 = 11534336 bytes.
	 */
	private static final long MB = 1024 * 1024;

	/** Opens the dialog, taps the given rows and closes it with the given button. */
	private static FileScanDialog edit(Activity activity, int button, int... rows) {
		FileScanDialog dialog = new FileScanDialog(activity);
		dialog.show();
		ListView list = (ListView) dialog.findViewById(R.id.dialog_scanfile_listView);
		// Each tap passes a freshly built row view, with the row index used for both position and
		// id.
		for (int row : rows)
			list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// The first tapped row is read back from a newly built view, so this checks the adapter's
		// state after the tap: that kind has gone from selected to unselected. The helper needs at
		// least one row.
		assertFalse(list.getAdapter().getView(rows[0], null, list).findViewById(R.id.dialog_filescan_item_check).isSelected());
		dialog.findViewById(button).performClick();
		return dialog;
	}

	@Test
	public void confirmedKindsDecideWhatTheBigFileScanKeeps() throws Exception {
		MediaFiles.setUp();
		MediaFiles.add("Movies/v.mp4", 11 * MB, 3, "Movies");
		MediaFiles.add("Documents/p.pdf", 11 * MB, 0, null);
		MediaFiles.add("x.apk", 11 * MB, 0, null);
		MediaFiles.add("y.bin", 11 * MB, 0, null);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// With cancel, video stays on and all four files are still found, so taps alone change
		// nothing that is stored.
		edit(activity, R.id.dialog_scanfile_cancel, 0, 3);
		assertTrue(MyApplication.preferences.getFileScanOptions().video);
		assertEquals(4, MediaFileManager.getInstance().loadLargeFiles().size());

		// Confirming after tapping rows 0 and 4 turns video and software off, while document stays
		// on.
		edit(activity, R.id.dialog_scanfile_confirm, 0, 4);
		assertFalse(MyApplication.preferences.getFileScanOptions().video);
		assertFalse(MyApplication.preferences.getFileScanOptions().software);
		assertTrue(MyApplication.preferences.getFileScanOptions().document);
		List<String> names = new ArrayList<String>();
		for (Object item : MediaFileManager.getInstance().loadLargeFiles())
			names.add(((BigFileItem) item).getName());
		// Of the four files, v.mp4 and x.apk are dropped, leaving p.pdf and y.bin in that order.
		assertEquals("[p.pdf, y.bin]", names.toString());
	}
}
