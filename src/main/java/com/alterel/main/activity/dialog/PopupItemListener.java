/*
 * Callback through which PopupListWindow reports the position of the tapped row.
 */
package com.alterel.main.activity.dialog;

/**
 * 列表项选定
 *
 */
public interface PopupItemListener {
    
    void onItemSelected(int index);

}
