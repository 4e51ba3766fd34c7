/*
 * Hosts the software page: a grid of ApkManager's package groups and two buttons that act on the
 * selected entries. ApkManager is the shared model. The adapter reads its groups, check taps set
 * selection flags on its items, updateButtons reads its selection state, and the buttons install
 * the selection or open a delete dialog for it. The fragment is ApkManager's change listener while
 * its view exists, and it keeps a package-added receiver registered from onCreate to onDestroy so
 * a newly added package can refresh the list.
 */
package com.alterel.main.activity.applock;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.activity.dialog.FileDeleteDialog;
import com.alterel.main.model.AppInfoGroup;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.mode.ApkManager;
import com.alterel.main.mode.UninstallChangeListener;
import com.alterel.main.util.ToastUtil;
import com.alterel.main.view.gridview.AnimatedExpandableGridView;

import java.util.Iterator;
import java.util.List;

public final class SoftwareListFragment extends BaseFragment2
        implements ExpandableListView.OnGroupClickListener, UninstallChangeListener {

    /**
     * Package-visible because PackageAddedReceiver rebinds through it; it stays null until
     * onChanged finds groups.
     */
    InstallPackAdapter adapter;
    private LinearLayout buttonBar;
    private TextView button1;
    private TextView button2;
    private PackageAddedReceiver receiver;
    private AnimatedExpandableGridView gridView;

    /**
     * Static and independent of any view: it clears the selected flag on every item in
     * ApkManager's groups, and the list must rebind for the checks to change on screen.
     */
    public final static void clearSelection() {
        List groups = ApkManager.getInstance().getGroups();

        for (Iterator iterator = groups.iterator(); iterator.hasNext(); ) {
            AppInfoGroup appInfoGroup = (AppInfoGroup) iterator.next();
            for (Iterator itemIterator = appInfoGroup.items.iterator(); itemIterator.hasNext(); ) {
                AppInfoHolder appInfo = (AppInfoHolder) itemIterator.next();
                if (appInfo.isSelected()) {
                    appInfo.setSelected(false);
                }
            }
        }
    }

    public final void updateButtons() {
        // Only state 0 differs: it disables button1, while button2 ends up enabled in both
        // branches.
        int state = ApkManager.getInstance().getSelectionState();
        if (state == 0) {
            button1.setEnabled(false);
            button2.setEnabled(true);
        } else {
            button1.setEnabled(true);
            button2.setEnabled(true);
        }
    }

    /**
     * Selected entries are deleted before rebinding. An empty result hides the button bar until
     * onChanged shows groups again.
     */
    public final void reloadList() {
        ApkManager.getInstance().deleteAllSelected();

        List groups = ApkManager.getInstance().getGroups();
        if (groups == null || groups.size() == 0) {
            buttonBar.setVisibility(View.GONE);
        }

        // Requires that onChanged found groups, because adapter is created only there.
        adapter.setItems(groups);

        // The buttons are refreshed after rebinding so their state matches whatever selection
        // remains.
        updateButtons();
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.install_button1:
                // Both buttons refuse to act and show a toast when nothing is selected.
                if (!ApkManager.getInstance().hasSelection()) {
                    ToastUtil.show(activity, R.string.install_selected);
                    return;
                }

                ApkManager.getInstance().installSelected();
                break;

            case R.id.install_button2:
                if (!ApkManager.getInstance().hasSelection()) {
                    ToastUtil.show(activity, R.string.install_selected);
                    return;
                }

                // The second button confirms through a dialog instead of acting at once.
                new FileDeleteDialog(activity, 1).show();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new PackageAddedReceiver(this);
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        // Package broadcasts carry a package URI, and a filter with no data scheme does not match
        // intents that have data, so the scheme is required.
        intentFilter.addDataScheme("package");
        // Registered on the activity, so it outlives this fragment's view and is removed only in
        // onDestroy.
        activity.registerReceiver(receiver, intentFilter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_installpack, container, false);
        buttonBar = (LinearLayout) view.findViewById(R.id.install_button_view);
        button1 = (TextView) view.findViewById(R.id.install_button1);
        button2 = (TextView) view.findViewById(R.id.install_button2);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        gridView = (AnimatedExpandableGridView) view.findViewById(R.id.install_gridView);
        gridView.setEmptyView(view.findViewById(R.id.install_empty));
        gridView.setOnGroupClickListener(this);
        // Registration comes after gridView and buttonBar are assigned, because onChanged, called
        // next and on later changes, uses both.
        ApkManager.getInstance().setListener(this);
        onChanged();
        return view;
    }

    /** Shows ApkManager's groups; called again when a scan ends while this page is open. */
    @Override
    public final void onChanged() {
        List groups = ApkManager.getInstance().getGroups();
        if (groups == null || groups.size() == 0) {
            buttonBar.setVisibility(View.GONE);
        } else {
            buttonBar.setVisibility(View.VISIBLE);
            // Unlike the app-lock list, this adapter holds ApkManager's list itself rather than a
            // copy; each group is expanded because a newly set adapter starts collapsed.
            adapter = new InstallPackAdapter(this, activity, groups);
            gridView.setAdapter(adapter);
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                gridView.expandGroup(i);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        // Clearing the listener stops ApkManager from calling onChanged after the grid and buttons
        // are gone.
        ApkManager.getInstance().setListener(null);
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(receiver);
    }

    public final boolean onGroupClick(ExpandableListView expandableListView, View view,
            int groupPosition, long id) {
        // Returning true consumes header clicks, so groups stay expanded.
        return true;
    }
}
