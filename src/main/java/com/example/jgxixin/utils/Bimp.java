/*
 * Holds the shared, mutable list of images picked for photo sign-off; any screen may read or
 * change it.
 */
package com.example.jgxixin.utils;

import com.example.jgxixin.bean.ImageBean;

import java.util.ArrayList;

/**
 * 拍照签收时已选的图片
 */
public class Bimp {
    public static ArrayList<ImageBean> tempSelectBitmap = new ArrayList<ImageBean>();
}
