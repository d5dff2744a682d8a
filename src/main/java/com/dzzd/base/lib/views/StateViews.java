/*
 * Manages one target view at a time. show captures a new target's parent and LayoutParams,
 * restoring any earlier target first, and then swaps the generated page into the slot held by the
 * current occupant. Repeated shows replace one state page with the next. If the current occupant
 * has been removed from the parent elsewhere, both show and restore give up without changing
 * anything.
 */
package com.dzzd.base.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中 / 无数据 / 网络异常 状态页
 * 状态页放在被替换的 View 原来的位置上（同一父布局、同一下标、同一 LayoutParams），restore 时换回原 View。
 * 被替换的 View 为 null 或还没有父布局时什么都不做。
 */
class StateViews {
    static final String LOADING_TEXT = "数据加载中...";
    static final String EMPTY_TEXT = "没有数据";
    static final String NETWORK_TEXT = "网络异常，点击重试";

    // 被替换的原 View 及其位置
    private View original;
    /**
     * The parent and params are captured once, when a target is first shown, so later changes to
     * the target's layout params are not picked up.
     */
    private ViewGroup parent;
    private ViewGroup.LayoutParams params;
    // 当前占着该位置的 View（原 View 或状态页）
    private View current;

    void showLoading(View replaceView) {
        if (replaceView == null) {
            return;
        }
        Context context = replaceView.getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.addView(new ProgressBar(context));
        content.addView(text(context, LOADING_TEXT));
        show(replaceView, frame(context, content, null));
    }

    void showText(View replaceView, String msg, View.OnClickListener listener) {
        if (replaceView == null) {
            return;
        }
        Context context = replaceView.getContext();
        show(replaceView, frame(context, text(context, msg), listener));
    }

    void restore() {
        // Returns when no target was captured or it is already back in place. If the current view
        // has been removed from the parent elsewhere, indexOfChild would give -1 and removeViewAt
        // would throw, so it stops.
        if (original == null || current == original || current.getParent() != parent) {
            return;
        }
        swap(original);
    }

    private void show(View replaceView, View stateView) {
        if (original != replaceView) {
            // Putting the previous target back before capturing the new one ensures two views are
            // never left replaced.
            restore();
            if (!(replaceView.getParent() instanceof ViewGroup)) {
                return;
            }
            original = replaceView;
            parent = (ViewGroup) replaceView.getParent();
            params = replaceView.getLayoutParams();
            current = replaceView;
        }
        // The same guard against index -1. After a showLoading, a showEmpty on the same view
        // passes it, because current is then the loading page, which is still in the parent.
        if (current.getParent() != parent) {
            return;
        }
        swap(stateView);
    }

    private void swap(View view) {
        // The index is read from current on each swap, so the slot stays right when siblings are
        // added or removed. Reusing params gives the state page the original's size and weights.
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(view, index, params);
        current = view;
    }

    private static View frame(Context context, View content, View.OnClickListener listener) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A listener makes the whole page, not just its text, the tap target.
        if (listener != null) {
            frame.setOnClickListener(listener);
        } else {
            // 状态页挡住下面的点击
            frame.setClickable(true);
        }
        return frame;
    }

    private static TextView text(Context context, String msg) {
        TextView textView = new TextView(context);
        // A null or empty message falls back to the no-data text.
        textView.setText(TextUtils.isEmpty(msg) ? EMPTY_TEXT : msg);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setGravity(Gravity.CENTER);
        // 16dp converted to pixels, truncated.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }
}
