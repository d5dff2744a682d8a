/*
 * Wraps one file as a multipart form with a single part named "file", typed
 * application/octet-stream and named by the bare file name, such as "a.pdf" for /sdcard/a.pdf.
 */
package com.example.jgxixin.http;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpLoadUtils {

    /**
     * 将文件转成 multipart：一个名为 "file" 的表单项，带文件名
     */
    public static MultipartBody filesToMultipartBody(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), requestBody)
                .build();
    }
}
