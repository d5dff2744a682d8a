/*
 * Declares a callback receiving a scale factor and the focus point's coordinates.
 */
package com.example.jgxixin.widgets.photoview;

/**
 * 接口，放大缩小
 */
public interface OnScaleChangedListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
