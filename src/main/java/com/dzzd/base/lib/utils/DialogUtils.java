/*
 * Shows a two-button confirm dialog and reports the pressed button to an optional
 * ButtonClickListener. The dialog dismisses itself after either button. Cancelling with back or an
 * outside touch calls neither method.
 */
package com.dzzd.base.lib.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 带 取消 / 确定 两个按钮的提示框
 */
public class DialogUtils {

    /**
     * @param tag 调用方传入的占位值，不显示
     */
    public static void showDialog(Context context, String title, String msg, String tag,
                                  final ButtonClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null listener the buttons still close the dialog; they just
                        // report nothing.
                        if (listener != null) {
                            listener.negativeButton();
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.positiveButton();
                        }
                    }
                })
                .show();
    }

    /**
     * Exactly one of these is called for each button press, on the main thread where the dialog
     * runs.
     */
    public interface ButtonClickListener {
        void negativeButton();

        void positiveButton();
    }
}
