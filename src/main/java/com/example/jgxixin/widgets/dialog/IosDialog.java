/*
 * An alert-style dialog with a title, a message and left and right buttons, built once in the
 * constructor from layout_ios_dialog. Setters change the text, color, visibility and click
 * handlers, then showDialog and stopDialog open and close it.
 */
package com.example.jgxixin.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.jgxixin.R;

public class IosDialog {

    TextView title, msg, btnLeft, btnRight, view;
    Context mContext;
    LayoutInflater mLayoutInflater;
    Window mWindow;
    Dialog mDialog;

    public IosDialog(Context context, LayoutInflater inflater) {
        mContext = context;
        mLayoutInflater = inflater;

        View layout = mLayoutInflater.inflate(R.layout.layout_ios_dialog, null);

        mDialog = new Dialog(mContext, R.style.dialog);
        mDialog.setContentView(layout);

        title = (TextView) layout.findViewById(R.id.tv_title);
        msg = (TextView) layout.findViewById(R.id.tv_msg);
        btnLeft = (TextView) layout.findViewById(R.id.tv_cancel);
        btnRight = (TextView) layout.findViewById(R.id.tv_ok);

        // Default left action just closes the dialog; setLeftClick replaces this handler, and the
        // dismiss then becomes the caller's job.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopDialog();
            }
        });

    }
    /**
     * Each setter returns the underlying Dialog rather than this object, so further setters cannot
     * be chained on the returned value.
     */
    public  Dialog setLeftClick(View.OnClickListener click){
        btnLeft.setOnClickListener(click);
        return mDialog;
    }
    public  Dialog setRightClick(View.OnClickListener click){
        btnRight.setOnClickListener(click);
        return mDialog;
    }
    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for a
     * string it cannot parse.
     */
    public  Dialog setRightColor(String color){
        btnRight.setTextColor(Color.parseColor(color));
        return mDialog;

    }
    public Dialog settitle(String text) {
        title.setText(text);
        return mDialog;
    }


    public Dialog setmsg(String text) {
        msg.setText(text);
        return mDialog;
    }

    public Dialog setmsg2(Spanned text) {
        msg.setText(text);

        return mDialog;
    }

    public Dialog setlefttext(String text) {
        btnLeft.setText(text);

        return mDialog;
    }

    public Dialog setrighttext(String text) {
        btnRight.setText(text);

        return mDialog;
    }

    /**
     * GONE removes the left button from the layout, so the remaining views can take its space.
     */
    public Dialog setleftVisibility(boolean flag) {
        if (flag) {
            btnLeft.setVisibility(View.VISIBLE);
        } else {

            btnLeft.setVisibility(View.GONE);

        }
        return mDialog;
    }


    public void showDialog() {
        mDialog.show();
    }


    public void stopDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * True while the wrapped Dialog is showing.
     */
    public boolean isShow() {
        return mDialog.isShowing();
    }

}
