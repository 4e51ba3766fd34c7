/*
 * Builds and drives the bottom menu of the file screen: seven item views whose positions 0 to 6
 * are fixed by the two resource arrays, each wired to a FileMenuClickListener that carries its
 * index. The menu switches between a normal layout (items 0 to 4) and a target-picking layout
 * (items 5 and 6) through startMove and resetMenu. Each switch also writes the mode into the
 * shared FileController: 0 normally, 2 or 3 while a target folder is picked. refreshSelectAll and
 * updateItemsEnabled keep the select-all icon and items 1 to 3 in step with the current tab's
 * selection.
 */
package com.alterel.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.file.FileController;
import com.alterel.main.util.ToastUtil;

public final class FileMenu
{
    /**
     * The arrays run in parallel: the id at index i pairs with the icon at index i.
     * FileMenuClickListener, startMove and resetMenu all rely on these positions, so reordering
     * either array means changing those indices as well.
     */
    private final int[] menuItemIds = { R.id.file_menu_item_01, R.id.file_menu_item_02, R.id.file_menu_item_03, R.id.file_menu_item_04, R.id.file_menu_item_05, R.id.file_menu_item_06, R.id.file_menu_item_07 };
    private final int[] menuIcons = { R.drawable.checked_rect_selector, R.drawable.file_delete_selector, R.drawable.file_copy_selector, R.drawable.file_cut_selector, R.drawable.file_more_selector, R.drawable.file_paste_selector, R.drawable.file_cancel_selector };
    /**
     * Mirrors whether the current tab is fully selected; a click on item 0 reads it to decide
     * between selecting all and clearing all.
     */
    boolean allSelected = false;
    /**
     * Holds -1 outside target picking. startMove sets it to 0 or 1, and the paste item reads it to
     * choose the transfer type.
     */
    int moveTarget = -1;
    FileController selectionModel = FileController.getInstance();
    FileActivity activity;
    View[] menuItemViews;
    private ImageView[] menuItemImages;

    public FileMenu(FileActivity activity, View menuView)
    {
        this.activity = activity;
        // Every item view is assumed to be found in menuView; a missing id would fail on the next
        // line.
        this.menuItemViews = new LinearLayout[menuItemIds.length];
        this.menuItemImages = new ImageView[menuItemIds.length];
        for (int i = 0; i < this.menuItemIds.length; ++i)
        {
            View itemView = menuView.findViewById(this.menuItemIds[i]);
            ImageView itemImage = (ImageView)itemView.findViewById(R.id.file_menu_item_image);
            itemImage.setImageResource(this.menuIcons[i]);
            // Items 5 and 6 start with their icons in the selected state.
            if ((i == 5) || (i == 6))
                itemImage.setSelected(true);
            this.menuItemViews[i] = itemView;
            this.menuItemImages[i] = itemImage;
            // Each listener keeps its own index, so one listener class serves all seven items.
            itemView.setOnClickListener(new FileMenuClickListener(this,i));
        }
    }

    // Shows only the paste and cancel items while a target folder is picked
    void startMove(int moveType)
    {
        this.menuItemViews[0].setVisibility(View.GONE);
        this.menuItemViews[1].setVisibility(View.GONE);
        this.menuItemViews[2].setVisibility(View.GONE);
        this.menuItemViews[3].setVisibility(View.GONE);
        this.menuItemViews[4].setVisibility(View.GONE);
        this.menuItemViews[5].setVisibility(View.VISIBLE);
        this.menuItemViews[6].setVisibility(View.VISIBLE);
        // moveType 0 gives mode 2; any other value gives mode 3.
        if (moveType == 0){
            this.selectionModel.setMode(2);}
        else
            this.selectionModel.setMode(3);
        this.moveTarget = moveType;
        this.selectionModel.refresh();
        ToastUtil.show(this.activity, R.string.select_goal_folder);
    }

    public final void refreshSelectAll()
    {
        // Reads the all-selected flag of whichever tab is current, so calling this after a tab
        // switch brings the item 0 icon in line with that tab.
        if (this.activity.getCurrentTab() == 0)
            this.allSelected = this.selectionModel.isTab1AllSelected();
        else
            this.allSelected = this.selectionModel.isTab2AllSelected();
        this.menuItemImages[0].setSelected(this.allSelected);
    }

    public final void resetMenu(boolean refresh)
    {
        this.allSelected = false;
        this.moveTarget = -1;
        // Only the current tab's select-all flag is cleared; the other tab keeps its own.
        if (this.activity.getCurrentTab() == 0)
            this.selectionModel.setTab1AllSelected(false);
        else
            this.selectionModel.setTab2AllSelected(false);
        this.selectionModel.setMode(0);
        // Callers that have just reloaded the folders can pass false to skip this refresh.
        if (refresh)
            this.selectionModel.refresh();
        // The reverse of the layout used by startMove.
        this.menuItemViews[0].setVisibility(View.VISIBLE);
        this.menuItemViews[1].setVisibility(View.VISIBLE);
        this.menuItemViews[2].setVisibility(View.VISIBLE);
        this.menuItemViews[3].setVisibility(View.VISIBLE);
        this.menuItemViews[4].setVisibility(View.VISIBLE);
        this.menuItemViews[5].setVisibility(View.GONE);
        this.menuItemViews[6].setVisibility(View.GONE);
        // These run after the mode and flags are reset, so the icon and the enabled states reflect
        // the cleared state.
        refreshSelectAll();
        updateItemsEnabled();
        this.activity.hideDownView();
    }

    public final void updateItemsEnabled()
    {
        // Items 1 to 3 need at least one selected file; items 0 and 4 to 6 are not touched. With 3
        // files selected, items 1, 2 and 3 and their icons become enabled; with none they are
        // disabled.
        if (this.selectionModel.getSelectedFiles().size() > 0)
            for (int i = 1; i < 4; ++i)
            {
                this.menuItemViews[i].setEnabled(true);
                this.menuItemImages[i].setEnabled(true);
            }
        else
            for (int j = 1; j < 4; ++j)
            {
                this.menuItemViews[j].setEnabled(false);
                this.menuItemImages[j].setEnabled(false);
            }
    }
}
