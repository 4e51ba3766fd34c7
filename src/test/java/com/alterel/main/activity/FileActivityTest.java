/*
 * Robolectric tests of the file browser: two ViewPager tabs, phone storage and SD card, each a
 * fragment with a file list and a bar of path buttons. setUp writes a small tree under the
 * emulated external storage, registers a stub media provider and runs AsyncTask bodies inline.
 * Each test then calls start, and tearDown relies on the controller it sets. Selection mode starts
 * with a long press and shows a bottom menu. As the tests use them, its items toggle select all,
 * delete, copy, move, open a more dialog with rename and share, and paste into the folder browsed
 * to. Helpers read a tab's rows, path and check marks back as strings.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.file.FileItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileActivityTest {
    private File root;
    private FileActivity activity;
    private ActivityController<FileActivity> controller;

    /** Robolectric's media provider refuses a delete by path that matches no row; the phone's does not. */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        /**
         * Reports zero rows for any delete instead of refusing it.
         */
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registered under the media authority so the activity's MediaStore calls reach the stub
        // above.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        root = Environment.getExternalStorageDirectory();
        new File(root, "music").mkdirs();
        write(new File(root, "music/song.mp3"), "abc");
        write(new File(root, "b.txt"), "hello");
        write(new File(root, "a.jpg"), "img");
        // A dot file; the expected lists never show it.
        write(new File(root, ".hidden"), "x");
    }

    @After
    public void tearDown() {
        // Uses the controller set in start, so every test must call start.
        controller.pause().stop().destroy();
    }

    /**
     * Writes the text's bytes in the platform charset and closes the stream.
     */
    private static void write(File file, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes());
        out.close();
    }

    private void start() {
        controller = Robolectric.buildActivity(FileActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list(int tab) {
        // FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
        // id>:<position>; tab 0 is phone storage and tab 1 the SD card.
        Fragment f = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.file_viewPager + ":" + tab);
        return (ListView) f.getView().findViewById(R.id.file_listView);
    }

    private String names(int tab) {
        ListView list = list(tab);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // The expected strings show folders first, then files by name, with hidden files left
            // out.
            sb.append(i == 0 ? "" : ",").append(((FileItem) list.getItemAtPosition(i)).file.getName());
        }
        return sb.toString();
    }

    private LinearLayout pathBar(int tab) {
        Fragment f = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.file_viewPager + ":" + tab);
        return (LinearLayout) f.getView().findViewById(R.id.file_path_views);
    }

    private String path(int tab) {
        LinearLayout bar = pathBar(tab);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each path button is a TextView, so the root alone reads /Phone storage and one level
            // down reads /Phone storage/music.
            sb.append("/").append(((TextView) bar.getChildAt(i)).getText());
        }
        return sb.toString();
    }

    @Test
    public void browsesFoldersOpensFilesAndGoesBack() {
        start();
        assertEquals("music,a.jpg,b.txt", names(0));
        assertEquals("/Phone storage", path(0));
        // Row 0 at the root is the music folder; a tap opens it.
        list(0).performItemClick(null, 0, 0);
        idle();
        assertEquals("song.mp3", names(0));
        assertEquals("/Phone storage/music", path(0));
        list(0).performItemClick(null, 0, 0);
        // Tapping a file starts a view intent whose MIME type follows the extension, so mp3 gives
        // audio/mpeg.
        Intent view = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/mpeg", view.getType());
        // The first path button jumps back to the root.
        pathBar(0).getChildAt(0).performClick();
        idle();
        assertEquals("music,a.jpg,b.txt", names(0));
        list(0).performItemClick(null, 0, 0);
        idle();
        // Back inside a folder goes up one level and keeps the activity open; back at the root
        // finishes it.
        activity.onBackPressed();
        idle();
        assertEquals("music,a.jpg,b.txt", names(0));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdcardTabSaysWhenThereIsNoCard() {
        start();
        // In this environment there is no SD card, so the tab shows its empty view.
        activity.findViewById(R.id.file_tab2).performClick();
        idle();
        Fragment f = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.file_viewPager + ":1");
        TextView empty = (TextView) f.getView().findViewById(R.id.file_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No SD card", empty.getText().toString());
    }

    private void longPress(int row) {
        ListView list = list(0);
        // Calls the long-click listener directly, with both position and id set to row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        idle();
    }

    private void tap(int row) {
        list(0).performItemClick(null, row, row);
        idle();
    }

    private void menu(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Row check marks as shown: '-' hidden, 'x' checked, 'o' unchecked. */
    private String checks() {
        ListView list = list(0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // Builds a fresh row view for each position, so the marks come from the adapter's
            // state rather than from views on screen.
            View check = list.getAdapter().getView(i, null, list).findViewById(R.id.file_item_check);
            sb.append(check.getVisibility() != View.VISIBLE ? '-' : check.isSelected() ? 'x' : 'o');
        }
        return sb.toString();
    }

    private void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    @Test
    public void longPressSelectsTapsToggleSelectAllAndBackLeaves() {
        start();
        View menu = activity.findViewById(R.id.file_downView);
        assertEquals(View.GONE, menu.getVisibility());
        // Rows are music, a.jpg, b.txt, so this selects b.txt and shows the menu.
        longPress(2);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("oox", checks());
        // In selection mode a tap toggles a row instead of opening it.
        tap(1);
        assertEquals("oxx", checks());
        assertTrue(activity.findViewById(R.id.file_menu_item_02).isEnabled());
        // The first press selects all because some rows are unticked. The second, with all rows
        // ticked, clears them, and delete is then disabled.
        menu(R.id.file_menu_item_01);
        assertEquals("xxx", checks());
        menu(R.id.file_menu_item_01);
        assertEquals("ooo", checks());
        assertFalse(activity.findViewById(R.id.file_menu_item_02).isEnabled());
        // Back leaves selection mode and clears the ticks even with a row ticked, without
        // finishing.
        tap(0);
        activity.onBackPressed();
        idle();
        assertEquals("---", checks());
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deletesSelectedFilesAndFoldersAfterConfirm() {
        start();
        // Selects the music folder and b.txt before delete.
        longPress(0);
        tap(2);
        menu(R.id.file_menu_item_02);
        // Nothing is deleted until the dialog is confirmed; the folder goes with its contents.
        clickInDialog(R.id.delete_file_confirm);
        assertFalse(new File(root, "music").exists());
        assertFalse(new File(root, "b.txt").exists());
        assertEquals("a.jpg", names(0));
        assertEquals(View.GONE, activity.findViewById(R.id.file_downView).getVisibility());
    }

    @Test
    public void copiesAndMovesIntoTheFolderBrowsedTo() {
        start();
        longPress(2);
        // Copy shows the paste item; a tap now opens the folder instead of ticking it.
        menu(R.id.file_menu_item_03);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.file_menu_item_06).getVisibility());
        tap(0);
        menu(R.id.file_menu_item_06);
        // Copy leaves the original at the root.
        assertTrue(new File(root, "music/b.txt").exists());
        assertTrue(new File(root, "b.txt").exists());
        assertEquals("b.txt,song.mp3", names(0));
        activity.onBackPressed();
        idle();
        // Back at the root, row 1 is a.jpg, which is moved this time.
        longPress(1);
        menu(R.id.file_menu_item_04);
        tap(0);
        menu(R.id.file_menu_item_06);
        assertTrue(new File(root, "music/a.jpg").exists());
        assertFalse(new File(root, "a.jpg").exists());
        // The list left open is the target folder, now holding the moved file.
        assertEquals("a.jpg,b.txt,song.mp3", names(0));
        assertEquals(View.GONE, activity.findViewById(R.id.file_downView).getVisibility());
    }

    @Test
    public void renamesOneItemKeepingItsExtension() {
        start();
        longPress(2);
        // The more dialog offers rename for a single selected file.
        menu(R.id.file_menu_item_05);
        clickInDialog(R.id.more_file_rename);
        EditText edit = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.file_rename_edit);
        // The field holds the name without its extension, which the rename keeps.
        assertEquals("b", edit.getText().toString());
        edit.setText("notes");
        clickInDialog(R.id.file_rename_confirm);
        assertTrue(new File(root, "notes.txt").exists());
        assertEquals("music,a.jpg,notes.txt", names(0));
        assertEquals("Renamed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesSelectedFilesThroughTheChooser() {
        start();
        // Row 1 is a.jpg; share wraps an ACTION_SEND with its image type and file Uri inside the
        // system chooser.
        longPress(1);
        menu(R.id.file_menu_item_05);
        clickInDialog(R.id.more_file_share);
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File(root, "a.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void moveRefusesTheFolderItselfAndNameClashesButTakesASiblingFolder() throws IOException {
        // musicbox sorts right after music, making the root rows music, musicbox, a.jpg, b.txt.
        new File(root, "musicbox").mkdirs();
        write(new File(root, "musicbox/b.txt"), "old");
        start();
        longPress(0);
        menu(R.id.file_menu_item_04);
        // Browses into the folder being moved, so paste is refused and song.mp3 stays.
        tap(0);
        menu(R.id.file_menu_item_06);
        assertEquals("A folder cannot be moved into itself", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "music/song.mp3").exists());
        activity.onBackPressed();
        idle();
        longPress(0);
        menu(R.id.file_menu_item_04);
        // musicbox starts with the same letters as music but is a sibling, so the move into it
        // succeeds.
        tap(1);
        menu(R.id.file_menu_item_06);
        assertTrue(new File(root, "musicbox/music/song.mp3").exists());
        assertFalse(new File(root, "music").exists());
        activity.onBackPressed();
        idle();
        // After the move the root rows are musicbox, a.jpg, b.txt, so row 2 is b.txt, which
        // already exists inside musicbox.
        longPress(2);
        menu(R.id.file_menu_item_04);
        tap(0);
        menu(R.id.file_menu_item_06);
        assertEquals("An item with the same name already exists there", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "b.txt").exists());
        activity.onBackPressed();
        idle();
        longPress(2);
        menu(R.id.file_menu_item_04);
        tap(0);
        assertTrue(new File(root, "musicbox").renameTo(new File(root, "gone"))); // the target goes away
        // With the target gone, the move fails and b.txt stays where it was.
        menu(R.id.file_menu_item_06);
        assertEquals("An item could not be moved", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "b.txt").exists());
    }

    @Test
    public void backWhileChoosingATargetAtTheRootCancelsTheCopy() {
        start();
        longPress(2);
        menu(R.id.file_menu_item_03);
        // Opens music while choosing where to paste.
        tap(0);
        // The first back only climbs to the root and keeps the copy going; the second cancels it
        // without finishing.
        activity.onBackPressed();
        idle();
        assertEquals("music,a.jpg,b.txt", names(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.file_downView).getVisibility());
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.file_downView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.file_menu_item_06).getVisibility());
        assertEquals("---", checks());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void moreMenuAndRenameFollowTheSelection() {
        start();
        longPress(0);
        menu(R.id.file_menu_item_05);
        // A single folder can be renamed but not shared.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.more_file_rename).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.more_file_share).isEnabled());
        clickInDialog(R.id.more_file_rename);
        EditText edit = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.file_rename_edit);
        assertEquals("music", edit.getText().toString());
        // A name of only spaces is rejected with a toast, and music keeps its name.
        edit.setText("  ");
        clickInDialog(R.id.file_rename_confirm);
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "music").exists());
        // Adding a.jpg makes two items ticked, and both rename and share are then disabled.
        tap(2);
        menu(R.id.file_menu_item_05);
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.more_file_rename).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.more_file_share).isEnabled());
    }

    @Test
    public void switchingTabInSelectModeDropsTheSelection() {
        start();
        longPress(1);
        // Switching to the SD card tab leaves selection mode.
        activity.findViewById(R.id.file_tab2).performClick();
        idle();
        assertEquals(1, activity.getCurrentTab());
        assertEquals(View.GONE, activity.findViewById(R.id.file_downView).getVisibility());
        activity.findViewById(R.id.file_tab1).performClick();
        idle();
        // Back on the first tab, no check marks remain.
        assertEquals("---", checks());
    }
}
