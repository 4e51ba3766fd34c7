/*
 * Holds the file manager's state as one shared instance: each tab's current folder and sorted
 * listing, the selection across both tabs, and the mode. Every change of listing goes through
 * openDirectory, which rebuilds the tab's list and calls refresh. Fragments register with
 * addListener and then get both listings through refreshFileList on the main thread. init must run
 * before browsing, because it sets the roots and names that goBack and the getters use. The
 * selection is kept in two places that stay in step: each item's selected flag and the shared
 * selectedFiles list.
 */
package com.alterel.main.mode.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseFragment;
import com.lb.library.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * State of the file manager behind both tabs: type 0 is the phone storage (tab 1), type 1 the SD
 * card (tab 2). Modes: 0 browse, 1 select, 2 copy and 3 cut (choosing the target folder).
 */
public final class FileController {
    private static FileController instance;

    /**
     * Bound to the main looper, so refreshTask runs on the UI thread whatever thread calls
     * refresh.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BaseFragment> listeners = new ArrayList<BaseFragment>();
    private final List<FileItem> storageFiles = new ArrayList<FileItem>();
    private final List<FileItem> sdcardFiles = new ArrayList<FileItem>();
    /**
     * Holds the selected items of both tabs together. openDirectory rebuilds a listing with new
     * FileItem objects, so items chosen in an earlier folder stay here while the new rows show
     * unselected; this lets a selection survive browsing to a copy or cut target.
     */
    private final List<FileItem> selectedFiles = new ArrayList<FileItem>();
    private File storageRoot;
    private File sdcardRoot;
    private File storageDir;
    private File sdcardDir;
    private String storageName;
    private String sdcardName;
    private int mode;
    private int currentType;
    private boolean storageAllSelected;
    private boolean sdcardAllSelected;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Iterates over a copy, so a fragment can add or remove listeners while it is being
            // refreshed without a ConcurrentModificationException.
            for (BaseFragment fragment : new ArrayList<BaseFragment>(listeners)) {
                fragment.refreshFileList(storageFiles, sdcardFiles);
            }
        }
    };

    private static final Comparator<FileItem> ORDER = new Comparator<FileItem>() {
        @Override
        public int compare(FileItem a, FileItem b) {
            // Folders sort before files, and names within each group compare ignoring case, so
            // folder "b" comes before file "A.txt", and "a.txt" comes before "B.txt".
            if (a.file.isDirectory() != b.file.isDirectory()) {
                return a.file.isDirectory() ? -1 : 1;
            }
            return a.file.getName().compareToIgnoreCase(b.file.getName());
        }
    };

    public static synchronized FileController getInstance() {
        if (instance == null) {
            instance = new FileController();
        }
        return instance;
    }

    /** Finds the two roots (the SD card is null when there is none) and opens them. */
    public void init(Context context) {
        // Starts in browse mode with no selection before the roots change.
        reset();
        storageName = context.getString(R.string.file_storage);
        sdcardName = context.getString(R.string.file_sdcard);
        List<String> paths = FileUtil.getStoragePaths(context);
        // The first path is the phone storage, so the list must hold at least one entry.
        storageRoot = new File(paths.get(0));
        sdcardRoot = paths.size() > 1 ? new File(paths.get(1)) : null;
        // Cleared first so that, with no SD card, openDirectory(null, 1) below returns at once and
        // the SD tab stays empty instead of keeping an old folder.
        sdcardDir = null;
        sdcardFiles.clear();
        openDirectory(storageRoot, 0);
        openDirectory(sdcardRoot, 1);
    }

    public void addListener(BaseFragment fragment) {
        // A fragment added twice is kept once, and it still gets a refresh so it shows the current
        // lists.
        if (!listeners.contains(fragment)) {
            listeners.add(fragment);
        }
        refresh();
    }

    public void removeListener(BaseFragment fragment) {
        listeners.remove(fragment);
    }

    /** Lists dir (folders first, by name, no hidden files) as the current folder of the tab type. */
    public void openDirectory(File dir, int type) {
        if (dir == null) {
            return;
        }
        List<FileItem> files = type == 0 ? storageFiles : sdcardFiles;
        if (type == 0) {
            storageDir = dir;
        } else {
            sdcardDir = dir;
        }
        // The tab's list is emptied in place, so fragments holding it see the new contents. An
        // unreadable folder, where listFiles returns null, leaves it empty.
        files.clear();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!child.isHidden()) {
                    files.add(new FileItem(child));
                }
            }
        }
        Collections.sort(files, ORDER);
        refresh();
    }

    public void setDirectory(File dir, int type) {
        openDirectory(dir, type);
    }

    /** Shows the lists again in the registered fragments, after the current event. */
    public void refresh() {
        // Removing a pending run first merges several refresh calls made in one event into a
        // single update of the fragments.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    public void refreshSelection() {
        refresh();
    }

    public boolean storageGoBack() {
        return goBack(storageDir, storageRoot, 0);
    }

    public boolean sdcardGoBack() {
        return goBack(sdcardDir, sdcardRoot, 1);
    }

    private boolean goBack(File dir, File root, int type) {
        // Returns false at the tab's root, when the tab has no folder (no SD card) or at the top
        // of the file system, so the caller can let the back key do its default; otherwise the
        // parent folder is opened.
        if (dir == null || dir.equals(root) || dir.getParentFile() == null) {
            return false;
        }
        openDirectory(dir.getParentFile(), type);
        return true;
    }

    public int getMode() {
        return mode;
    }

    /** Back to mode 0 drops the selection; modes 2 and 3 keep it for the paste. */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 0) {
            clearSelection();
        }
    }

    public void setCurrentType(int type) {
        currentType = type;
    }

    public List<FileItem> getSelectedFiles() {
        return selectedFiles;
    }

    /**
     * Flips the item and keeps selectedFiles in step, then recomputes the all-selected flag of the
     * item's tab. An item not found in the storage listing is counted as an SD card item.
     */
    public void toggleSelect(FileItem item) {
        item.selected = !item.selected;
        if (item.selected) {
            selectedFiles.add(item);
        } else {
            selectedFiles.remove(item);
        }
        if (storageFiles.contains(item)) {
            storageAllSelected = allSelected(storageFiles);
        } else {
            sdcardAllSelected = allSelected(sdcardFiles);
        }
    }

    private static boolean allSelected(List<FileItem> files) {
        for (FileItem item : files) {
            if (!item.selected) {
                return false;
            }
        }
        // An empty folder never counts as all selected, so the select-all box stays off there.
        return !files.isEmpty();
    }

    public void clearSelection() {
        for (FileItem item : selectedFiles) {
            item.selected = false;
        }
        selectedFiles.clear();
        storageAllSelected = false;
        sdcardAllSelected = false;
    }

    /** Leaves copy or cut without pasting. */
    public void cancelOperation() {
        setMode(0);
    }

    /** Browse mode with nothing selected. */
    public void reset() {
        setMode(0);
    }

    /** Selects (or deselects) every item of the tab's current folder. */
    private void selectAll(List<FileItem> files, boolean select) {
        for (FileItem item : files) {
            // Only items whose state changes are added or removed, so selectedFiles gets no
            // duplicates and keeps selections made in other folders.
            if (item.selected != select) {
                item.selected = select;
                if (select) {
                    selectedFiles.add(item);
                } else {
                    selectedFiles.remove(item);
                }
            }
        }
    }

    public void setStorageAllSelected(boolean select) {
        storageAllSelected = select;
        selectAll(storageFiles, select);
    }

    public void setSdcardAllSelected(boolean select) {
        sdcardAllSelected = select;
        selectAll(sdcardFiles, select);
    }

    public void setTab1AllSelected(boolean select) {
        setStorageAllSelected(select);
    }

    public void setTab2AllSelected(boolean select) {
        setSdcardAllSelected(select);
    }

    public boolean isTab1AllSelected() {
        return storageAllSelected;
    }

    public boolean isTab2AllSelected() {
        return sdcardAllSelected;
    }

    public File getStorageCurrentDir() {
        return storageDir;
    }

    public File getSdcardCurrentDir() {
        return sdcardDir;
    }

    public File getTab1Dir() {
        return storageDir;
    }

    public File getTab2Dir() {
        return sdcardDir;
    }

    public List<FileItem> getTab1Files() {
        return storageFiles;
    }

    public List<FileItem> getTab2Files() {
        return sdcardFiles;
    }

    public File getStorageRoot() {
        return storageRoot;
    }

    public File getSdcardRoot() {
        return sdcardRoot;
    }

    public String getStorageName() {
        return storageName;
    }

    public String getSdcardName() {
        return sdcardName;
    }
}
