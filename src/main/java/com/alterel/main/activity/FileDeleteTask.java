/*
 * Deletes the selected files on a worker thread while a progress dialog shows, then reports any
 * failures with a toast. doInBackground walks the selection held by the shared FileController and
 * deletes each file through FileOpener. It drops the deleted items from the current tab's list,
 * then clears the selection and sets mode 0. onPostExecute dismisses the dialog, refreshes the
 * model and picks a message from the three counters that doInBackground filled.
 */
package com.alterel.main.activity;

import android.os.AsyncTask;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.file.FileItem;
import com.alterel.main.util.FileOpener;
import com.alterel.main.util.ProgressDialogUtils;
import com.alterel.main.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class FileDeleteTask extends AsyncTask
{
    final FileMenu owner;
    /**
     * The counters are written in doInBackground and read in onPostExecute, which AsyncTask runs
     * afterwards. An item with a null file adds to totalCount only, never to successCount or
     * failCount.
     */
    int totalCount = 0;
    int successCount = 0;
    int failCount = 0;

    FileDeleteTask(FileMenu owner)
    {
        this.owner = owner;
    }

    protected final Object doInBackground(Object[] params)
    {
        List deletedItems = new ArrayList();
        List selectedFiles = this.owner.selectionModel.getSelectedFiles();
        if (this.owner.activity.getCurrentTab() == 0)
        {
            Iterator iterator = selectedFiles.iterator();
            while (true)
            {
                if (!iterator.hasNext())
                {
                    // Only items whose deletion succeeded leave the tab's list, and they leave
                    // together once the loop has finished.
                    this.owner.selectionModel.getTab1Files().removeAll(deletedItems);
                    break;
                }
                FileItem item = (FileItem)iterator.next();
                ++this.totalCount;
                if (item.file == null)
                    continue;
                // Each item that has a file is unselected, whether or not its deletion succeeds.
                item.selected = false;
                if (FileOpener.delete(this.owner.activity, item.file.getAbsolutePath()))
                {
                    deletedItems.add(item);
                    ++this.successCount;
                }
                else{
                    ++this.failCount;

                }
            }
        }
        else {
            Iterator iterator = selectedFiles.iterator();
            while (true)
            {
                if (!iterator.hasNext())
                {
                    this.owner.selectionModel.getTab2Files().removeAll(deletedItems);
                    break;
                }
                FileItem item = (FileItem)iterator.next();
                ++this.totalCount;
                if (item.file == null)
                    continue;
                item.selected = false;
                if (FileOpener.delete(this.owner.activity, item.file.getAbsolutePath()))
                {
                    deletedItems.add(item);
                    ++this.successCount;
                    continue;
                }
                ++this.failCount;

            }
        }
        // The selection is cleared even when some deletions failed, so failed items stay in the
        // tab list but unselected.
        this.owner.selectionModel.getSelectedFiles().clear();
        this.owner.selectionModel.setMode(0);
        return null;
    }

    protected final void onPostExecute(Object result)
    {
        ProgressDialogUtils.getInstance().dismiss();
        this.owner.selectionModel.refresh();
        // With more than one item, full success shows no toast. A mix shows the failure count, so
        // 5 items with 2 failures gives file_delete_error with 2. No success at all gives
        // delete_error.
        if (this.totalCount > 1)
        {
            if (this.successCount > 0)
            {
                if (this.failCount > 0)
                    ToastUtil.show(this.owner.activity, this.owner.activity.getString(R.string.file_delete_error, new Object[] { Integer.valueOf(this.failCount) }));
                return;
            }
            ToastUtil.show(this.owner.activity, R.string.delete_error);
            return;
        }
        // With one item or none, a toast appears only if a deletion failed.
        if (this.failCount > 0)
            ToastUtil.show(this.owner.activity, R.string.delete_error);
    }

    protected final void onPreExecute()
    {
        ProgressDialogUtils.getInstance().show(this.owner.activity);
    }
}
