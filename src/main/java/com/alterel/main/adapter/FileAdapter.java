/*
 * Fills each row of a ListView from a list of FileItem entries, reading the file on disk every
 * time a row is bound, so size, date and child count are as fresh as the last redraw. Whether
 * check marks are shown comes from the shared FileController mode, and each row's mark from the
 * item's selected flag.
 */
package com.alterel.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.mode.file.FileController;
import com.alterel.main.mode.file.FileItem;
import com.alterel.main.util.SizeFormatter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of one file manager folder: icon, name, size (or item count) with date, and in select mode
 * a check mark.
 */
public class FileAdapter extends BaseAdapter {
    private final Context context;
    /**
     * One formatter per adapter, with a fixed year-month-day hour:minute pattern and the default
     * locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private List<FileItem> items;

    public FileAdapter(Context context, List<FileItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws; later changes to that list show on
     * the next redraw.
     */
    public void setData(List<FileItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_file, parent, false);
        }
        FileItem item = items.get(position);
        File file = item.file;
        ((TextView) view.findViewById(R.id.file_item_name)).setText(file.getName());
        String detail;
        if (file.isDirectory()) {
            // list() gives null when the folder can't be read, which is shown as 0 items.
            String[] children = file.list();
            detail = context.getString(R.string.file_items_count, children == null ? 0 : children.length);
            ((ImageView) view.findViewById(R.id.file_item_icon)).setImageResource(R.drawable.file_ic_folder);
        } else {
            detail = SizeFormatter.formatSize(file.length());
            ((ImageView) view.findViewById(R.id.file_item_icon)).setImageResource(R.drawable.file_ic_file);
        }
        ((TextView) view.findViewById(R.id.file_item_detail))
                .setText(detail + "  " + dateFormat.format(new Date(file.lastModified())));
        ImageView check = (ImageView) view.findViewById(R.id.file_item_check);
        // Mode 1 shows the check on every row; any other mode hides it with GONE, so it takes no
        // space.
        check.setVisibility(FileController.getInstance().getMode() == 1 ? View.VISIBLE : View.GONE);
        check.setSelected(item.selected);
        return view;
    }
}
