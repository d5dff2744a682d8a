/*
 * Shows the given phone number with a "+86 " prefix in a dialog whose OK button only dismisses it.
 */
package com.example.jgxixin.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.jgxixin.R;

/**
 * 确认手机号码：告诉用户验证码将发到哪个号码，“好”关闭对话框
 */
public class VerificationPhoneDialog {
    /**
     * The field is public so callers can dismiss the dialog or attach listeners to it directly.
     */
    public Dialog mDialog;

    public VerificationPhoneDialog(Context context, String phone) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_verification_phone_dialog, null);
        mDialog = new Dialog(context, R.style.dialog);
        mDialog.setContentView(root);
        // Only outside touches are ignored, because setCancelable is never called and the back key
        // can still cancel the dialog.
        mDialog.setCanceledOnTouchOutside(false);
        ((TextView) root.findViewById(R.id.tv_verify_phone)).setText("+86 " + phone);
        // The button does nothing but close the dialog; any follow-up must hang on the dialog's
        // own dismiss or cancel listeners.
        root.findViewById(R.id.tv_verify_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    public void show() {
        mDialog.show();
    }
}
