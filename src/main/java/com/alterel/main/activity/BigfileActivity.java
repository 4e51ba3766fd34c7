/*
 * Lists the large files reported by MediaFileManager in six collapsible groups: video, audio,
 * image, document, app package and other. Each group has its own adapter and total size.
 * refreshGroups sorts the shared files list into the groups, and the group header listeners expand
 * or collapse them. The clean button needs at least one selected file and then opens
 * BigFileDeleteDialog on the live list. refresh and updateCleanButton are public so other code can
 * redraw after files or selections change. Going back clears every selection and returns RESULT_OK
 * once a delete dialog has been opened.
 */
package com.alterel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.base.BaseActivity;
import com.alterel.main.activity.base.MyApplication;
import com.alterel.main.activity.dialog.BigFileDeleteDialog;
import com.alterel.main.activity.dialog.BigFileHintDialog;
import com.alterel.main.adapter.FileGroupAdapter;
import com.alterel.main.model.BigFileItem;
import com.alterel.main.mode.MediaFileManager;
import com.alterel.main.util.SizeFormatter;
import com.alterel.main.util.ToastUtil;
import com.alterel.main.view.MyListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BigfileActivity extends BaseActivity {
	/**
	 * Index i is one group in every per-group array, and refreshGroups fills groups 0 to 5 in this
	 * same order.
	 */
	private final int[] itemIds = { R.id.bigfile_item_01, R.id.bigfile_item_02, R.id.bigfile_item_03, R.id.bigfile_item_04,
			R.id.bigfile_item_05, R.id.bigfile_item_06};
	private final int[] itemTitles = { R.string.video, R.string.audio, R.string.image, R.string.document, R.string.saftware_tab_02, R.string.other };
	private View[] itemViews;
	/**
	 * itemIcons and itemLists are package-visible because the static toggleGroup reads them.
	 */
	ImageView[] itemIcons;
	private TextView[] itemSizes;
	MyListView[] itemLists;
	private FileGroupAdapter[] itemAdapters;
	private TextView messageView;
	private TextView emptyView;
	private TextView cleanButton;
	private ScrollView scrollView;
	/**
	 * This same list object is handed to BigFileDeleteDialog and to deselectAll.
	 */
	private List files = new ArrayList();
	/**
	 * Set when a delete dialog opens, and reported as RESULT_OK on back.
	 */
	private boolean changed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bigfile);

        findViewById(R.id.bigfile_back).setOnClickListener(this);
        cleanButton = (TextView) findViewById(R.id.bigfile_button);
        cleanButton.setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.bigfile_empty);
        messageView = (TextView) findViewById(R.id.bigfile_message);
        scrollView = (ScrollView) findViewById(R.id.bigfile_scrollView);
        
        this.itemViews = new View[itemIds.length];
        this.itemIcons = new ImageView[itemIds.length];
        this.itemSizes = new TextView[itemIds.length];
        this.itemLists = new MyListView[itemIds.length];
        this.itemAdapters = new FileGroupAdapter[itemIds.length];
        
        for(int i = 0; i < itemIds.length; i++) {
			View view = findViewById(itemIds[i]);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.bigfile_item_view);
			TextView nameView = (TextView) view.findViewById(R.id.bigfile_item_name);
			TextView sizeView = (TextView) view.findViewById(R.id.bigfile_item_size);
			ImageView iconView = (ImageView) view.findViewById(R.id.bigfile_item_icon);
			MyListView listView = (MyListView) view.findViewById(R.id.bigfile_item_listView);
			
			nameView.setText(itemTitles[i]);

			final FileGroupAdapter adapter = new FileGroupAdapter(this);
			listView.setAdapter(adapter);
			
			this.itemViews[i] = view;
			this.itemIcons[i] = iconView;
			this.itemSizes[i] = sizeView;
			this.itemLists[i] = listView;
			this.itemAdapters[i] = adapter;
			
			// Each header gets its group index so its listener can act on that group only.
			layout.setOnClickListener(new GroupClickListener(this, i));
		}
        
        List list = MediaFileManager.getInstance().getLargeFiles();
        // The items are copied into this activity's own list. It holds the same item objects as
        // the manager's list, but removing from files does not change the manager's list.
        files.clear();
        files.addAll(list);
        
        // The header shows the total of all files, which is 0 for an empty list.
        messageView.setText(getString(R.string.bigfile_clear_message, SizeFormatter.formatSize(totalSize(files))));
		if(files == null || files.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			cleanButton.setVisibility(View.GONE);
		} else {
			refreshGroups();
			emptyView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			scrollView.smoothScrollTo(0, 0);
			// The hint dialog appears only while the preference says it has not yet been shown.
			if(!MyApplication.preferences.isBigFileHintShown()) {
				new BigFileHintDialog(this).show();
			}
		}
	}
	
	/**
	 * Sums sizes in long so many large files cannot overflow int. An empty list gives 0.
	 */
	private static long totalSize(List files) {
		long size = 0;
		for (Iterator it = files.iterator(); it.hasNext();) {
			BigFileItem file = (BigFileItem) it.next();
			size += file.getSize();
		}
		return size;
	}

	// Expands or collapses the file list of one group
	static void toggleGroup(BigfileActivity activity, int index) {
		// List visibility is the expanded state, and the icon's selected flag mirrors it.
		if (activity.itemLists[index].getVisibility() == View.GONE) {
			activity.itemLists[index].setVisibility(View.VISIBLE);
			activity.itemIcons[index].setSelected(true);
		} else {
			activity.itemLists[index].setVisibility(View.GONE);
			activity.itemIcons[index].setSelected(false);
		}
	}
	
	private void refreshGroups() {
		List video = new ArrayList();
		List audio = new ArrayList();
		List image = new ArrayList();
		List document = new ArrayList();
		List apkfile = new ArrayList();
		List other = new ArrayList();
		
		// Media types 3, 2 and 1 win over the path checks. Every other file gets type 4, 5 or 6
		// written back, so later calls sort it into the same group.
		for (Iterator it = files.iterator(); it.hasNext();) {
			BigFileItem file = (BigFileItem) it.next();
			if (file.getType() == 3) {
				video.add(file);
			} else if (file.getType() == 2) {
				audio.add(file);
			} else if (file.getType() == 1) {
				image.add(file);
			} else if (MediaFileManager.getInstance().isDocumentFile(file.getPath())) {
				file.setType(4);
				document.add(file);
			} else if (MediaFileManager.getInstance().isApkFile(file.getPath())) {
				file.setType(5);
				apkfile.add(file);
			} else {
				file.setType(6);
				other.add(file);
			}
		}
		
		// The group lists are rebuilt on every call. A group appears with its total only while it
		// has files, and empty groups are hidden.
		if (video.size() > 0) {
			itemAdapters[0].setData(video);
			itemViews[0].setVisibility(View.VISIBLE);
			itemSizes[0].setText(SizeFormatter.formatSize(totalSize(video)));
		} else {
			itemViews[0].setVisibility(View.GONE);
		}

		if (audio.size() > 0) {
			itemAdapters[1].setData(audio);
			itemViews[1].setVisibility(View.VISIBLE);
			itemSizes[1].setText(SizeFormatter.formatSize(totalSize(audio)));
		} else {
			itemViews[1].setVisibility(View.GONE);
		}

		if (image.size() > 0) {
			itemAdapters[2].setData(image);
			itemViews[2].setVisibility(View.VISIBLE);
			itemSizes[2].setText(SizeFormatter.formatSize(totalSize(image)));
		} else {
			itemViews[2].setVisibility(View.GONE);
		}

		if (document.size() > 0) {
			itemAdapters[3].setData(document);
			itemViews[3].setVisibility(View.VISIBLE);
			itemSizes[3].setText(SizeFormatter.formatSize(totalSize(document)));
		} else {
			itemViews[3].setVisibility(View.GONE);
		}
		
		if (apkfile.size() > 0) {
			itemAdapters[4].setData(apkfile);
			itemViews[4].setVisibility(View.VISIBLE);
			itemSizes[4].setText(SizeFormatter.formatSize(totalSize(apkfile)));
		} else {
			itemViews[4].setVisibility(View.GONE);
		}

		if (other.size() > 0) {
			itemAdapters[5].setData(other);
			itemViews[5].setVisibility(View.VISIBLE);
			itemSizes[5].setText(SizeFormatter.formatSize(totalSize(other)));
		} else {
			itemViews[5].setVisibility(View.GONE);
		}
	}
	
	/**
	 * Redraws after files change. Unlike onCreate, the non-empty case also recomputes the clean
	 * button label before regrouping.
	 */
	public final void refresh() {
		messageView.setText(getString(R.string.bigfile_clear_message, SizeFormatter.formatSize(totalSize(files))));
		if(files == null || files.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			cleanButton.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			updateCleanButton();
			refreshGroups();
		}
	}
	
	/**
	 * Sums only the selected items. Two selected files of 300 and 200 give the clean label
	 * followed by the formatted 500 in parentheses. With no selection the label is plain.
	 */
	public final void updateCleanButton() {
		long size = 0;
		for (int i = 0; i < files.size(); i++) {
			BigFileItem item = (BigFileItem) files.get(i);
			if (item.isSelected()) {
				size += item.getSize();
			}
		}
		if (size > 0) {
			cleanButton.setText(getString(R.string.clean) + "(" + SizeFormatter.formatSize(size) + ")");
		} else {
			cleanButton.setText(R.string.clean);
		}
	}
	
	@Override 
    public void onBackPressed() {
		if(changed) {
			setResult(RESULT_OK);
		}
		// The items are objects shared with the manager, so their selection flags are cleared
		// before leaving.
		MediaFileManager.getInstance().deselectAll(files);
		finish();
	}
	
	@Override
	public void onClick(View v) {
	    switch(v.getId()) {
	    case R.id.bigfile_back:
	    	onBackPressed();
	    	break;
	    case R.id.bigfile_button:
	    	boolean selectedFile = false;
	    	// Stops at the first selected file. With no selection it shows a toast, and neither
	    	// the dialog nor the changed flag is touched.
	    	for (Iterator it = files.iterator(); it.hasNext();) {
				BigFileItem file = (BigFileItem) it.next();
				if (file.isSelected()) {
					selectedFile = true;
					break;
				}
			}
	    	if(!selectedFile) {
	    		ToastUtil.show(this, R.string.bigfile_clean_error);
	    		return;
	    	}
	    	changed = true;
			// The dialog gets the live files list and mode 0.
			BigFileDeleteDialog dialog = new BigFileDeleteDialog(this, files, 0);
			dialog.show();
	    	break;
	    }
    }
}
