/*
 * Shows an edit box holding a file's or folder's name and renames that entry on disk when
 * confirmed. The constructor keeps a file's extension out of the edited name, and onClick rebuilds
 * the full path from the parent folder, the new name and the old extension. It then calls
 * File.renameTo, toasts the result, resets the FileMenu and reopens the current folder of the
 * active tab through FileController so the list reflects the change. Cancel, an empty name or an
 * unchanged name leave the disk untouched; the empty name also shows a toast.
 */
package com.alterel.main.activity.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.alterel.main.activity.FileActivity;
import com.alterel.main.activity.FileMenu;
import com.alterel.main.mode.file.FileController;
import com.alterel.main.util.StringUtil;
import com.alterel.main.util.ToastUtil;
import com.alterel.main.view.CommonDialog;
import com.lb.library.LogUtil;

import java.io.File;

/**
 * 文件(夹)重命名确认对话框
 *
 */
public final class FileRenameDialog extends LinearLayout implements OnClickListener {
    
    private FileActivity activity;
    private FileController controller;
    private FileMenu refresher;
    
    private File file;            //选中的文件
    private EditText nameEdit;    //命名
    /**
     * Compared with the trimmed input to decide whether anything changed; for a file it holds the
     * name without its extension.
     */
    private String originalName;  //原文件(夹)名
    
    private CommonDialog dialog; //通用对话框

    
    public FileRenameDialog(FileActivity context, FileController controller, FileMenu refresher, File file) {
        super(context);
        this.activity = context;
        this.controller = controller;
        this.refresher = refresher;
        this.file = file;
        
        if (file.isDirectory()) {
            originalName = file.getName();
        } else {
            originalName = com.lb.library.FileUtil.getNameWithoutExtension(file.getPath());
        }
        
        LayoutInflater.from(activity).inflate(R.layout.dialog_file_rename, this);
        findViewById(R.id.file_rename_cancel).setOnClickListener(this);
        findViewById(R.id.file_rename_confirm).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.file_rename_edit);
        nameEdit.setText(originalName);
    }
    
    
    public final void showDialog() {
        dialog = new CommonDialog(activity, this);
        dialog.show();
    }
    
    @Override
    public final void onClick(View v) {
        // The dialog closes before the name is checked, so an empty name closes it too and the
        // user must reopen it to try again.
        dialog.dismiss();
        switch (v.getId()) {
        case R.id.file_rename_confirm:
            // Trimming means input made only of spaces counts as empty.
            String newName = nameEdit.getText().toString().trim();
            if (StringUtil.isEmpty(newName)) {
            	ToastUtil.show(activity, R.string.input_null);
                return;
            } 
            
            // An unchanged name skips both the rename and the list refresh.
            if (!originalName.equals(newName)) {
            	String path = file.getPath();
            	String newPath;
            	if (file.isDirectory()) { //文件夹，不带括展名
            		int separatrixIndex = path.lastIndexOf(File.separator); //分隔符
            		// The name replaces everything after the last separator; for example
            		// "/sdcard/Music" renamed to "Songs" becomes "/sdcard/Songs".
            		newPath = path.substring(0, separatrixIndex + 1) + newName;
            	} else { //文件，带扩展名
                    int separatrixIndex = path.lastIndexOf(File.separator); //分隔符
                    int dotIndex = path.lastIndexOf("."); //扩展名
                    // A dot only marks an extension when it lies after the last separator; for
                    // example "/sdcard/my.dir/readme" renamed to "notes" becomes
                    // "/sdcard/my.dir/notes".
                    if (dotIndex == -1 || dotIndex < separatrixIndex) { //如果没有扩展名则当做文件夹
                        newPath = path.substring(0, separatrixIndex + 1) + newName;
                    } else {
                        // The substring starting at the dot keeps the dot itself; for example
                        // "/sdcard/a/photo.jpg" renamed to "pic" becomes "/sdcard/a/pic.jpg".
                        newPath = path.substring(0, separatrixIndex + 1) + newName + path.substring(dotIndex, path.length());
                    }
                }
            	
                LogUtil.debug("FileRenameDialog", "重命名新路径：" + newPath);
                // renameTo reports failure through its return value instead of throwing, and the
                // list below is refreshed either way.
                boolean result = file.renameTo(new File(newPath));
                if (result) {
                	ToastUtil.show(activity, R.string.rename_success);
                } else {
                	ToastUtil.show(activity, R.string.rename_fail);
                }
                
                //刷新列表
                refresher.resetMenu(false);
                // Tab 0 reloads the storage folder and any other tab the SD card's.
                if (activity.getCurrentTab() == 0) {
                	controller.openDirectory(controller.getStorageCurrentDir(), 0);
                } else {
                	controller.openDirectory(controller.getSdcardCurrentDir(), 1);
                }
                
            } 
            break;
        }
    }


}
