/*
 * Declares a tap callback receiving the tapped View and its x and y coordinates.
 */
package com.example.jgxixin.widgets.photoview;

import android.view.View;

public interface OnViewTapListener {

	void onViewTap(View view, float x, float y);
}
