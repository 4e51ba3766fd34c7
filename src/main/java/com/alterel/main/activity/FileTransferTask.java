/*
 * Transfers the selected files into targetDir on a worker thread. Mode 0 passes false as the last
 * FileOpener.transferFile argument, tries every item and counts failures. Any other mode passes
 * true and stops at the first item that fails one of its checks. doInBackground returns null on
 * success or an error string; onPostExecute reloads both tabs' folders, shows that string, clears
 * the selection and resets the menu.
 */
package com.alterel.main.activity;

import android.os.AsyncTask;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.file.FileItem;
import com.alterel.main.util.FileOpener;
import com.alterel.main.util.ProgressDialogUtils;
import com.alterel.main.util.ToastUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;

final class FileTransferTask extends AsyncTask
{
    final FileMenu owner;
    private File targetDir;
    private int operationMode;

    public FileTransferTask(FileMenu owner, int operationMode, File targetDir)
    {
        this.owner = owner;
        this.operationMode = operationMode;
        this.targetDir = targetDir;
    }

    protected final Object doInBackground(Object[] params)
    {
        List selectedFiles = this.owner.selectionModel.getSelectedFiles();
        int failCount;
        // A non-zero mode runs in this loop and returns from inside it; mode 0 falls through to
        // the loop below.
        if (this.operationMode != 0)
        {
            Iterator iterator = selectedFiles.iterator();
            while (true)
            {
                if (!iterator.hasNext()){
                    return null;}
                FileItem item = (FileItem)iterator.next();
                // The separator added to both paths keeps sibling names apart. For source /a/b,
                // target /a/b/c becomes /a/b/c/, which starts with /a/b/ and stops the move.
                // Target /a/bc becomes /a/bc/, which does not.
                String sourcePath = item.file.getPath();
                // Stops the move when the target is the source folder or lies inside it, such as
                // moving a folder into itself; files already moved in this loop stay moved.
                if ((this.targetDir.getPath() + File.separator).startsWith(sourcePath + File.separator)){
                    return this.owner.activity.getString(R.string.move_error_01);}
                // An entry of the same name already in the target stops the loop with
                // move_error_02; items handled before it stay moved.
                if (new File(this.targetDir.getPath() + File.separator + item.file.getName()).exists()){
                    return this.owner.activity.getString(R.string.move_error_02);}
                // A failed move stops the loop like the checks above.
                if (!FileOpener.transferFile(this.owner.activity, sourcePath, this.targetDir.getPath(), true)){
                    return this.owner.activity.getString(R.string.move_error_03);}
            }
        }
        // In mode 0 every item is tried even after a failure, and one combined error is returned
        // if any failed; 4 items with 1 failure return copy_error_01.
        failCount = 0;
        Iterator iterator = selectedFiles.iterator();
        while (true)
        {
            if (!iterator.hasNext())
            {
                if (failCount <= 0)
                    break;
                return this.owner.activity.getString(R.string.copy_error_01);
            }
            FileItem item = (FileItem)iterator.next();
            if (FileOpener.transferFile(this.owner.activity, item.file.getPath(), this.targetDir.getPath(), false))
                continue;
            ++failCount;
        }
        return null;
    }

    protected final void onPostExecute(Object result)
    {
        String errorMessage = (String)result;
        ProgressDialogUtils.getInstance().dismiss();
        // Both tab folders are reloaded, because the source and the target may be shown in either
        // tab.
        this.owner.selectionModel.setDirectory(this.owner.selectionModel.getTab1Dir(), 0);
        this.owner.selectionModel.setDirectory(this.owner.selectionModel.getTab2Dir(), 1);
        if (errorMessage != null)
            ToastUtil.show(this.owner.activity, errorMessage);
        // The selection is cleared only here, after doInBackground has finished walking it.
        this.owner.selectionModel.clearSelection();
        // false skips the model refresh inside resetMenu, since both folders were just set again
        // above.
        this.owner.resetMenu(false);
    }

    protected final void onPreExecute()
    {
        ProgressDialogUtils.getInstance().show(this.owner.activity);
    }
}
