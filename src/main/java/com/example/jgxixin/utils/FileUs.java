/*
 * Resolves file and directory names against the external storage root, which it captures once with
 * a trailing slash, and copies an InputStream into a new file there.
 */
package com.example.jgxixin.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUs {
    private String SD_PATH;

    public FileUs() {
        this.SD_PATH = Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * SD卡根目录路径
     */
    public String getSD_PATH() {
        return SD_PATH;
    }


    /**
     * 在SD里创建文件
     *
     * @param fileName
     * @return 创建完成文件
     * @throws java.io.IOException
     */
    public File createSDFile(String fileName) throws IOException {
        File file = new File(SD_PATH + fileName);
        // createNewFile returns false when the file already exists; that result is ignored, so an
        // existing file is returned as is, and a missing parent directory makes it throw
        // IOException.
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡里创建目录
     *
     * @param dirName
     * @return 创建完成的目录
     */
    public File createSDDir(String dirName) {
        File dir = new File(SD_PATH + dirName);
        // Creates only one level; the mkdir result is ignored, so an existing directory is
        // returned unchanged.
        dir.mkdir();
        return dir;
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName
     * @return 文件是否存在
     */
    public boolean isFileExist(String fileName) {
        File file = new File(SD_PATH + fileName);
        return file.exists();
    }


    /**
     * 将一个InputStream里面的数据写入到SD卡文件中
     *
     * @param fileName
     * @param input
     * @return 写入完毕的文件，写入失败时为 null
     */
    public File write2SDFromInput(String path, String fileName,
                                  InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            // path is joined directly to fileName, so it needs a trailing slash: "docs/" with
            // "a.pdf" gives root + "docs/a.pdf", while "docs" gives root + "docsa.pdf".
            createSDDir(path);
            file = createSDFile(path + fileName);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[4 * 1024];
            Log.e("buffer[]==========", buffer.toString());
            int len = 0;
            // read returns -1 at end of stream, which stops the loop.
            while ((len = input.read(buffer)) > 0) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } catch (Exception e) {
            // Any failure makes the method return null, even if a partial file was created.
            file = null;
            Log.e("write2SDFromInput", e.getMessage());
        } finally {
            // Only the output stream is closed here; input stays open and remains the caller's to
            // close.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Log.e("write2SDFromInput", e.getMessage());
                }
            }
        }
        return file;
    }

}
