/*
 * Makes the horizontal ViewPager page vertically. A page transformer cancels the built-in sideways
 * slide and moves each page by its height instead. Touch coordinates are swapped and scaled to the
 * view's size before ViewPager sees them, so a vertical drag reads as a horizontal one.
 */
package com.example.jgxixin.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的ViewPager：页面竖直排列，手势的横纵坐标互换后交给ViewPager处理
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // 抵消横向位移，改为按位置上下移动
                page.setTranslationX(page.getWidth() * -position);
                // Position 1 puts the page one full height below the screen, and -1 puts it one
                // height above.
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    /**
     * 竖直方向的移动换算成水平方向的移动
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // x and y are exchanged and rescaled to the other axis, so on a 1080×1920 view a touch
            // at (0,1920) becomes (1080,0). Applying the swap twice returns the original point,
            // apart from float rounding, and it is skipped while the view has no size.
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // 还原坐标，子控件收到原始事件
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Here the event is passed on swapped and is not swapped back afterwards.
        return super.onTouchEvent(swapXY(ev));
    }
}
