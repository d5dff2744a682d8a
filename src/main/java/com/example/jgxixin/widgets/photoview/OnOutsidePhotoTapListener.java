/*
 * Declares a single callback that receives only the ImageView involved.
 */
package com.example.jgxixin.widgets.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

	void onOutsidePhotoTap(ImageView imageView);
}
