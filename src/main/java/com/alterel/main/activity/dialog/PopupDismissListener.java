/*
 * Runs when a PopupListWindow's popup closes for any reason, clearing its showing flag and
 * restoring full opacity to the activity window that show dimmed to 0.8.
 */
package com.alterel.main.activity.dialog;

import android.widget.PopupWindow.OnDismissListener;

/**
 * 窗口解除监听
 *
 */
final class PopupDismissListener implements OnDismissListener {
    
    final PopupListWindow popup;

    
    PopupDismissListener(PopupListWindow popup) {
        this.popup = popup;
    }
    
    @Override
    public final void onDismiss() {
        popup.showing = false;
        //alpha
        popup.setWindowAlpha(1f);
    }

}
