/*
 * Routes a click on one of the seven FileMenu items, by the index fixed at construction, to its
 * action. The actions are toggling select-all on the current tab, opening the delete or more
 * dialog, and entering target picking through startMove. The remaining two are starting a
 * FileTransferTask into the current tab's folder and leaving target picking through resetMenu. All
 * state it reads and changes lives on the owning FileMenu and its shared FileController.
 */
package com.alterel.main.activity;

import android.view.View;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.dialog.FileDeleteDialog;
import com.alterel.main.activity.dialog.FileMoreDialog;
import com.alterel.main.util.ToastUtil;

import java.io.File;

final class FileMenuClickListener
        implements View.OnClickListener
{
    final FileMenu owner;
    private int itemIndex;

    public FileMenuClickListener(FileMenu owner, int itemIndex)
    {
        this.owner = owner;
        this.itemIndex = itemIndex;
    }

    public final void onClick(View v)
    {
        File targetDir;
        boolean select = true;
        switch (this.itemIndex)
        {
            default:
                break;
            case 0:
                // A click inverts the menu's allSelected flag: when everything is selected it
                // clears all, otherwise it selects all.
                if (this.owner.allSelected) { select = false;
                }
                if (this.owner.activity.getCurrentTab() == 0)
                    this.owner.selectionModel.setTab1AllSelected(select);
                else
                    this.owner.selectionModel.setTab2AllSelected(select);
                // The model is refreshed before refreshSelectAll so the icon reads the tab's new
                // flag.
                this.owner.selectionModel.refresh();
                this.owner.refreshSelectAll();
                this.owner.updateItemsEnabled();
                break;
            case 1:
                new FileDeleteDialog(this.owner.activity, 0).show();
                break;
            case 2:
                this.owner.startMove(0);
                break;
            case 3:
                this.owner.startMove(1);
                break;
            case 4:
                new FileMoreDialog(this.owner.activity, this.owner.selectionModel, this.owner).show();
                break;
            case 5:
                // The target is the folder currently shown in the active tab; a null folder gets a
                // toast instead of a task.
                if (this.owner.activity.getCurrentTab() == 0)
                {
                    targetDir = this.owner.selectionModel.getTab1Dir();
                }
                else
                {
                    targetDir = this.owner.selectionModel.getTab2Dir();
                }
                // A moveTarget of 0, set by item 2, runs the transfer as type 0; any other value,
                // including -1, runs type 1.
                if (this.owner.moveTarget == 0){
                    if (targetDir == null)
                        ToastUtil.show(this.owner.activity, R.string.select_please_location);
                    else
                        new FileTransferTask(this.owner, 0, targetDir).execute(new String[0]);
                }else {
                    if (targetDir == null)
                        ToastUtil.show(this.owner.activity, R.string.select_move_location);
                    else
                        new FileTransferTask(this.owner, 1, targetDir).execute(new String[0]);
                }
                break;
            case 6:
                this.owner.resetMenu(true);
                break;
        }
    }
}
