/*
 * Builds a dialog holding one image, loaded from the given URL through LoadImgAddHeadUtils, and
 * shows it at once. The dialog closes on back or on a tap outside it, and it is returned so the
 * caller can dismiss it.
 */
package com.example.jgxixin.onlyrunone.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.jgxixin.R;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;

public class OnceImgDialog {

    public static Dialog ShowImgDialog(Context context, String imgURl) {
        View v = LayoutInflater.from(context).inflate(R.layout.once_img_dialog, null);
        ImageView iv_img = (ImageView) v.findViewById(R.id.iv_img);
        // The load starts before the dialog is shown, into a view that is not yet on screen.
        LoadImgAddHeadUtils.showImage(context, imgURl, iv_img);

        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        dialog.show();
        return dialog;
    }
}
