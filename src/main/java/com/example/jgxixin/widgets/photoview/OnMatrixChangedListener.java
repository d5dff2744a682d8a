/*
 * Declares a single callback that is handed a RectF.
 */
package com.example.jgxixin.widgets.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

	void onMatrixChanged(RectF rect);
}
