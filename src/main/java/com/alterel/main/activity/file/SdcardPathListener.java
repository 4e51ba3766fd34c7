/*
 * Handles a tap on one sdcard breadcrumb view: rebuilds the path from the sdcard root through the
 * tapped part of the fragment's pathParts, opens it when it differs from the current directory,
 * and ends selection mode if it was on.
 */
package com.alterel.main.activity.file;

import android.view.View;

import com.alterel.main.activity.FileActivity;
import com.alterel.main.mode.file.FileController;

import java.io.File;

final class SdcardPathListener implements View.OnClickListener {

    /**
     * Clicked path index. -1 is the root dir, otherwise the index of the path part.
     */
    private int index;
    final SdcardFragment fragment;

    public SdcardPathListener(SdcardFragment fragment, int index) {
        super();
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Create new path
        String selectPath = FileController.getInstance().getSdcardRoot().getPath();
        if (index != -1) {
            for (int pathIndex = 0; pathIndex < fragment.pathParts.length; pathIndex++) {
                if (pathIndex <= index) {
                    selectPath += File.separator + fragment.pathParts[pathIndex];
                }
            }
        }
        // Is same path, can't change path.
        if (!FileController.getInstance().getSdcardCurrentDir().getPath().equals(selectPath)) {
            // Set new path and show
            FileController.getInstance().openDirectory(new File(selectPath), 1);
            // Leaving mode 1 clears the sdcard selection so it is not carried into the directory
            // just opened.
            if (FileController.getInstance().getMode() == 1) {
                FileController.getInstance().setSdcardAllSelected(false);
                FileController.getInstance().setMode(0);
                FileController.getInstance().refreshSelection();
                // 取消选中
                ((FileActivity) fragment.activity).cancelSelection();
                ((FileActivity) fragment.activity).deleteSelected();
            }
        }
    }

}
