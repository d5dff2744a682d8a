package com.example.jgxixin.widgets.photoview;

import android.view.MotionEvent;

/**
 * Same parameters as GestureDetector's onFling. The boolean reports whether the fling was handled.
 */
public interface OnSingleFlingListener {

    /**
     * A callback to be invoked when the View has been flinged.
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY);
}
