/*
 * Soft-keyboard helpers. One guesses from the window's visible frame whether the keyboard is open,
 * and the other shows or hides it for a given view.
 */
package com.dzzd.base.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class VUtils {

    /**
     * @return 软键盘是否正显示（窗口可见区域比整个窗口矮四分之一以上）
     */
    public static boolean isSoftInputShow(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int height = decorView.getRootView().getHeight();
        // With a 2000 px root and a visible bottom at 1200, the 800 px gap exceeds 500, so the
        // keyboard counts as shown.
        return height - rect.bottom > height / 4;
    }

    /**
     * 对 view 显示或隐藏软键盘
     */
    public static void showHideSoftInput(View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            // Focus comes first, because the input method shows only for the focused view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
