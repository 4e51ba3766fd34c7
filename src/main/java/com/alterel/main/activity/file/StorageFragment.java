/*
 * Shows the phone storage's current directory as a list under a clickable breadcrumb of its path,
 * and routes taps, long presses and back presses by the FileController singleton's mode (0 opens
 * directories and files, 1 is selection, 2 or 3 open only directories). The controller is driven
 * by taps and long presses, and refreshFileList then rebuilds the breadcrumb and list from the
 * storage items it receives. A scroll-position stack is pushed before a directory opens or
 * selection starts and popped by a later refresh unless a jump to the top was asked for.
 * Breadcrumb views get a StoragePathListener that reads pathParts from this fragment.
 */
package com.alterel.main.activity.file;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.FileActivity;
import com.alterel.main.activity.base.BaseFragment;
import com.alterel.main.adapter.FileAdapter;
import com.alterel.main.entity.ScrollState;
import com.alterel.main.mode.file.FileController;
import com.alterel.main.mode.file.FileItem;
import com.alterel.main.util.FileOpener;
import com.alterel.main.view.CustomTextView;
import com.lb.library.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StorageFragment extends BaseFragment {

    /**
     * Owned by this fragment and passed to the adapter; refreshFileList refills this same list, so
     * adapter rows and click positions match.
     */
    private final ArrayList<FileItem> items;
    private FileAdapter adapter;
    private View emptyView;
    private LinearLayout pathViews;
    private ListView listView;
    /**
     * Path parts below the storage root, shown as path views.
     */
    String[] pathParts;

    /**
     * Save history view position,.
     */
    private List<ScrollState> history;

    /**
     * Whether to scroll to top on the next refresh.
     */
    private boolean scrollToTop = false;

    public StorageFragment() {
        super();
        items = new ArrayList<FileItem>();
    }

    /**
     * Create ViewPath text View
     * 
     * @param pathIndex Path clicked id
     * @param text Text to show on screen
     * @return Text Object
     */
    private TextView createPathView(int pathIndex, String text) {
        // The id and listener index are -1 for the root view, otherwise the part's position in
        // pathParts.
        CustomTextView textView = new CustomTextView(activity);
        textView.setId(pathIndex);
        textView.setText(text);
        textView.setTextColor(activity.getResources().getColor(R.color.text_small_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activity.getResources().getDimension(R.dimen.font_size_small));
        int ver = (int) activity.getResources().getDimension(R.dimen.file_path_index_text_padding_ver);
        int hor = (int) activity.getResources().getDimension(R.dimen.activity_hor_padding);
        textView.setPadding(hor, ver, hor, ver);

        textView.setOnClickListener(new StoragePathListener(this, pathIndex));
        return textView;
    }

    /**
     * Save to {@link #history}
     */
    private void saveScrollPosition() {
        // Save history
        if (history == null) {
            // Made on the first save, so refreshFileList checks for null before popping.
            history = new ArrayList<ScrollState>();
        }
        ScrollState state = new ScrollState();
        // The first visible row and, if there is a child view, its top offset let
        // setSelectionFromTop restore the exact pixel position.
        state.position = listView.getFirstVisiblePosition();
        View child = listView.getChildAt(0);
        if (child != null) {
            state.top = child.getTop();
        }
        // The newest state is popped first, so nested directories restore in reverse order of
        // entry.
        history.add(state);
    }

    @Override
    public void refreshFileList(List<FileItem> storageItems, List<FileItem> sdcardItems) {
        LogUtil.debug("FileStorage", "刷新手机存储列表数据");
        // Set path view.
        pathViews.removeAllViews();
        // Unlike the sdcard list there is no null check, so a storage current directory is
        // expected to exist.
        String selectPath = FileController.getInstance().getStorageCurrentDir().getPath();
        String rootPath = FileController.getInstance().getStorageRoot().getAbsolutePath();
        // Create root path view
        pathViews.addView(createPathView(-1, FileController.getInstance().getStorageName()));
        // Create path views
        if (selectPath.length() > rootPath.length() + 1) {
            // Not the storage root
            pathParts = selectPath.substring(rootPath.length() + 1).split(File.separator);
            // Example: root /storage/emulated/0 and current /storage/emulated/0/Music/Rock give
            // pathParts {Music, Rock} and views with ids 0 and 1; at the root only the root view
            // is added and pathParts keeps its old value.
            for (int pathIndex = 0; pathIndex < pathParts.length; pathIndex++) {
                // Empty parts get no view, yet ids still equal the pathParts index, keeping the
                // listener's prefix rebuild aligned.
                if (null != pathParts[pathIndex] && !"".equals(pathParts[pathIndex])) {
                    // If not null path, add new pathView
                    pathViews.addView(createPathView(pathIndex, pathParts[pathIndex]));
                }
            }
        }
        // File List.
        items.clear();
        // Only the storage list is shown; sdcardItems is ignored here.
        items.addAll(storageItems);
        adapter.setData(items);
        // The empty view is attached on every refresh here, after the data is set, rather than
        // once in onCreateView.
        listView.setEmptyView(emptyView);

        // Set scroll position.
        if (!scrollToTop) {
            // Mode 1 is the selection mode
            if (FileController.getInstance().getMode() != 1) {
                LogUtil.debug("FileStorage", "--->刷新记录位置");
                // Set history
                ScrollState state = null;
                // Skipped in mode 1, so the state pushed when selection began waits for the first
                // refresh outside mode 1.
                if (history != null && history.size() > 0) {
                    state = history.remove(history.size() - 1);
                }
                if (state != null) {
                    listView.setSelectionFromTop(state.position, state.top);
                }
            }
        } else {
            // Reset top action
            listView.setSelection(0);
            // Reset so only the refresh that follows opening a directory starts at the top.
            scrollToTop = false;
        }
        // Mode 0 hides and mode 1 shows the activity's down view; other modes leave it unchanged.
        switch (FileController.getInstance().getMode()) {
            case 0:
                ((FileActivity) activity).hideDownView();
                break;
            case 1:
                ((FileActivity) activity).showDownView();
                break;
            default:
                break;
        }
    }

    /**
     * Handle back, false is consume.
     */
    public boolean handleBack() {
        // True means the press was not consumed and the caller should handle it.
        boolean unhandled = true;
        // Back in selection mode clears every storage selection, returns to mode 0 and lets the
        // activity update.
        if (FileController.getInstance().getMode() == 1) {
            FileController.getInstance().setStorageAllSelected(false);
            FileController.getInstance().setMode(0);
            FileController.getInstance().refreshSelection();
            // 取消选中
            ((FileActivity) activity).cancelSelection();
            ((FileActivity) activity).deleteSelected();
            unhandled = false;
        } else if (FileController.getInstance().getMode() == 2
                || FileController.getInstance().getMode() == 3) {
            // In modes 2 and 3 back climbs a directory, and at the point where storageGoBack fails
            // the operation is cancelled and the activity returns to edit mode; the press is
            // consumed either way.
            if (!FileController.getInstance().storageGoBack()) {
                FileController.getInstance().cancelOperation();
                ((FileActivity) activity).enterEditMode();
            }
            unhandled = false;
        } else {
            // Otherwise the press is consumed only if going back succeeded.
            if (FileController.getInstance().storageGoBack()) {
                unhandled = false;
            }
        }
        return unhandled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file, container, false);
        // Create path views
        pathViews = (LinearLayout) view.findViewById(R.id.file_path_views);
        // Create View
        emptyView = view.findViewById(R.id.file_empty);
        listView = (ListView) view.findViewById(R.id.file_listView);

        // Add listener
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Create Adapter
        adapter = new FileAdapter(activity, items);
        listView.setAdapter(adapter);
        // Marks this list as type 0, the value passed to openDirectory for storage directories.
        FileController.getInstance().setCurrentType(0);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Find file item
        FileItem fileItem = items.get(position);
        // Position maps straight into items because the adapter shows that list.
        switch (FileController.getInstance().getMode()) {
            case 0:
                // If it is a directory, go to target directory
                if (fileItem.file.isDirectory()) {
                    // Second argument 0 selects the storage side, matching setCurrentType(0).
                    FileController.getInstance().openDirectory(fileItem.file, 0);
                    // Reset scroll
                    scrollToTop = true;
                    // Pushes the position so going back can restore it, while scrollToTop makes
                    // the next refresh start at the top.
                    saveScrollPosition();
                } else {
                    FileOpener.open(activity, fileItem);
                }
                break;
            case 1:
                // In selection mode a tap toggles the item, refreshes the selection and has the
                // activity update.
                FileController.getInstance().toggleSelect(fileItem);
                FileController.getInstance().refreshSelection();
                // 取消选中
                ((FileActivity) activity).cancelSelection();
                ((FileActivity) activity).deleteSelected();
                break;
            // In modes 2 and 3 only directories open; file taps are ignored.
            case 2:
            case 3:
                // 如果是目录，则进入
                if (fileItem.file.isDirectory()) {
                    // If it is a directory, go to target directory
                    FileController.getInstance().openDirectory(fileItem.file, 0);
                    // Reset scroll
                    scrollToTop = true;
                    saveScrollPosition();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Set select mode
        if (FileController.getInstance().getMode() == 0) {
            // Only in mode 0 does a long press start selection, with the pressed item selected.
            FileController.getInstance().setMode(1);
            FileController.getInstance().toggleSelect(items.get(position));
            FileController.getInstance().refreshSelection();
            // 取消选中
            ((FileActivity) activity).cancelSelection();
            ((FileActivity) activity).deleteSelected();
            // Saved so the list can return here once selection mode ends.
            saveScrollPosition();
        }
        // Always reports the long press as consumed.
        return true;
    }

}
