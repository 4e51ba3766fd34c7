/*
 * Shows the sdcard's current directory as a list under a clickable breadcrumb of its path, and
 * routes taps, long presses and back presses by the mode of the FileController singleton (0 opens
 * directories and files, 1 is selection, 2 or 3 open only directories). Taps and long presses act
 * on the controller, and refreshFileList then rebuilds the breadcrumb and the list from the sdcard
 * items it receives. Before a directory is opened or selection starts, the scroll position is
 * pushed onto a history stack, which a later refresh pops unless a jump to the top was requested.
 * Each breadcrumb view gets a SdcardPathListener that reads pathParts back from this fragment.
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

public final class SdcardFragment extends BaseFragment {

    /**
     * Owned by this fragment and given to the adapter in onCreateView; refreshFileList clears and
     * refills the same list object, so adapter rows and onItemClick positions index the same
     * entries.
     */
    private final ArrayList<FileItem> items;
    private FileAdapter adapter;

    private TextView emptyView;
    private LinearLayout pathViews;
    private ListView listView;
    /**
     * Path parts below the sdcard root, shown as path views.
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

    public SdcardFragment() {
        super();
        items = new ArrayList<FileItem>();
    }

    /**
     * Create ViewPath text View
     * 
     * @param pathIndex Path clicked id
     * @param text Text to show on screen
     * @return TextView object
     */
    private TextView createPathView(int pathIndex, String text) {
        // The view id is the path index, -1 for the root view and otherwise the position in
        // pathParts, and the same index goes to the listener so a tap can rebuild the path up to
        // that part.
        CustomTextView textView = new CustomTextView(activity);
        textView.setId(pathIndex);
        textView.setText(text);
        textView.setTextColor(activity.getResources().getColor(R.color.text_small_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activity.getResources().getDimension(R.dimen.font_size_small));
        int ver = (int) activity.getResources().getDimension(R.dimen.file_path_index_text_padding_ver);
        int hor = (int) activity.getResources().getDimension(R.dimen.activity_hor_padding);
        textView.setPadding(hor, ver, hor, ver);
        textView.setOnClickListener(new SdcardPathListener(this, pathIndex));
        return textView;
    }

    /**
     * Save to {@link #history}
     */
    private void saveScrollPosition() {
        // Save history
        if (history == null) {
            // Created on the first save, so the restore code in refreshFileList must allow history
            // to be null.
            history = new ArrayList<ScrollState>();
        }
        ScrollState state = new ScrollState();
        // Records the first visible row and, when a child view exists, its top offset, so
        // setSelectionFromTop can later put that row back at the same pixel position; without a
        // child, top keeps ScrollState's default.
        state.position = listView.getFirstVisiblePosition();
        View child = listView.getChildAt(0);
        if (child != null) {
            state.top = child.getTop();
        }
        // Used as a stack: each directory entry or start of selection pushes one state, and
        // refreshFileList pops the newest.
        history.add(state);
    }

    @Override
    public void refreshFileList(List<FileItem> storageItems, List<FileItem> sdcardItems) {
        // Show file list
        LogUtil.debug("FileSdcard", "刷新SD卡列表数据");
        // With no current sdcard directory only the empty text changes; the breadcrumb, items and
        // scroll history are left as they were.
        if (FileController.getInstance().getSdcardCurrentDir() == null) {
            // Not Sdcard
            emptyView.setText(R.string.not_sdcard);
        } else {
            // Set path view.
            pathViews.removeAllViews();
            // When the current directory is the root, the length test below fails, only the root
            // view is added and pathParts keeps its previous value, which no remaining view can
            // reach.
            String selectPath = FileController.getInstance().getSdcardCurrentDir().getPath();
            String rootPath = FileController.getInstance().getSdcardRoot().getAbsolutePath();
            // Create root path view
            pathViews.addView(createPathView(-1, FileController.getInstance().getSdcardName()));
            // Create path views
            if (selectPath.length() > rootPath.length() + 1) {
                // Not the sdcard root
                pathParts = selectPath.substring(rootPath.length() + 1).split(File.separator);
                // Example: root /mnt/sdcard and current /mnt/sdcard/DCIM/Camera leave DCIM/Camera
                // after the root and its separator, split into pathParts {DCIM, Camera}, giving
                // views with ids 0 and 1.
                for (int pathIndex = 0; pathIndex < pathParts.length; pathIndex++) {
                    // Empty parts, as from a doubled separator, get no view, but ids still follow
                    // the pathParts index so the listener rebuilds the right prefix.
                    if (null != pathParts[pathIndex] && !"".equals(pathParts[pathIndex])) {
                        // If not null path, add new pathView
                        pathViews.addView(createPathView(pathIndex, pathParts[pathIndex]));
                    }
                }
            }
            // File List.
            items.clear();
            // Only the sdcard list is shown; storageItems is ignored here.
            items.addAll(sdcardItems);
            adapter.setData(items);
            // Set scroll position.
            if (!scrollToTop) {
                // Mode 1 is the selection mode
                if (FileController.getInstance().getMode() != 1) {
                    LogUtil.debug("FileSdcard", "--->刷新记录位置");
                    // Set history
                    ScrollState state = null;
                    // Popping only outside mode 1 means a state pushed when selection began stays
                    // on the stack and is restored by the first refresh after leaving mode 1.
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
                // Cleared so that only the refresh after opening a directory starts at the top;
                // later refreshes return to popping history.
                scrollToTop = false;
            }
            // Mode 0 hides and mode 1 shows the activity's down view; modes 2 and 3 leave it as it
            // is.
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
    }

    /**
     * Handle back, false is consume.
     */
    public boolean handleBack() {
        // Returns true when the press is not consumed and the caller should handle it; false means
        // this fragment used it.
        boolean unhandled = true;
        // Back in selection mode leaves it: clears every sdcard selection, returns to mode 0 and
        // lets the activity update its selection state.
        if (FileController.getInstance().getMode() == 1) {
            FileController.getInstance().setSdcardAllSelected(false);
            FileController.getInstance().setMode(0);
            FileController.getInstance().refreshSelection();
            // 取消选中
            ((FileActivity) activity).cancelSelection();
            // 完结删除动作
            ((FileActivity) activity).deleteSelected();
            unhandled = false;
        } else if (FileController.getInstance().getMode() == 2
                || FileController.getInstance().getMode() == 3) {
            // In modes 2 and 3 back climbs one directory; when sdcardGoBack returns false the
            // operation is cancelled and the activity enters edit mode, and either way the press
            // is consumed.
            if (!FileController.getInstance().sdcardGoBack()) {
                FileController.getInstance().cancelOperation();
                ((FileActivity) activity).enterEditMode();
            }
            unhandled = false;
        } else {
            // In mode 0 the press is consumed only when the controller could go back a directory,
            // so at the top it passes to the caller.
            if (FileController.getInstance().sdcardGoBack()) {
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
        emptyView = (TextView) view.findViewById(R.id.file_empty);
        listView = (ListView) view.findViewById(R.id.file_listView);
        // Set once here; refreshFileList writes the no-sdcard text into this same view.
        listView.setEmptyView(emptyView);

        // Add listener
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Create Adapter
        adapter = new FileAdapter(activity, items);
        listView.setAdapter(adapter);
        // Marks this fragment's list as type 1, the same value passed to openDirectory for sdcard
        // directories.
        FileController.getInstance().setCurrentType(1);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Find file item
        FileItem fileItem = items.get(position);
        // Position indexes items directly because the adapter shows that same list.
        switch (FileController.getInstance().getMode()) {
            case 0:
                // If it is a directory, go to target directory
                if (fileItem.file.isDirectory()) {
                    // Second argument 1 selects the sdcard side, matching setCurrentType(1).
                    FileController.getInstance().openDirectory(fileItem.file, 1);
                    // Reset scroll
                    scrollToTop = true;
                    // Pushes the scroll position so a later refresh can return to it, while
                    // scrollToTop makes the next refresh start at the top instead of popping.
                    saveScrollPosition();
                } else {
                    FileOpener.open(activity, fileItem);
                }
                break;
            case 1:
                // In selection mode a tap toggles the item and refreshes the selection, then the
                // activity updates its selection display.
                FileController.getInstance().toggleSelect(fileItem);
                FileController.getInstance().refreshSelection();
                // 取消选中
                ((FileActivity) activity).cancelSelection();
                ((FileActivity) activity).deleteSelected();
                break;
            // In modes 2 and 3 only directories react; taps on files do nothing.
            case 2:
            case 3:
                // 如果是目录，则进入
                if (fileItem.file.isDirectory()) {
                    // If it is a directory, go to target directory
                    FileController.getInstance().openDirectory(fileItem.file, 1);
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
            // A long press in mode 0 starts selection with the pressed item selected; in any other
            // mode it changes nothing.
            FileController.getInstance().setMode(1);
            FileController.getInstance().toggleSelect(items.get(position));
            FileController.getInstance().refreshSelection();
            // 取消选中
            ((FileActivity) activity).cancelSelection();
            ((FileActivity) activity).deleteSelected();
            // Saved so that the first refresh after leaving selection mode can restore where the
            // list was.
            saveScrollPosition();
        }
        // Always true, so the list treats every long press as consumed, even when nothing changed.
        return true;
    }

}
