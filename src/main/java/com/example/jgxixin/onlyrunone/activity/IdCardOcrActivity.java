/*
 * Captures an ID card photo. The layout places a CameraSurfaceView preview under a
 * CameraTopRectView guide frame, and the shutter button asks the preview for a picture. When the
 * JPEG bytes arrive, savePicture writes them to a new timestamped file in the app's private files
 * directory and the activity closes; the file path is not handed back to the caller. If no camera
 * could be opened, a toast is shown and the screen stays open.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.T;
import com.example.jgxixin.R;
import com.example.jgxixin.onlyrunone.widgets.CameraSurfaceView;
import com.example.jgxixin.onlyrunone.widgets.CameraTopRectView;
import com.example.jgxixin.view.activity.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍摄身份证：相机预览上盖着身份证取景框，拍照后照片以JPEG存入应用的files目录并关闭页面
 */
public class IdCardOcrActivity extends BaseActivity {
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.cameraSurfaceView)
    CameraSurfaceView cameraSurfaceView;
    @BindView(R.id.rectOnCamera)
    CameraTopRectView rectOnCamera;

    @Override
    public int getLayoutId() {
        return R.layout.activity_id_card_ocr;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("拍摄身份证");
        text_right.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_takePic, R.id.layout_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_takePic:
                // takePicture returns false at once when no camera could be opened; otherwise the
                // callback runs later with the JPEG data.
                boolean taking = cameraSurfaceView.takePicture(new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera camera) {
                        savePicture(data);
                        // finish runs after every write attempt, because savePicture catches
                        // IOException itself.
                        finish();
                    }
                });
                if (!taking) {
                    T.show(mActivity, "相机不可用");
                }
                break;
            case R.id.layout_return:
                finish();
                break;
        }
    }

    private void savePicture(byte[] data) {
        if (data == null) {
            return;
        }
        // A millisecond timestamp keeps the names distinct across shots, giving names like
        // idcard_<millis>.jpg.
        File file = new File(getFilesDir(), "idcard_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
