/*
 * Plain holder for one entry in the image list; url is a public field, while path and bitmap go
 * through accessors, and every value starts null until set.
 */
package com.example.jgxixin.bean;

import android.graphics.Bitmap;

/**
 * 签署图片列表中的一张图片：本地选择的图片有 path，已上传的页面只有 url
 */
public class ImageBean {

    public String url;
    private String path;
    private Bitmap bitmap;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
