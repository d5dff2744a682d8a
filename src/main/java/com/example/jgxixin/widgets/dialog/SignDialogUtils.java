/*
 * Builds a modal waiting dialog from a fixed layout that neither the back key nor an outside touch
 * can close.
 */
package com.example.jgxixin.widgets.dialog;

import android.app.Dialog;
import android.content.Context;

import com.example.jgxixin.R;

/**
 * 签署时的等待框，不能取消，由调用方关闭
 */
public class SignDialogUtils {

    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.layout_sign_loading_dialog);
        // The dialog stays up until the caller dismisses it, for example when the signing call
        // returns.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
