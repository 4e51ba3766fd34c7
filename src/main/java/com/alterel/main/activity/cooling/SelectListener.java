/*
 * Toggles one app's selection from its lock icon, keeping the AppInfoHolder flag and the icon's
 * selected state in step.
 */
package com.alterel.main.activity.cooling;

import android.view.View;
import android.widget.ImageView;

import com.alterel.main.model.AppInfoHolder;

final class SelectListener
    implements android.view.View.OnClickListener
{

    final CoolingAdapter adapter;
    final AppInfoHolder info;
    final ImageView lock;

    SelectListener(CoolingAdapter adapter, AppInfoHolder info, ImageView lock)
    {
        super();
        this.adapter = adapter;
        this.info = info;
        this.lock = lock;
    }

    /**
     * The view argument is ignored, and the captured lock is updated instead.
     */
    public final void onClick(View view)
    {
        boolean selected;
        if(!info.isSelected())
            selected = true;
        else
            selected = false;
        info.setSelected(selected);
        lock.setSelected(selected);
    }
}
