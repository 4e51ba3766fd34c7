/*
 * Robolectric tests that drive SaftwareActivity with real clicks and touches: the uninstall list,
 * the stored-package page behind tab 2, and the app-lock page behind tab 4. The main looper is
 * idled between steps. The helpers fake the device: installUserApp registers a package backed by a
 * real file of a chosen size, writeApk writes an archive to external files and lists it through
 * the Media provider, and draw replays one stroke on the pattern view. Tests that load data first
 * call settle, then load synchronously with NOW before opening the screen.
 * MyApplication.preferences and the manager singletons are the shared state the tests read back.
 */
package com.alterel.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.TestUtil;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.mode.ApkManager;
import com.alterel.main.mode.AppLockManager;
import com.alterel.main.mode.UninstallManager;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.service.LockService;
import com.alterel.main.util.SizeFormatter;
import com.alterel.main.view.LockPattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class SaftwareActivityTest {
    /**
     * Runs each task on the calling thread, so a load handed this executor has finished its
     * background work by the time the call returns. The test then only needs to idle the main
     * looper before asserting.
     */
    static final Executor NOW = new Executor() {
        @Override
        public void execute(Runnable r) {
            r.run();
        }
    };

    /** The storage's .apk files, as the media store lists them. */
    public static class Media extends ContentProvider {
        /**
         * Static, so its contents outlive a test; tests that register Media clear it first, or
         * files from an earlier test would still be listed.
         */
        static final List<File> apks = new ArrayList<File>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Rows are added only for URIs containing external, so other volumes get an empty
            // cursor with the same columns. Values go in the fixed order path, length, 0, name, so
            // the caller's projection must name four columns in that order, or addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().contains("external"))
                for (File f : apks)
                    cursor.addRow(new Object[] { f.getPath(), f.length(), 0L, f.getName() });
            return cursor;
        }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    final Application app = RuntimeEnvironment.getApplication();

    /** Lets the loaders started by MyApplication finish, so they overwrite nothing later. */
    public static void settle() throws Exception {
        // On Android this shared AsyncTask pool is a ThreadPoolExecutor, which makes the task
        // counts below readable.
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // A task just taken from the queue counts nowhere for a moment, so the pool must be found
        // quiet twice.
        for (int i = 0; i < 2; i++) {
            // Both counts are approximate; when they are equal, no task is queued or running.
            TestUtil.waitFor(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
            Thread.sleep(20);
        }
    }

    static void idle() {
        // Runs every message already posted to the main thread, such as posted task results and
        // delivered broadcasts, until the queue is empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the file with size zero bytes and creates the directory if needed, so length() is
     * exactly size; the tests compare these lengths with the sizes the screens show.
     */
    static File writeFile(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        return f;
    }

    /**
     * The PackageInfo points sourceDir at a real file of apkSize bytes, so the app's size is that
     * file's length. For example, Big 3000 plus Small 1000 gives the 4000 total asserted later.
     * Version 1.0 is what the uninstall row is expected to show.
     */
    void installUserApp(String pkg, String label, int apkSize) throws Exception {
        TestUtil.installApp(pkg, label);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = writeFile(app.getCacheDir(), pkg + ".apk", apkSize).getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Writes an .apk file of the given package to storage. */
    File writeApk(String name, String pkg, int size) throws Exception {
        // The archive info is registered for this exact path, so getPackageArchiveInfo on the file
        // returns package pkg with version 2.0. Its label is the file name, which is what the rows
        // are later matched by.
        File f = writeFile(app.getExternalFilesDir(null), name, size);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "2.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = name;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(f.getPath(), info);
        Media.apks.add(f);
        return f;
    }

    /** Draws the dots (1-9, row by row) on the pattern view with its own touch handling. */
    static void draw(LockPattern view, int... dots) {
        // Each cell is a third of the smaller side. Dot d lies at column (d-1)%3 and row (d-1)/3,
        // at the cell's centre. For example, on a 300x300 view the cell is 100 and dot 6 is at
        // (250, 150).
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < dots.length; i++) {
            x = ((dots[i] - 1) % 3 + 0.5f) * cell;
            y = ((dots[i] - 1) / 3 + 0.5f) * cell;
            // The first dot is sent as DOWN and the rest as MOVE, and UP is sent at the last
            // point, so the view sees one continuous stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Lets anything the view posts in reply to the gesture run before the caller reads the
        // message text.
        idle();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Throws if the id is missing under root or its view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list row (or its cell) showing this text in the view with the given id. */
    static View row(ViewGroup list, int id, String value) {
        // Only the children the list currently has are searched. An off-screen row gives null, and
        // the caller's following findViewById would then throw.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && value.equals(((TextView) v).getText().toString()))
                return list.getChildAt(i);
        }
        return null;
    }

    ActivityController<SaftwareActivity> controller;

    SaftwareActivity open() {
        // setup takes the activity through create, start, resume and makes it visible. The
        // controller is kept so a test can drive later lifecycle steps, as the lock test does with
        // destroy.
        controller = Robolectric.buildActivity(SaftwareActivity.class).setup();
        idle();
        return controller.get();
    }

    @Test
    public void uninstallOpensSystemUninstallerForTickedAppsAndDropsRemovedOnes() throws Exception {
        // Waits out the application's own loaders first, or they could replace what the
        // synchronous load below puts in the manager.
        settle();
        installUserApp("com.example.big", "Big", 3000);
        installUserApp("com.example.small", "Small", 1000);
        UninstallManager.getInstance().load(app, NOW);
        idle();
        SaftwareActivity activity = open();
        // The two user apps are counted, and the total is the sum of their file sizes, 3000 +
        // 1000.
        assertEquals("2 apps", text(activity, R.id.uninstall_number));
        assertEquals("Total: " + SizeFormatter.formatSize(4000), text(activity, R.id.uninstall_size));
        ListView list = (ListView) activity.findViewById(R.id.uninstall_listView);
        assertEquals("Big", text(list.getChildAt(0), R.id.uninstall_item_name));
        assertEquals("1.0", text(list.getChildAt(0), R.id.uninstall_item_time));

        // With nothing ticked, the button shows a toast and starts nothing.
        activity.findViewById(R.id.uninstall_button).performClick();
        assertEquals("Select at least one app", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Ticking only Small must start exactly one delete intent, for that package; the next
        // assertion checks that no second intent follows.
        row(list, R.id.uninstall_item_name, "Small").findViewById(R.id.uninstall_item_check).performClick();
        activity.findViewById(R.id.uninstall_button).performClick();
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.small", delete.getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The removal broadcast is handled on the main thread, so idling is needed before the
        // count drops from 2 to 1.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.small")));
        idle();
        assertEquals("1 apps", text(activity, R.id.uninstall_number));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void sortPopupReordersTheShownList() throws Exception {
        settle();
        installUserApp("com.example.big", "Big", 3000);
        installUserApp("com.example.small", "Small", 1000);
        UninstallManager.getInstance().load(app, NOW);
        idle();
        // Scores are set on the loaded holders before the screen opens. Small gets 9 and Big 1, so
        // sorting by score must put Small first, while the default order shows Big first.
        for (Object o : UninstallManager.getInstance().getAllApps())
            ((AppInfoHolder) o).setScore("Small".equals(((AppInfoHolder) o).getLabel()) ? 9 : 1);
        SaftwareActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.uninstall_listView);

        activity.findViewById(R.id.uninstall_sort).performClick();
        ListView rows = (ListView) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popupwindow_listView);
        // Position 1 is the popup's second entry, which the next assertion expects to be the score
        // sort.
        rows.performItemClick(null, 1, 1);
        idle();
        assertEquals("By score", text(activity, R.id.uninstall_sort_text));
        assertEquals("Small", ((AppInfoHolder) list.getAdapter().getItem(0)).getLabel());
    }

    @Test
    public void installOpensInstallerForTickedApkAndDeletesItOnceInstalled() throws Exception {
        settle();
        // Registers Media under the media store authority, so media store queries in the code
        // under test reach the fake list.
        Robolectric.setupContentProvider(Media.class, "media");
        Media.apks.clear();
        File apk = writeApk("chat.apk", "com.example.chat", 2048);
        // Clearing the groups means page 2 is first built empty and must refresh when loadGroups
        // below fills them.
        ApkManager.getInstance().getGroups().clear(); // the scan has found nothing yet
        SaftwareActivity activity = open(); // and page 2 is built before it ends
        ApkManager.getInstance().loadGroups(app, NOW);
        idle();
        activity.findViewById(R.id.saftware_tab2).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.install_button_view).getVisibility());
        ExpandableListView grid = (ExpandableListView) activity.findViewById(R.id.install_gridView);
        // Only the Not installed group appears, because com.example.chat is not installed yet; its
        // header shows the 2048-byte total.
        assertEquals("Not installed (" + SizeFormatter.formatSize(2048) + ")",
                text(grid.getChildAt(0), R.id.applock_list_group_name));

        activity.findViewById(R.id.install_button1).performClick();
        assertEquals("Select at least one package", ShadowToast.getTextOfLatestToast());
        row(grid, R.id.uninstall_item_name, "chat.apk").findViewById(R.id.uninstall_item_check).performClick();
        activity.findViewById(R.id.install_button1).performClick();
        // The installer intent is read from the application rather than the activity, and it
        // carries the file URI of the ticked archive.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());

        // Once the package is installed and the added broadcast is handled, the test expects the
        // matching archive deleted and the page left with no groups.
        installUserApp("com.example.chat", "Chat", 10);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
        idle();
        assertFalse(apk.exists());
        assertEquals(0, grid.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void deleteAsksThenDeletesTickedApksOfBothGroups() throws Exception {
        settle();
        // Installing com.example.old first puts old.apk in the Installed group, while new.apk,
        // whose package is absent, goes to Not installed.
        installUserApp("com.example.old", "Old", 10);
        Robolectric.setupContentProvider(Media.class, "media");
        Media.apks.clear();
        File installed = writeApk("old.apk", "com.example.old", 1000);
        File other = writeApk("new.apk", "com.example.new", 3000);
        ApkManager.getInstance().loadGroups(app, NOW);
        idle();
        SaftwareActivity activity = open();
        activity.findViewById(R.id.saftware_tab2).performClick();
        idle();
        ExpandableListView grid = (ExpandableListView) activity.findViewById(R.id.install_gridView);
        // Child 0 is the Installed header and child 1 its single row, so the Not installed header
        // is child 2.
        assertEquals("Installed (" + SizeFormatter.formatSize(1000) + ")",
                text(grid.getChildAt(0), R.id.applock_list_group_name));
        assertEquals("Not installed (" + SizeFormatter.formatSize(3000) + ")",
                text(grid.getChildAt(2), R.id.applock_list_group_name));

        row(grid, R.id.uninstall_item_name, "old.apk").findViewById(R.id.uninstall_item_check).performClick();
        row(grid, R.id.uninstall_item_name, "new.apk").findViewById(R.id.uninstall_item_check).performClick();
        // The delete button only opens a confirmation; the file must still exist until the
        // dialog's confirm is clicked.
        activity.findViewById(R.id.install_button2).performClick();
        assertTrue(installed.exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_file_confirm).performClick();
        idle();
        assertFalse(installed.exists());
        assertFalse(other.exists());
        // With both groups emptied, the button bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.install_button_view).getVisibility());
        assertEquals(0, grid.getExpandableListAdapter().getGroupCount());
    }

    /**
     * Switches to tab 4 and returns its pattern view, ready for draw.
     */
    LockPattern openLockTab(SaftwareActivity activity) {
        activity.findViewById(R.id.saftware_tab4).performClick();
        idle();
        return (LockPattern) activity.findViewById(R.id.applock_pattern_view);
    }

    @Test
    public void firstVisitSetsPatternThenQuestionThenLocksApps() throws Exception {
        settle();
        // A system-flagged package is installed next to the user app before AppLockManager loads
        // its list synchronously with NOW.
        PackageInfo system = new PackageInfo();
        system.packageName = "android.ext";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(system);
        installUserApp("com.example.chat", "Chat", 10);
        AppLockManager.getInstance().init(app, NOW);
        idle();
        SaftwareActivity activity = open();
        LockPattern pattern = openLockTab(activity);
        assertEquals("Draw a new unlock pattern", text(activity, R.id.applock_pattern_message));
        // Three dots are refused, and four dots must be drawn twice. The stored password is the
        // dot digits in order, here 1236.
        draw(pattern, 1, 2, 3);
        assertEquals("Connect at least 4 dots", text(activity, R.id.applock_pattern_message));
        draw(pattern, 1, 2, 3, 6);
        assertEquals("Draw the pattern again to confirm", text(activity, R.id.applock_pattern_message));
        draw(pattern, 1, 2, 3, 6);
        assertEquals("1236", MyApplication.preferences.getPassword());

        ((TextView) activity.findViewById(R.id.question_edit1)).setText("Pet?");
        ((TextView) activity.findViewById(R.id.question_edit2)).setText("Rex");
        // Saving the question stores the answer and reveals the settings button.
        activity.findViewById(R.id.question_button).performClick();
        idle();
        assertEquals("Rex", MyApplication.preferences.getAnswer());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saftware_setting).getVisibility());

        ExpandableListView grid = (ExpandableListView) activity.findViewById(R.id.applock_list_gridView);
        assertEquals("Installed apps", text(grid.getChildAt(0), R.id.applock_list_group_name));
        // The row is found by its package text, and its check both toggles the lock state and,
        // when locking, starts LockService.
        View check = row(grid, R.id.applock_list_item_pkg, "com.example.chat").findViewById(R.id.applock_list_item_check);
        check.performClick();
        assertTrue(check.isSelected());
        assertTrue(AppLockManager.getInstance().isLocked("com.example.chat"));
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        check.performClick();
        assertFalse(AppLockManager.getInstance().isLocked("com.example.chat"));

        // a closed screen's list takes no more reloads
        ExpandableListAdapter shown = grid.getExpandableListAdapter();
        // After destroy, a fresh init must leave the destroyed screen's adapter untouched, which
        // assertSame checks.
        controller.pause().stop().destroy();
        AppLockManager.getInstance().init(app, NOW);
        idle();
        assertSame(shown, grid.getExpandableListAdapter());
    }

    @Test
    public void laterVisitVerifiesAndForgetResetsPatternThroughQuestion() throws Exception {
        // A stored password makes the lock tab open in verify mode, with the forget link shown.
        MyApplication.preferences.setPassword("1478");
        MyApplication.preferences.setQuestion("Pet?");
        MyApplication.preferences.setAnswer("Rex");
        SaftwareActivity activity = open();
        LockPattern pattern = openLockTab(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saftware_forget).getVisibility());
        // 1236 differs from the stored 1478, so it is rejected.
        draw(pattern, 1, 2, 3, 6);
        assertEquals("Wrong pattern, try again", text(activity, R.id.applock_pattern_message));

        // Forget shows the stored question; a wrong answer only toasts, and the right one moves on
        // to setting a new pattern.
        activity.findViewById(R.id.saftware_forget).performClick();
        idle();
        assertEquals("Pet?", text(activity, R.id.question_edit1));
        ((TextView) activity.findViewById(R.id.question_edit2)).setText("Tom");
        activity.findViewById(R.id.question_button).performClick();
        assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.question_edit2)).setText("Rex");
        activity.findViewById(R.id.question_button).performClick();
        idle();
        pattern = (LockPattern) activity.findViewById(R.id.applock_pattern_view);
        assertEquals(View.GONE, activity.findViewById(R.id.saftware_forget).getVisibility());
        // Two matching draws set the new pattern with no check against the old one.
        draw(pattern, 2, 5, 8, 9);
        draw(pattern, 2, 5, 8, 9);
        assertEquals("2589", MyApplication.preferences.getPassword());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saftware_setting).getVisibility());
    }

    @Test
    public void settingsSheetSavesEachToggle() throws Exception {
        // Drawing 1-4-7-8 matches the stored 1478 and unlocks the page with the settings button.
        MyApplication.preferences.setPassword("1478");
        SaftwareActivity activity = open();
        draw(openLockTab(activity), 1, 4, 7, 8);
        activity.findViewById(R.id.saftware_setting).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Reading through the root view finds the same hint text view by id.
        assertEquals("App lock is on", text(sheet.findViewById(R.id.dialog_lock_hint).getRootView(), R.id.dialog_lock_hint));

        sheet.findViewById(R.id.dialog_lock_toggle1).performClick();
        assertFalse(MyApplication.preferences.isLockEnabled());
        assertEquals("App lock is off", text(sheet.findViewById(R.id.dialog_lock_hint).getRootView(), R.id.dialog_lock_hint));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Turning the lock off must send the check-state broadcast as the latest broadcast.
        assertEquals("action_check_state", sent.get(sent.size() - 1).getAction());

        sheet.findViewById(R.id.dialog_lock_toggle2).performClick();
        assertFalse(MyApplication.preferences.isPatternVisible());

        // The first item sends the user back to drawing a new pattern.
        sheet.findViewById(R.id.dialog_lock_item_1).performClick();
        idle();
        assertEquals("Draw a new unlock pattern", text(activity, R.id.applock_pattern_message));
    }
}
