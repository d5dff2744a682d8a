/*
 * Shows a bottom sheet with two choice buttons and a cancel button, and reports the pick through
 * an OnChoosePhoneResult callback. Callers create it with newInstance() and then call
 * show(FragmentManager, OnChoosePhoneResult), which stores the callback before adding the
 * fragment. When the fragment is created, onCreate closes the sheet if no callback was stored.
 * onCreateDialog supplies the dialog, and setupDialog then inflates the layout into it and wires
 * the buttons. Each choice button calls its callback method and then closes the sheet; cancel only
 * closes it.
 */
package com.example.jgxixin.onlyrunone.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.example.jgxixin.R;
import com.example.jgxixin.widgets.dialog.MyBottomSheetDialog;

public class BottomChooseOnlyDialog extends BottomSheetDialogFragment {

    /**
     * Only show(FragmentManager, OnChoosePhoneResult) sets this, and it is not kept in arguments
     * or saved state, so a sheet the system makes again (e.g. the screen turned) closes at once.
     */
    private OnChoosePhoneResult result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a callback, both choice handlers would call a method on null, so the sheet
        // closes before the user can tap one.
        if (result == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setupDialog later receives this same MyBottomSheetDialog instance, themed with
        // R.style.dialog, and puts the inflated layout into it.
        return new MyBottomSheetDialog(getActivity(), R.style.dialog);
    }

    public static BottomChooseOnlyDialog newInstance() {
        return new BottomChooseOnlyDialog();
    }

    /**
     * setupDialog is marked as restricted in the support library, so this annotation silences that
     * lint check.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        //设置布局
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_only_choice_camara, null, false);
        //点击事件
        contentView.findViewById(R.id.editheadpicture_take_finger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss, so the caller reacts while the sheet is
                // still on screen.
                result.onHandlerInput();
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.editheadpicture_from_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result.onHandlerOpenCamera();
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.editheadpicture_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the sheet without calling the callback, so the caller gets no
                // result at all.
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
    }


    //展示选择dialog
    public void show(FragmentManager fragmentManager, OnChoosePhoneResult result) {
        // This must be set before the fragment is added, because onCreate runs after the
        // transaction commits and checks this field.
        this.result = result;
        // Every sheet is added under the same tag string, so the tag cannot tell two open sheets
        // apart.
        show(fragmentManager, "tag");
    }

    public interface OnChoosePhoneResult {
        /**
         * Called by the editheadpicture_take_finger button.
         */
        void onHandlerInput();

        /**
         * Called by the editheadpicture_from_scan button.
         */
        void onHandlerOpenCamera();
    }
}
