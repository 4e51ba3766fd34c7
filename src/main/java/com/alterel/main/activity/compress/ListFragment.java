/*
 * Shows the compressible images grouped in an expandable grid, keeps the selection count and
 * estimated saving up to date, and leads on to page 1. onCreateView sets the saving display to 0 B
 * and starts a ListLoadTask, which fills groups, calls updateSelection and attaches the adapter.
 * Tapping a child opens PreviewActivity with the whole group list. Tapping the button first checks
 * that at least one image is selected.
 */
package com.alterel.main.activity.compress;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.CompressActivity;
import com.alterel.main.activity.PreviewActivity;
import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.adapter.GroupAdapter;
import com.alterel.main.model.CleanChild;
import com.alterel.main.model.CleanGroup;
import com.alterel.main.model.SizeInfo;
import com.alterel.main.util.SizeFormatter;
import com.alterel.main.util.ToastUtil;
import com.alterel.main.view.AssembleView;
import com.alterel.main.view.gridview.StickyHeaderExpandableGridView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class ListFragment extends BaseFragment2 implements ExpandableListView.OnChildClickListener
{

    /**
     * Created by ListLoadTask once groups is filled, and null until then.
     */
    GroupAdapter adapter;
    TextView button;
    StickyHeaderExpandableGridView gridView;
    private AssembleView assembleView;
    private TextView messageView;
    /**
     * Formats the saving value with one decimal place; for example, 12.34 becomes "12.3".
     */
    private DecimalFormat format = new DecimalFormat("###.0");
    /**
     * A single shared list instance: ListLoadTask clears and refills it in place, so the adapter
     * and the preview intents use this same object.
     */
    ArrayList groups;

    public ListFragment()
    {
        groups = new ArrayList();
    }

    /**
     * Recounts the whole selection on every call. It also sets each group's allSelected flag,
     * which is true only when no child is unselected, so a group with no children counts as all
     * selected.
     */
    public final void updateSelection()
    {
        int count = 0;
        long totalSize = 0L;
        CleanGroup cleangroup;
        boolean allSelected;
        for(Iterator iterator = groups.iterator(); iterator.hasNext(); cleangroup.allSelected = allSelected)
        {
            cleangroup = (CleanGroup)iterator.next();
            allSelected = true;
            CleanChild child;
            Iterator iterator1 = cleangroup.children.iterator();
            while(iterator1.hasNext()) 
            {
                child = (CleanChild)iterator1.next();
                if(child.isSelected())
                {
                    count++;
                    totalSize += child.getSize();
                } else
                {
                    allSelected = false;
                }
            }
        }

        messageView.setText(activity.getString(R.string.compress_message, Integer.valueOf(count)));
        // With nothing selected, the view shows 0 B directly instead of formatting a zero size.
        if(totalSize == 0L)
        {
            assembleView.setValue(0);
            assembleView.setUnit("B");
            return;
        }
        // The displayed saving is 78% of the selected bytes: for example, 10,000,000 selected
        // bytes are passed to SizeFormatter as 7,800,000.
        SizeInfo sizeinfo = SizeFormatter.toSizeInfo((long)((double)totalSize * 0.78D));
        assembleView.setValueText(format.format(sizeinfo.value));
        assembleView.setUnit(sizeinfo.unit);
    }

    public final ArrayList getGroups()
    {
        return groups;
    }

    /**
     * Positions beyond the group's last child are ignored. Returning false leaves the click marked
     * as not handled.
     */
    public final boolean onChildClick(ExpandableListView expandablelistview, View view, int groupPosition, int childPosition, long id)
    {
        if(childPosition <= ((CleanGroup)groups.get(groupPosition)).children.size() - 1)
        {
            Intent intent = new Intent(activity, PreviewActivity.class);
            intent.putExtra("group", groupPosition);
            intent.putExtra("child", childPosition);
            // The whole groups list goes into the intent along with the tapped group and child
            // positions.
            intent.putExtra("list", groups);
            startActivity(intent);
        }
        return false;
    }

    public final void onClick(View view)
    {
        switch(view.getId())
        {
        default:
            break;

        case R.id.compress_list_button: 
            boolean hasSelection = false;
            // Stops scanning groups as soon as one selected child is found; the inner break ends
            // the child loop, and the outer check then ends the group loop.
            Iterator iterator = groups.iterator();
            do
            {
                if(!iterator.hasNext() || hasSelection)
                {
                    break;
                }
                Iterator iterator1 = ((CleanGroup)iterator.next()).children.iterator();
                while(iterator1.hasNext()) 
                {
                    if(((CleanChild)iterator1.next()).isSelected())
                    {
                        hasSelection = true;
                        break;
                    }
                }
            } while(true);
            // With a selection, CompressActivity is marked resultChanged and shown page 1;
            // otherwise the compress_selected toast appears and the page stays.
            if(!hasSelection)
            {
                ToastUtil.show(activity, R.string.compress_selected);
            } else
            {
                ((CompressActivity)activity).resultChanged = true;
                ((CompressActivity)activity).showPage(1);
            }
            break;
        }
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.fragment_compress_list, viewgroup, false);
        button = (TextView)view.findViewById(R.id.compress_list_button);
        assembleView = (AssembleView)view.findViewById(R.id.compress_list_assemble);
        // The fragment itself handles the button in onClick.
        button.setOnClickListener(this);
        assembleView.setValue(0);
        assembleView.setUnit("B");
        assembleView.setLabel(R.string.compress_saving);
        messageView = (TextView)view.findViewById(R.id.compress_list_message);
        gridView = (StickyHeaderExpandableGridView)view.findViewById(R.id.compress_list_gridView);
        gridView.setEmptyView(view.findViewById(R.id.compress_list_empty));
        gridView.setOnChildClickListener(this);
        // The load task started next writes into button, gridView, assembleView and messageView,
        // so all of them are bound before it runs.
        gridView.initHeaderView();
        (new ListLoadTask(this)).execute(new String[0]);
        return view;
    }
}
