/*
 * A bottom sheet that offers taking a photo, picking from the album, or cancelling, and reports
 * the choice through OnChoosePhoneResult. The callback is given in show(FragmentManager,
 * OnChoosePhoneResult) and kept only in a field. Each option button dismisses the sheet; the two
 * photo options call the callback first.
 */
package com.example.jgxixin.widgets.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

import com.example.jgxixin.R;

public class BottomChooseDialog extends BottomSheetDialogFragment {

    public static final int CAMERA_CODE = 1111;
    private OnChoosePhoneResult result;

    public BottomChooseDialog() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is not kept in saved state: a sheet the system makes again (e.g. the
        // screen turned) closes at once.
        if (result == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The sheet uses MyBottomSheetDialog with the dialog style in place of the default bottom
        // sheet dialog.
        return new MyBottomSheetDialog(getActivity(), R.style.dialog);
    }

    public static BottomChooseDialog newInstance(){
        return new BottomChooseDialog();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        // The click handlers call result without a null check and rely on show having set it. A
        // sheet recreated without it is closed in onCreate.
        super.setupDialog(dialog, style);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_choice_photo, null, false);

        //拍照上传
        view.findViewById(R.id.editheadpicture_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result.onHandlerOpenCamera();
                dialog.dismiss();
            }
        });
        //从相册选取
        view.findViewById(R.id.editheadpicture_from_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result.onHandlerOpenDcimMuti();
                dialog.dismiss();
            }
        });
        //取消
        view.findViewById(R.id.editheadpicture_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
    }



    public void show(FragmentManager supportFragmentManager, OnChoosePhoneResult result) {
        //显示
        this.result = result;
        // The callback is stored before the fragment is shown, so it is already set when onCreate
        // runs.
        show(supportFragmentManager,"tag");
    }


    public interface OnChoosePhoneResult{
        void onHandlerOpenCamera();
        void onHandlerOpenDcimMuti();

    }
}
