/*
 * Shows the current temperature and the running apps found by the scan, and lets the user pick
 * apps before moving CoolingActivity to page 2. The grid's list is CoolingActivity.items itself,
 * so toggles made through CoolingAdapter change the same objects that CoolingTask later reads.
 * updateTemperature can refresh the reading once the view exists.
 */
package com.alterel.main.activity.cooling;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.CoolingActivity;
import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.util.PermissionUtil;
import com.alterel.main.util.ToastUtil;
import com.alterel.main.util.ViewUtil;
import com.alterel.main.view.AssembleView;
import com.lb.library.ScreenUtil;

import java.util.Iterator;
import java.util.List;

public final class CoolingListFragment extends BaseFragment2
{

    private AssembleView assembleView;
    private ImageView hintImage;
    private GridView gridView;
    private TextView button;

    /**
     * Maps a reading to a label: 36 and above is high, 15 to 35 is normal, and anything below 15,
     * negatives included, is lower. For example, 36 gives cooling_high and 14 gives cooling_lower.
     */
    private static int getTemperatureLabel(int temperature)
    {
        if(temperature >= 36)
            return R.string.cooling_high;
        if(temperature >= 15 && temperature < 36)
            return R.string.cooling_normal;
        else
            return R.string.cooling_lower;
    }

    /**
     * Requires onCreateView to have run first, since assembleView is assigned there.
     */
    public final void updateTemperature(int temperature)
    {
        assembleView.setValue(temperature);
        assembleView.setLabel(getTemperatureLabel(temperature));
    }

    public final void onClick(View view)
    {
label0:
        {
            switch(view.getId())
            {
            case R.id.cooling_list_button: 
                // Walks items until the first selected app is found; an empty list counts as no
                // selection.
                Iterator iterator = ((CoolingActivity)activity).items.iterator();
                boolean hasSelection;
                do
                {
                    if(!iterator.hasNext())
                    {
                        hasSelection = false;
                        break;
                    }
                    if(!((AppInfoHolder)iterator.next()).isSelected())
                        continue;
                    hasSelection = true;
                    break;
                } while(true);
                // Without a selection, the cooling_list_selected toast appears and the page stays;
                // otherwise page 2 is shown.
                if(!hasSelection)
                {
                    ToastUtil.show(activity, R.string.cooling_list_selected);
                } else
                {
                    ((CoolingActivity)activity).showPage(2);
                }
                break label0;

            default:
                break label0;
            }
        }
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_cooling_list, viewgroup, false);
        button = (TextView)view.findViewById(R.id.cooling_list_button);
        button.setOnClickListener(this);
        assembleView = (AssembleView)view.findViewById(R.id.cooling_list_assemble);
        hintImage = (ImageView)view.findViewById(R.id.cooling_list_hint_image);
        gridView = (GridView)view.findViewById(R.id.cooling_list_gridView);
        gridView.setEmptyView(view.findViewById(R.id.cooling_list_empty));
        RelativeLayout.LayoutParams layoutparams;
        List list;
        // Landscape uses six columns; portrait keeps the layout's column count.
        if(PermissionUtil.isLandscape(activity))
            gridView.setNumColumns(6);
        assembleView.setValue(((CoolingActivity)activity).temperature);
        assembleView.setUnit("\u2103");
        assembleView.setLabel(getTemperatureLabel(((CoolingActivity)activity).temperature));
        layoutparams = (RelativeLayout.LayoutParams)hintImage.getLayoutParams();
        // The hint image becomes a square one third of the screen width; for example, 360 by 360
        // on a screen 1080 pixels wide.
        layoutparams.width = ScreenUtil.getScreenWidth(activity) / 3;
        layoutparams.height = layoutparams.width;
        hintImage.setLayoutParams(layoutparams);
        list = ((CoolingActivity)activity).items;
        // With no items the button is hidden and the grid shows its empty view. Otherwise the
        // adapter is set and the button is revealed.
        if(list == null || list.size() <= 0)
            button.setVisibility(View.GONE);
        else
        {
            gridView.setAdapter(new CoolingAdapter(this, list));
            ViewUtil.showButton(activity, button);
        }
        return view;
    }
}
