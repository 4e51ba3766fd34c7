/*
 * Tests the bookmark cleaning screen against a fake content provider registered under the
 * "browser" authority. Bookmarks keeps its rows in static lists, so each test fills them before
 * the activity is built, and open() waits until the activity's own list holds the seeded rows.
 * Cleaning deletes the rows one by one. A locked id makes delete report 0 rows, and the screen
 * must keep that bookmark and count the failure.
 */
package com.alterel.main.activity;

import static com.alterel.main.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import booster.cleanmaster.device.junk.cpucooler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    /** The browser's bookmark table; ids listed in locked can't be deleted. */
    public static class Bookmarks extends ContentProvider {
        /**
         * These lists are static so the provider instance Robolectric creates and the test see the
         * same rows. open() resets ids, but locked is cleared only by the test that fills it.
         */
        static final List<Long> ids = new ArrayList<Long>();
        static final List<Long> locked = new ArrayList<Long>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query ignores its projection, selection and sort, and returns all current ids
            // with a made-up title and url.
            MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "title", "url" });
            for (long id : ids) {
                cursor.addRow(new Object[] { id, "Site " + id, "http://site" + id + ".example" });
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The id comes as a string in args[0] and the selection is ignored. Boxing it to Long
            // makes contains and remove compare by value; with a long it could not be told apart
            // from a list index.
            Long id = Long.valueOf(args[0]);
            // Returns the number of rows deleted: 0 for a locked or unknown id, 1 when the id was
            // removed.
            return locked.contains(id) ? 0 : (ids.remove(id) ? 1 : 0);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private BrowserActivity open(Long... bookmarkIds) throws Exception {
        Bookmarks.ids.clear();
        Bookmarks.ids.addAll(Arrays.asList(bookmarkIds));
        // The provider has to be registered before the activity is built, or the screen's query
        // would find no provider for the authority.
        Robolectric.setupContentProvider(Bookmarks.class, "browser");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        // Blocks until the activity's bookmarks list has as many entries as were seeded, so the
        // checks below see the loaded list.
        waitFor(() -> activity.bookmarks.size() == bookmarkIds.length);
        return activity;
    }

    @Test
    public void listsAndCleansBookmarks() throws Exception {
        BrowserActivity activity = open(1L, 2L);
        ListView list = (ListView) activity.findViewById(R.id.browser_listView);
        assertEquals(2, list.getCount());
        activity.findViewById(R.id.browser_button).performClick();
        // The rows are gone both from the list and from the provider, and the button is hidden
        // once nothing is left.
        assertEquals(0, list.getCount());
        assertEquals(0, Bookmarks.ids.size());
        assertEquals(View.GONE, activity.findViewById(R.id.browser_button).getVisibility());
    }

    @Test
    public void failedDeletesStayAndAreCounted() throws Exception {
        Bookmarks.locked.clear();
        // Of ids 1, 2 and 3, only 2 refuses deletion. One bookmark stays, the toast counts one
        // failure, and the button stays visible.
        Bookmarks.locked.add(2L);
        BrowserActivity activity = open(1L, 2L, 3L);
        activity.findViewById(R.id.browser_button).performClick();
        assertEquals(1, activity.bookmarks.size());
        assertEquals("1 deletes failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.browser_button).getVisibility());
        // locked is static and would otherwise carry id 2 into later tests.
        Bookmarks.locked.clear();
    }
}
