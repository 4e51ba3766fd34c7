/*
 * Shows a short list of labels as a popup placed below an anchor view and reports the tapped
 * position to a PopupItemListener. The constructor builds the list once and sizes the window from
 * the longest label and the row count. show creates a new PopupWindow on each call, positions it,
 * dims the activity window and sets showing; PopupDismissListener undoes the dimming and the flag
 * on any close. A tap dismisses the popup before the listener is called.
 */
package com.alterel.main.activity.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.lb.library.ScreenUtil;

/**
 * 弹出列表
 *
 */
public final class PopupListWindow implements OnItemClickListener {
    
    /**
     * Package-private so PopupListAdapter can inflate rows and resolve strings through them.
     */
    Activity activity;
    LayoutInflater inflater;
    
    private View contentView;
    private PopupWindow popupWindow;
    private int width, height;
    private PopupItemListener listener;
    
    /**
     * True from show until PopupDismissListener runs.
     */
    boolean showing;
    
    
    /**
     * @param itemIds 列表项id数组
     */
    public PopupListWindow(Activity activity, int[] itemIds) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        
        //view
        contentView = inflater.inflate(R.layout.popupwindow_list, null);
        ListView listView = (ListView) contentView.findViewById(R.id.popupwindow_listView);
        listView.setAdapter(new PopupListAdapter(this, itemIds));
        listView.setOnItemClickListener(this);
        
        //尺寸
        String lengthString = "";
        // Picks the label with the most characters, not the widest drawn one; with equal lengths
        // the first one wins because the comparison is strict.
        for (int itemId : itemIds) {
            String label = this.activity.getResources().getString(itemId);
            lengthString = lengthString.length() < label.length() ? label : lengthString;
        }
        //最合适的窗口宽度
        TextView item = (TextView) inflater.inflate(R.layout.popupwindow_list_item, null);
        item.setText(lengthString);
        item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // Measuring with no constraint gives the label's natural size, and 45 pixels are added to
        // the width.
        this.width = item.getMeasuredWidth() + 45;
        int h = item.getMeasuredHeight() * itemIds.length;
        // Example: three rows 48 px high with 1 px dividers give 3*48 + 2*1 = 146 px.
        h += listView.getDividerHeight() * (itemIds.length - 1);
        this.height = h;
    }
    
    
    /**
     * 窗口透明度
     * @param ratio 透明度[0,1] 0透明 1不透明
     */
    void setWindowAlpha(float ratio) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //窗口器暗
        WindowManager.LayoutParams params = window.getAttributes();
        // Alpha here applies to the whole activity window: show sets 0.8 and the dismiss listener
        // sets 1.
        params.alpha = ratio; //窗口透明
        window.setAttributes(params);
    }
    
    /**
     * 显示窗口
     * @param ancor 锚点
     */
    public final void show(View ancor) {
        // The final true makes the popup focusable, so it takes key and touch focus while shown.
        popupWindow = new PopupWindow(contentView, width, height, true);
        //background
        Resources resources = activity.getResources();
        Drawable background = resources.getDrawable(R.drawable.custom_bg_dialog);
        popupWindow.setBackgroundDrawable(background);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        
        //位置
        int[] location = new int[2]; 
        ancor.getLocationOnScreen(location); //获取锚点位置
        
        int x = location[0]; 
        int y = location[1];
        y += ancor.getHeight();
        // Aligns the popup's right edge with the anchor's right edge; for example an anchor at x
        // 600 and 100 wide with a 300-wide popup gives x 400.
        x -= (width - ancor.getWidth());
        int deviceHeight = ScreenUtil.getScreenHeight(activity);
        // Keeps the bottom on screen; for example with a screen 1920 high, a popup 146 high and y
        // 1850, y becomes 1774.
        if (y > (deviceHeight - height)) {
            y = deviceHeight - height;
        }
        
        //alpha
        setWindowAlpha(0.8f);
        
        popupWindow.showAtLocation(ancor, Gravity.NO_GRAVITY, x, y);
        showing = true;
        
    }
    
    public final void setItemListener(PopupItemListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // After dismissal the field is cleared, and the next show builds a fresh PopupWindow.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        // Without a listener, a tap only closes the popup.
        if (listener != null) {
            listener.onItemSelected(position); //索引
        }
    }


}
