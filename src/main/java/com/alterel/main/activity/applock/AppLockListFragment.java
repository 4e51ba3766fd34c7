/*
 * Fills the app-lock grid from AppLockManager's groups and keeps it in step with lock changes.
 * onChanged copies the manager's list into the fragment's own list, builds a new adapter over that
 * copy and expands every group. onGroupClick returns true, so headers are never collapsed. The
 * grid field is package-visible because AppLockCheckListener scans its visible rows to update
 * check images.
 */
package com.alterel.main.activity.applock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.mode.AppLockManager;
import com.alterel.main.mode.LockChangeListener;
import com.alterel.main.view.gridview.AnimatedExpandableGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the app-lock groups in an always-expanded grid, and registers with AppLockManager as a
 * LockChangeListener while its view exists.
 */
public final class AppLockListFragment extends BaseFragment2
        implements ExpandableListView.OnGroupClickListener, LockChangeListener {

    /**
     * Assigned in onCreateView; both onChanged and the check listener need it to be set.
     */
    AnimatedExpandableGridView gridView;
    /**
     * A separate list, so the adapter does not hold the manager's list directly; it is refilled in
     * place on each change.
     */
    private List groups = new ArrayList();
    private AppLockAdapter adapter;

    @Override
    public final void onChanged() {
        List appGroups = AppLockManager.getInstance().getGroups();
        if (appGroups != null) {
            // A null or empty result leaves the current adapter and data as they are rather than
            // clearing the grid.
            if (appGroups.size() > 0) {
                groups.clear();
                groups.addAll(appGroups);
                // A fresh adapter is built on each change, and each group index is then expanded
                // because a newly set adapter starts with its groups collapsed.
                adapter = new AppLockAdapter(this, activity, groups);
                gridView.setAdapter(adapter);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    gridView.expandGroup(i);
                }
            }
        }
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_applock_list, container, false);
        // 注册监听器，用于监听应用锁管理类的数据列表
        AppLockManager.getInstance().setListener(this);
        gridView = (AnimatedExpandableGridView) view.findViewById(R.id.applock_list_gridView);
        gridView.setEmptyView(view.findViewById(R.id.applock_list_empty));
        gridView.setOnGroupClickListener(this);
        // Must run after gridView is assigned, because onChanged dereferences it.
        onChanged();
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Paired with setListener in onCreateView, this stops onChanged from reaching the grid
        // after the view is destroyed.
        AppLockManager.getInstance().setListener(null);
        super.onDestroyView();
    }

    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
            long id) {
        // Returning true consumes the header click, so the default expand and collapse toggle
        // never runs.
        return true;
    }
}
