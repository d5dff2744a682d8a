/*
 * A bottom sheet for choosing a picture: the camera or the album, each opened through inherited
 * openCamera and openDcimMuti once permissions are granted. On a refusal the user is offered a
 * prompt that leads to the app's system settings. The third button depends on the static state: 1
 * makes it open HandWriteActivity for a hand-drawn signature, and any other value makes it close
 * the sheet. Callers set state before the sheet is built, and it stays set for later sheets.
 */
package com.example.jgxixin.widgets.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dzzd.base.lib.utils.DialogUtils;
import com.dzzd.base.lib.utils.IntentUtils;
import com.example.jgxixin.R;
import com.example.jgxixin.view.activity.setting.HandWriteActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.utils.TakePhotoCallBack;

import io.reactivex.functions.Consumer;

public class BottomChoosePhotoDialogUtils extends TakePhotoCallBack {

    /**
     * Request code passed when opening the app's settings screen after a refused permission.
     */
    public static final int CAMERA_CODE = 1111;
    Bitmap overlay;
    /**
     * Read in setupDialog: 1 turns the cancel button into a hand-written signature entry. It is
     * static, so the last value set applies to every instance.
     */
    public static int state;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new MyBottomSheetDialog(getActivity(), R.style.dialog);
    }

    public static BottomChoosePhotoDialogUtils newInstance() {
        return new BottomChoosePhotoDialogUtils();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_choice_photo, null, false);
        final Activity activity=getActivity();
        // Created once per setup and shared by all three buttons.
        final RxPermissions rxPermissions = new RxPermissions(getActivity());
        //拍照上传
        view.findViewById(R.id.editheadpicture_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Permissions are requested only while the fragment is attached to an activity.
                if (activity!=null){
                    // RxPermissions emits true only when every listed permission is granted; a
                    // single refusal leads to the settings prompt.
                    rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean){
                                        openCamera();
                                    }else {
                                        DialogUtils.showDialog(activity, "提示", "相机 或者 读写手机存储 权限被关闭，是否设置开启？", "ss", new DialogUtils.ButtonClickListener() {
                                            @Override
                                            public void negativeButton() {
                                            }

                                            @Override
                                            public void positiveButton() {
                                                // The positive button opens the app's system
                                                // settings page with CAMERA_CODE as the request
                                                // code.
                                                IntentUtils.IntentAppSetting(activity,CAMERA_CODE);
                                            }
                                        });
                                    }
                                }
                            });
                }
            }
        });
        //从相册选取
        view.findViewById(R.id.editheadpicture_from_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the camera button, this request is made without checking that an activity
                // is attached.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean){

                                    openDcimMuti();
                                }else {
                                    DialogUtils.showDialog(activity, "提示", "相机 或者 读写手机存储 权限被关闭，是否设置开启？", "ss", new DialogUtils.ButtonClickListener() {
                                        @Override
                                        public void negativeButton() {
                                        }

                                        @Override
                                        public void positiveButton() {
                                            IntentUtils.IntentAppSetting(activity,CAMERA_CODE);
                                        }
                                    });
                                }
                            }
                        });
            }
        });
        //取消
        TextView CancleText=(TextView) view.findViewById(R.id.editheadpicture_cancle);

        if (state==1){
            // The button is relabelled and, once the permission request emits, starts
            // HandWriteActivity for a result with request code 1, whatever value was emitted.
            CancleText.setText("手绘签名");
            CancleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    startActivityForResult(new Intent(activity, HandWriteActivity.class),1);
                                }
                            });
                }
            });
        }else {
            CancleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes once the permission request emits, whether or not the
                    // permissions were granted.
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    dismiss();
                                }
                            });
                }
            });
        }


        dialog.setContentView(view);
    }

    Bitmap bmp;

    private int slideMenuWidth;



}
