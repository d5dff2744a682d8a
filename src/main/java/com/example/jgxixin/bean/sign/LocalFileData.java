/*
 * Read-only pairing of an uploaded file's path with its cloud id; with no setters, both values
 * come only from deserialization.
 */
package com.example.jgxixin.bean.sign;

/**
 * 上传的本地文件转成的云文件
 */
public class LocalFileData {

    private String filePath;
    private int cloudId;

    public String getFilePath() {
        return filePath;
    }

    public int getCloudId() {
        return cloudId;
    }
}
