package com.alterel.main.activity.base;

import android.os.Bundle;
import android.widget.AdapterView;

import com.alterel.main.mode.file.FileController;
import com.alterel.main.mode.file.FileItem;

import java.util.List;

/**
 * A file manager tab: FileController shows it the storage and SD card lists while its view exists.
 */
public abstract class BaseFragment extends BaseFragment2
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public abstract void refreshFileList(List<FileItem> storageItems, List<FileItem> sdcardItems);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered once the activity exists and removed with the view, so the controller only
        // refreshes a tab that has views.
        FileController.getInstance().addListener(this);
    }

    @Override
    public void onDestroyView() {
        FileController.getInstance().removeListener(this);
        super.onDestroyView();
    }
}
