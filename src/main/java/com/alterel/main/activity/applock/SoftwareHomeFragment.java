/*
 * Shows the apps UninstallManager reports as visible, with their count, total size and sort label,
 * and lets the user re-sort them or uninstall the checked ones. onCreateView registers the
 * fragment as the manager's listener and fills the list once; each later onChanged copies the
 * manager's list into the adapter's list. The uninstall button opens one system uninstall screen
 * per checked app and records each app in removedItems. UninstallReceiver reads removedItems when
 * the system broadcasts a package removal. The receiver lives from onCreate to onDestroy, and the
 * listener from onCreateView to onDestroyView.
 */
package com.alterel.main.activity.applock;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseFragment2;
import com.alterel.main.activity.dialog.PopupItemListener;
import com.alterel.main.activity.dialog.PopupListWindow;
import com.alterel.main.adapter.UninstallListAdapter;
import com.alterel.main.mode.UninstallChangeListener;
import com.alterel.main.mode.UninstallManager;
import com.alterel.main.model.AppInfoHolder;
import com.alterel.main.util.ProgressDialogUtils;
import com.alterel.main.util.SizeFormatter;
import com.alterel.main.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists installed apps for uninstalling. UninstallManager calls onChanged through UninstallChangeListener,
 * and the sort popup reports its choice through PopupItemListener.
 */
public final class SoftwareHomeFragment extends BaseFragment2 implements PopupItemListener, UninstallChangeListener
{
	/**
	 * Popup entries in display order; onItemSelected turns position 0 or 1 into the sort mode with
	 * the same number.
	 */
	private final int[] sortLabels = new int[] { R.string.uninstall_sort_0, R.string.uninstall_sort_1 };
	private PopupListWindow sortPopup;
	private UninstallReceiver receiver;
	private UninstallListAdapter adapter;
	private ListView listView;
	private TextView numberText;
	private TextView sizeText;
	private TextView sortText;
	private LinearLayout sortLayout;
	/**
	 * The adapter is given this same list object, so onChanged refills it in place instead of
	 * replacing it.
	 */
	private List items = new ArrayList();
	/**
	 * Apps sent to the system uninstall screen but not yet reported removed; UninstallReceiver
	 * reads and prunes this list.
	 */
	List removedItems = new ArrayList();

	@Override
	public void onChanged()
	{
		// Runs both from the manager and once from onCreateView, so the dialog closes only after
		// loading has finished.
		if (!UninstallManager.isLoading)
			ProgressDialogUtils.getInstance().dismiss();

		List apps = UninstallManager.getInstance().getVisibleApps();

		// A null or empty result returns here, leaving the previous rows, count and size text as
		// they were.
		if ((apps == null) || (apps.size() == 0))
			return;
		this.items.clear();
		this.items.addAll(apps);
		this.adapter.setItems(this.items);
		// Sums all listed apps, not only the checked ones; sizes 1000 and 500 give 1500 before
		// formatting.
		long size = 0L;
		Iterator it = this.items.iterator();
		while (it.hasNext())
		{
			AppInfoHolder holder = (AppInfoHolder) it.next();
			size += holder.getSize();
		}
		this.numberText.setText(this.context.getString(R.string.uninstall_number, new Object[] {Integer.valueOf(this.items.size()) }));
		this.sizeText.setText(this.context.getString(R.string.uninstall_storage, new Object[] { SizeFormatter.formatSize(size) }));
		this.sortText.setText(UninstallManager.getInstance().getSortLabel());
	}

	@Override
	public void onItemSelected(int selected)
	{
		switch (selected)
		{
			// Any other position leaves the sort mode unchanged.
			case 0:
				UninstallManager.getInstance().setSortMode(0);
				break;
			case 1:
				UninstallManager.getInstance().setSortMode(1);
				break;
		}
	}

	/**
	 * Unchecks every listed app by changing only the model objects.
	 */
	public void clearSelection()
	{
		Iterator it = this.items.iterator();
		while (it.hasNext())
		{
			AppInfoHolder item = (AppInfoHolder) it.next();
			if (item.isSelected())
				item.setSelected(false);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.uninstall_sort:
				this.sortPopup.show(this.sortLayout);
				this.sortPopup.setItemListener(this);
				break;
			case R.id.uninstall_button:
				// The first pass only checks whether anything is checked; with nothing checked, a
				// toast is shown and no uninstall starts.
				boolean selected = false;
				Iterator it = this.items.iterator();
				while (it.hasNext())
				{
					AppInfoHolder item = (AppInfoHolder) it.next();
					if (item.isSelected())
					{
						selected = true;
						break;
					}
				}
				if (!selected)
				{
					ToastUtil.show(this.context, R.string.uninstall_selected);
					return;
				}
				it = this.items.iterator();
				while (it.hasNext())
				{
					AppInfoHolder item = (AppInfoHolder) it.next();
					if (item.isSelected())
					{
						String packageName = item.getPackageName();
						try
						{
							Intent intent = new Intent("android.intent.action.DELETE");
							// This package: URI form is what UninstallReceiver compares against
							// the broadcast's data string.
							intent.setData(Uri.parse("package:" + packageName));
							this.context.startActivity(intent);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						// Recorded so the later removal broadcast can be matched to this app.
						this.removedItems.add(item);
					}
				}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.sortPopup = new PopupListWindow(this.activity, this.sortLabels);
		this.receiver = new UninstallReceiver(this);
		IntentFilter uninstallFilter = new IntentFilter("android.intent.action.PACKAGE_REMOVED");

		// PACKAGE_REMOVED carries a package: URI, so without this data scheme the filter would
		// match none of those broadcasts.
		uninstallFilter.addDataScheme("package");
		this.context.registerReceiver(this.receiver, uninstallFilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Set before onChanged so that later load results reach this fragment.
		UninstallManager.getInstance().setListener(this);
		View rootView = inflater.inflate(R.layout.fragment_uninstall, container, false);
		rootView.findViewById(R.id.uninstall_button).setOnClickListener(this);
		this.sortLayout = ((LinearLayout) rootView.findViewById(R.id.uninstall_sort));
		this.sortLayout.setOnClickListener(this);

		this.numberText = ((TextView) rootView.findViewById(R.id.uninstall_number));
		this.sizeText = ((TextView) rootView.findViewById(R.id.uninstall_size));
		this.sortText = ((TextView) rootView.findViewById(R.id.uninstall_sort_text));
		this.listView = ((ListView) rootView.findViewById(R.id.uninstall_listView));
		this.listView.setEmptyView(rootView.findViewById(R.id.uninstall_empty));
		this.adapter = new UninstallListAdapter(this.context, this.items);
		this.listView.setAdapter(this.adapter);

		// Shown while loading; onChanged dismisses it once the loading flag is cleared.
		if (UninstallManager.isLoading)
			ProgressDialogUtils.getInstance().show(this.context);

		onChanged();

		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		// Cleared so the manager no longer calls onChanged on views that are being torn down.
		UninstallManager.getInstance().setListener(null);
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		this.context.unregisterReceiver(this.receiver);
	}
}
