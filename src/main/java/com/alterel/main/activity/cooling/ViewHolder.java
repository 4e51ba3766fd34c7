/*
 * Holds the views of one CoolingAdapter grid cell, so getView can rebind a recycled cell without
 * looking them up again.
 */
package com.alterel.main.activity.cooling;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder
{

    TextView name;
    ImageView icon;
    ImageView lock;
    final CoolingAdapter adapter;

    ViewHolder(CoolingAdapter coolingadapter)
    {
        super();
        adapter = coolingadapter;
    }
}
