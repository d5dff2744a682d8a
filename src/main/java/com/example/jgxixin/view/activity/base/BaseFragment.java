/*
 * Gives a fragment one progress dialog, created on first use and bound to the host activity.
 * onDestroy closes it so that a load still running does not leave it open.
 */
package com.example.jgxixin.view.activity.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dzzd.base.lib.views.LibFragment;

public abstract class BaseFragment<T> extends LibFragment<T> {

    private ProgressDialog dialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // 结束loading 停止loading 到外层
        dismissDialog();
    }

    /**
     * 结束全部对话框
     */
    @Override
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showDialogProgress(String str) {
        showDialogProgress(str, null);
    }

    @Override
    public void showDialogProgress(String str, DialogInterface.OnCancelListener onCancelListener) {

        try {
            // getActivity() supplies the context, so this must be called while the fragment is
            // attached; any exception is caught and printed. The cancel listener is set only when
            // the dialog is first created.
            if (dialog == null) {
                dialog = new ProgressDialog(getActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnCancelListener(onCancelListener);
            }
            if (!TextUtils.isEmpty(str)) {
                dialog.setMessage(str);
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing; BaseFragmentList overrides it.
     */
    @Override
    public void showLoadDataEnd() {

    }

}
