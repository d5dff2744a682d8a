/*
 * Builds a result dialog with the given icon resource and text, which neither the back key nor an
 * outside touch can close.
 */
package com.example.jgxixin.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jgxixin.R;

/**
 * 带图标和文字的结果提示框（如“已完成签署”），不能取消，由调用方关闭
 */
public class SignDialogHit {

    public static Dialog createLoadingDialog(Context context, int icon, String text) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        // The layout must contain iv_hit_icon and tv_hit_text, because the calls below use the
        // lookups without a null check.
        dialog.setContentView(R.layout.layout_sign_hit_dialog);
        ((ImageView) dialog.findViewById(R.id.iv_hit_icon)).setImageResource(icon);
        ((TextView) dialog.findViewById(R.id.tv_hit_text)).setText(text);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
