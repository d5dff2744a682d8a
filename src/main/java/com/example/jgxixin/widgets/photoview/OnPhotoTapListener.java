/*
 * Declares a tap callback receiving the ImageView and the tap's x and y.
 */
package com.example.jgxixin.widgets.photoview;

import android.widget.ImageView;

/**
 * 照片tap事件
 */
public interface OnPhotoTapListener {

	void onPhotoTap(ImageView view, float x, float y);
}
