/*
 * Empties the "temp" folder under external storage. Only plain files are deleted; subfolders and
 * their contents stay.
 */
package com.example.jgxixin.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * 删除拍照时存放照片的临时目录（外部存储下的 temp/）中的文件
     */
    public static void deleteDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "temp");
        File[] files = dir.listFiles();
        // listFiles returns null when the folder is missing or unreadable, and then there is
        // nothing to delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
