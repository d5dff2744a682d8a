/*
 * Every showDialog variant builds a MyThemeDialog through create, which ties both buttons to
 * dismissing the dialog and then calling the listener. The variants then either switch the dialog
 * to a single button or replace the two button labels before showing it.
 */
package com.example.jgxixin.widgets.dialog;

import android.content.Context;
import android.view.View;

/**
 * 统一风格的提示对话框（MyThemeDialog），点任一按钮先关闭对话框再回调
 */
public class ThemeDialogUtils {

    /**
     * The listener must not be null, since both button handlers call it without a check.
     */
    public interface ButtonClickListener {
        void positiveButton();

        void negativeButton();
    }

    /**
     * 两个按钮：取消 / 确定
     */
    public static void showDialog(Context context, String title, String msg, ButtonClickListener listener) {
        showDialog(context, title, msg, listener, false);
    }

    /**
     * @param isOne true 时只显示确定按钮
     */
    public static void showDialog(Context context, String title, String msg, ButtonClickListener listener, boolean isOne) {
        MyThemeDialog dialog = create(context, title, msg, listener);
        // Nothing else is changed here, so the button labels stay as MyThemeDialog sets them.
        dialog.setOne(isOne);
        dialog.show();
    }

    /**
     * @param negative 取消按钮文字
     * @param positive 确定按钮文字
     */
    public static void showDialog(Context context, String title, String msg, String negative, String positive, ButtonClickListener listener) {
        MyThemeDialog dialog = create(context, title, msg, listener);
        // The labels are written after create and before show, straight into the dialog's text
        // view fields.
        dialog.negativeText.setText(negative);
        dialog.positiveText.setText(positive);
        dialog.show();
    }

    /**
     * The listener is final so the anonymous click handlers can capture it.
     */
    private static MyThemeDialog create(Context context, String title, String msg, final ButtonClickListener listener) {
        final MyThemeDialog dialog = new MyThemeDialog(context, title, msg);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed when the callback runs, so it closes even if the
                // listener throws, and the listener may open another dialog.
                dialog.dismiss();
                listener.positiveButton();
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.negativeButton();
            }
        });
        return dialog;
    }
}
