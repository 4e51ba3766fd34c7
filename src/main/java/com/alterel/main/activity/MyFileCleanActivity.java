/*
 * Lists the large files of one category and lets the user select and delete them. The category
 * comes from the "type" intent extra: 0 video, 1 audio, 2 document, and any other value downloads.
 * onCreate fills the shared items list from MediaFileManager and hands it to the FileCleanAdapter.
 * The sum of the selected sizes drives the delete button label, and the total of all sizes drives
 * the message line. Deletion is handed to BigFileDeleteDialog, and cleanPerformed makes the back
 * path return RESULT_OK to the caller.
 */
package com.alterel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.adapter.FileCleanAdapter;
import com.alterel.main.activity.base.BaseActivity;
import com.alterel.main.activity.dialog.BigFileDeleteDialog;
import com.alterel.main.activity.dialog.BigFileInfoDialog;
import com.alterel.main.model.BigFileItem;
import com.alterel.main.mode.MediaFileManager;
import com.alterel.main.util.SizeFormatter;
import com.alterel.main.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFileCleanActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ImageView checkAllView;
	private TextView titleView, messageView,deleteButton;
	private ListView listView;
	private FileCleanAdapter adapter;
	/**
	 * Raw list of BigFileItem; the adapter is constructed with this same instance.
	 */
	private List items = new ArrayList();
	private int fileType;
	/**
	 * Set as soon as the delete dialog is opened, before any outcome is known, and read on back to
	 * choose the activity result.
	 */
	private boolean cleanPerformed=false;

	/**
	 * Sums the size of every item, selected or not, for the summary message.
	 */
	private long getTotalSize() {
		long totalSize = 0;
		for (BigFileItem item : (List<BigFileItem>) items) {
			totalSize += item.getSize();
		}
		return totalSize;
	}

	/**
	 * Sums only the selected items. For example, checked files of 10 MB and 5 MB give a total of
	 * 15 MB, which SizeFormatter formats and which is appended in parentheses. When nothing is
	 * selected, the plain delete label is shown.
	 */
	public final void updateDeleteButton() {
		long total = 0;
		for (BigFileItem item : (List<BigFileItem>) items) {
			if (item.isSelected()) {
				total += item.getSize();
			}
		}
		String button = null;
		if (total > 0) {
			button = getString(R.string.delete) + "("+ SizeFormatter.formatSize(total) + ")";
		} else {
			button = getString(R.string.delete);
		}
		deleteButton.setText(button);
	}

	/**
	 * Keeps the adapter flag and the header check image in step; it does not change any item's
	 * selection.
	 */
	public final void setAllChecked(boolean checked) {
		adapter.allChecked = checked;
		checkAllView.setSelected(checked);
	}

	/**
	 * Hands the items to the adapter again and recomputes the labels. The all-checked state is
	 * kept only while the list is non-empty, so an emptied list clears the header check. The
	 * delete button is hidden when no items remain.
	 */
	public final void refreshView() {
		adapter.setData(items);
		updateDeleteButton();
		if (adapter.allChecked) {
			setAllChecked(items.size() > 0);
		} else {
			setAllChecked(false);
		}
		messageView.setText(getString(R.string.bigfile_clear_message,SizeFormatter.formatSize(getTotalSize())));
		deleteButton.setVisibility((items.size() > 0) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new BigFileInfoDialog(this, (BigFileItem) items.get(position)).show();
	}

	@Override
	public void onBackPressed() {
		if(cleanPerformed){
			setResult(RESULT_OK);
		}
		
		// Clears the checks on the shared file items before leaving, so they do not stay checked
		// for the next screen.
		MediaFileManager.deselectAll(items);
		
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fileclean_back:
			onBackPressed();
			break;
		case R.id.fileclean_checkAll:
			// Ignored on an empty list, so the header check cannot turn on with nothing to delete.
			if (items.size() > 0) {
				// Flips the adapter flag, applies it to the items through checkAll, then updates
				// the header and the button label.
				boolean isAllChecked = !adapter.allChecked;
				adapter.checkAll(isAllChecked);
				setAllChecked(isAllChecked);
				updateDeleteButton();
			}
			break;
		case R.id.fileclean_button:
			// The delete dialog opens only if at least one item is selected; otherwise a toast is
			// shown and nothing else changes.
			boolean isSelected = false;
			for (BigFileItem item : (List<BigFileItem>) items) {
				if (item.isSelected()) {
					isSelected = true;
					break;
				}
			}
			if (!isSelected) {
				ToastUtil.show(this, R.string.bigfile_clean_error);
				return;
			}
			cleanPerformed=true;
			new BigFileDeleteDialog(this, items, 1).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fileclean);
		fileType=getIntent().getIntExtra("type", 0);
		findViewById(R.id.fileclean_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.fileclean_title);
		checkAllView = (ImageView) findViewById(R.id.fileclean_checkAll);
		messageView = (TextView) findViewById(R.id.fileclean_message);
		deleteButton = (TextView) findViewById(R.id.fileclean_button);
		listView=(ListView)findViewById(R.id.fileclean_listView);
		listView.setEmptyView(findViewById(R.id.fileclean_empty));
		listView.setOnItemClickListener(this);
		checkAllView.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		adapter = new FileCleanAdapter(this, items);
		listView.setAdapter(adapter);
		// Any type other than 0, 1 or 2 falls back to downloads, both for the title here and for
		// the list source below.
		if (fileType == 0) {
			titleView.setText(R.string.deepclean_video);
		} else if (fileType == 1) {
			titleView.setText(R.string.deepclean_audio);
		} else if (fileType == 2) {
			titleView.setText(R.string.deepclean_document);
		} else {
			titleView.setText(R.string.deepclean_download);
		}
		items.clear();
		if(fileType == 0){
			items.addAll(MediaFileManager.getInstance().getVideoFiles());
		} else if (fileType == 1) {
			items.addAll(MediaFileManager.getInstance().getAudioFiles());
		} else if(fileType == 2){
			items.addAll(MediaFileManager.getInstance().getDocumentFiles());
		} else {
			items.addAll(MediaFileManager.getInstance().getDownloadFiles());
		}
	
		// The list was filled after the adapter was built, so the adapter is given the data again
		// before the total is shown.
		adapter.setData(items);
		messageView.setText(getString(R.string.bigfile_clear_message, SizeFormatter.formatSize(getTotalSize())));
	}
	
	
}
