/*
 * Handles a tap on one storage breadcrumb view: builds the path from the storage root through the
 * tapped part of the fragment's pathParts, opens it only when it differs from the current
 * directory, and then ends selection mode if it was on.
 */
package com.alterel.main.activity.file;

import android.view.View;

import com.alterel.main.activity.FileActivity;
import com.alterel.main.mode.file.FileController;

import java.io.File;

final class StoragePathListener implements View.OnClickListener {

    /**
     * Clicked path index. -1 is the root dir, otherwise the index of the path part.
     */
    private int index;
    final StorageFragment fragment;

    public StoragePathListener(StorageFragment fragment, int index) {
        super();
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Create new path
        String selectPath = FileController.getInstance().getStorageRoot().getPath();
        if (index != -1) {
            for (int pathIndex = 0; pathIndex < fragment.pathParts.length; pathIndex++) {
                if (pathIndex <= index) {
                    selectPath += File.separator + fragment.pathParts[pathIndex];
                }
            }
        }
        // Is same path, can't change path.
        if (!FileController.getInstance().getStorageCurrentDir().getPath().equals(selectPath)) {
            // Set new path and show
            FileController.getInstance().openDirectory(new File(selectPath), 0);
            // Leaving mode 1 clears the storage selection so it does not carry into the directory
            // just opened.
            if (FileController.getInstance().getMode() == 1) {
                FileController.getInstance().setStorageAllSelected(false);
                FileController.getInstance().setMode(0);
                FileController.getInstance().refreshSelection();
                // 取消选中
                ((FileActivity) fragment.activity).cancelSelection();
                ((FileActivity) fragment.activity).deleteSelected();
            }
        }
    }

}
