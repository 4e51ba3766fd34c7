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

    SelectListener(CoolingAdapter coolingadapter, AppInfoHolder appinfoholder, ImageView imageview)
    {
        super();
        adapter = coolingadapter;
        info = appinfoholder;
        lock = imageview;
    }

    /**
     * Toggles the item's selection and keeps the lock icon's selected state in step with it.
     */
    public final void onClick(View view)
    {
        boolean flag;
        if(!info.isSelected())
            flag = true;
        else
            flag = false;
        info.setSelected(flag);
        lock.setSelected(flag);
    }
}
