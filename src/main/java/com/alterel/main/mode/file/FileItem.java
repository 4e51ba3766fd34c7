package com.alterel.main.mode.file;

import com.alterel.main.mode.filetype.FileType;
import com.alterel.main.mode.filetype.FileTypeHelper;

import java.io.File;

/**
 * One row of the file manager: a file or folder, its kind and whether it is selected.
 */
public class FileItem {
    public File file;
    public FileType fileType;
    public boolean selected;

    public FileItem(File file) {
        this.file = file;
        // The kind comes from the path's extension alone, and folders are looked up the same way.
        this.fileType = FileTypeHelper.getFileType(file.getPath());
    }
}
