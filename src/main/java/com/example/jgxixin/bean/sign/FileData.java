/*
 * Mutable holder for one file or folder entry, filled through setters; its natural order puts
 * folders before files and then sorts by name ignoring case, so Collections.sort on a list of
 * these gives a folder-first listing.
 */
package com.example.jgxixin.bean.sign;

/**
 * 本地文件列表中的一个文件，按名称排序（文件夹在前）
 */
public class FileData implements Comparable<FileData> {

    private String name;
    private String path;
    private long fileSize;
    private long lastModifyTime;
    private boolean isFile;
    private boolean isData;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setFile(boolean file) {
        isFile = file;
    }

    public void setData(boolean data) {
        isData = data;
    }

    @Override
    public int compareTo(FileData o) {
        // Entries of different kinds are never compared by name: an entry with isFile false
        // returns -1 against a file, so folder "z" sorts before file "a".
        if (isFile != o.isFile) {
            return isFile ? 1 : -1;
        }
        // String.valueOf turns a null name into "null", so there is no NullPointerException; for
        // example, "apple" against "Banana" gives a negative result.
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(o.name));
    }
}
