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

/**
 * Copies (mode 0) or moves (any other mode) the selected files into targetDir; doInBackground
 * returns an error message or null.
 */
final class FileTransferTask extends AsyncTask
{
    final FileMenu owner;
    private File targetDir;
    private int operationMode;

    public FileTransferTask(FileMenu paramFileMenu, int paramInt, File paramFile)
    {
        this.owner = paramFileMenu;
        this.operationMode = paramInt;
        this.targetDir = paramFile;
    }

    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
        List localList = this.owner.selectionModel.getSelectedFiles();
        int i;
        String str2;
        if (this.operationMode != 0)
        {
            Iterator localIterator2 = localList.iterator();
            while (true)
            {
                if (!localIterator2.hasNext()){
                    return null;}
                FileItem localFileItem2 = (FileItem)localIterator2.next();
                String str1 = localFileItem2.file.getPath();
                // Stops the move when the target is the source folder or lies inside it, such as
                // moving a folder into itself; files already moved in this loop stay moved.
                if ((this.targetDir.getPath() + File.separator).startsWith(str1 + File.separator)){
                    return this.owner.activity.getString(R.string.move_error_01);}
                // A move never overwrites an entry with the same name in the target and stops at
                // the first clash.
                if (new File(this.targetDir.getPath() + File.separator + localFileItem2.file.getName()).exists()){
                    return this.owner.activity.getString(R.string.move_error_02);}
                // A failed move stops the loop like the checks above.
                if (!FileOpener.transferFile(this.owner.activity, str1, this.targetDir.getPath(), true)){
                    return this.owner.activity.getString(R.string.move_error_03);}
            }
        }
        // Copy does not stop on failure; it counts failures and reports one message for all of
        // them at the end.
        i = 0;
        Iterator localIterator1 = localList.iterator();
        while (true)
        {
            if (!localIterator1.hasNext())
            {
                if (i <= 0)
                    break;
                str2 = this.owner.activity.getString(R.string.copy_error_01);
                return str2;
            }
            FileItem localFileItem1 = (FileItem)localIterator1.next();
            if (FileOpener.transferFile(this.owner.activity, localFileItem1.file.getPath(), this.targetDir.getPath(), false))
                continue;
            ++i;
        }
        str2 = null;
        return str2;
    }

    protected final void onPostExecute(Object paramObject)
    {
        String str = (String)paramObject;
        ProgressDialogUtils.getInstance().dismiss();
        // Both tabs reload their directories because a move changes the source as well as the
        // target folder.
        this.owner.selectionModel.setDirectory(this.owner.selectionModel.getTab1Dir(), 0);
        this.owner.selectionModel.setDirectory(this.owner.selectionModel.getTab2Dir(), 1);
        if (str != null)
            ToastUtil.show(this.owner.activity, str);
        this.owner.selectionModel.clearSelection();
        this.owner.resetMenu(false);
    }

    protected final void onPreExecute()
    {
        ProgressDialogUtils.getInstance().show(this.owner.activity);
    }
}
