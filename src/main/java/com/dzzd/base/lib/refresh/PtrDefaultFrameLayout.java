/*
 * Pull-to-refresh container that adds nothing to PtrClassicFrameLayout. Its three constructors let
 * it be created in code or inflated from XML, with or without a style.
 */
package com.dzzd.base.lib.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 下拉刷新布局，带默认的下拉刷新头（PtrClassicDefaultHeader）
 */
public class PtrDefaultFrameLayout extends PtrClassicFrameLayout {

    public PtrDefaultFrameLayout(Context context) {
        super(context);
    }

    public PtrDefaultFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrDefaultFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
