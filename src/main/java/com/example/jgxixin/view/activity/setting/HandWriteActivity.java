/*
 * Lets the user draw a signature, pick its pen color and upload the drawing. On confirm, the
 * drawing is saved to qm.png at the external storage root and returned as a Bitmap. Its longer
 * side goes into height and its shorter side into width, and it is Base64-encoded and sent by
 * saveFiles along with the token and the stored user id. The orientation seen in
 * onConfigurationChanged sets flag, which decides whether pcFlag is sent. A successful upload
 * returns result 0 and closes the screen.
 */
package com.example.jgxixin.view.activity.setting;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.BaseResponse;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.Base64Util;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.widgets.LinePathView;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

//电子签名
public class HandWriteActivity extends BaseActivity {
    public static String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qm.png";
  @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_r)
    TextView tvR;
    @BindView(R.id.view)
    LinePathView mPathView;

    @Override
    public void init(Bundle savedInstanceState) {
        setSupportActionBarWithBack(toolbar);
        toolbar.setTitle("签名设置");
        // Any change of the checked button clears the drawing after setting the color, so earlier
        // strokes in another color do not remain. An id outside the three cases only clears.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(RadioGroup group, int checkedId) {
             switch (group.getCheckedRadioButtonId()) {
                 case R.id.black:
                     mPathView.setPenColor(Color.BLACK);
                     break;
                 case R.id.blue:
                     mPathView.setPenColor(Color.BLUE);


                     break;
                 case R.id.red:
                     mPathView.setPenColor(Color.RED);
                     break;
             }
             mPathView.clear();

         }
     });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hand_write;
    }

    @Override
    public View getReplaceView() {
        return null;
    }


    @OnClick({R.id.tv_clear, R.id.tv_r})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear:
               mPathView.clear();

                break;
            case R.id.tv_r:
                // Nothing is saved or sent until the pad has been touched; otherwise only a toast
                // is shown.
                if (mPathView.getTouched()) {
                    try {

                        Bitmap bitmap = mPathView.save(new File(Environment.getExternalStorageDirectory(), "qm.png").getPath(), false, 10);
                        // A null bitmap ends the click silently, before any dialog is opened.
                        if(bitmap!=null){
                            // The longer side always goes into height: a 900-wide, 400-high bitmap
                            // gives height 900 and width 400, as does a 400-wide, 900-high one.
                            if (bitmap.getHeight() > bitmap.getWidth()) {
                                height = bitmap.getHeight();
                                width = bitmap.getWidth();
                            } else {
                                height = bitmap.getWidth();
                                width = bitmap.getHeight();
                            }

                            // The progress dialog opened here is closed by the success or failure
                            // callback in saveFiles.
                            showDialogProgress("签名上传中...");

                            saveFiles(Base64Util.bitmapToBase64(bitmap));
                        }



                    } catch (IOException e) {
                        // A failed save is only printed; no dialog was opened, so none needs
                        // closing.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(HandWriteActivity.this, "您没有签名~", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
      @BindView(R.id.toolbar)
        Toolbar toolbar;
        @BindView(R.id.red)
        RadioButton red;
        @BindView(R.id.blue)
        RadioButton blue;
        @BindView(R.id.black)
        RadioButton black;
        @BindView(R.id.group)
        RadioGroup group;
    @BindView(R.id.ll)
    LinearLayout ll;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {


        // flag starts as "1" and becomes "2" only while landscape. Android calls this method only
        // for configuration changes the activity declares it handles; otherwise the activity is
        // recreated and flag is back to "1".
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            flag = "2";
        } else {
            flag = "1";
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * These fields are filled in onViewClicked just before saveFiles reads them.
     */
    private int height, width;
    private String flag = "1";
    /**
     * The path argument holds the Base64 text of the signature. side carries the longer bitmap
     * side and shortSide the shorter, as set in onViewClicked.
     */
    private void saveFiles(String path) {
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.usersign.qrCodeLogin");
        request.map.put("side", height + "");
        request.map.put("appFlag", "1");
        request.map.put("color", "1");
        request.map.put("filePath", path);
        request.map.put("shortSide", width + "");
        request.map.put("token", SPUtils.getToken());
        // pcFlag is added only when flag is "1" and is left out entirely in landscape.
        if (flag.equals("1")) {
              request.map.put("pcFlag", "1");
        }

        // The object stored by SPUtils.readObject is cast to LoginUserInfoBean, and its user id is
        // sent.
        request.map.put("userId", ((LoginUserInfoBean) SPUtils.readObject(mActivity)).getUserId());


        // GetSignUtil.getRequestMap turns the built map into the parameters for saveSign, and
        // BaseTask reports the outcome to the listener below.
        new BaseTask<BaseResponse>(HandWriteActivity.this, RServices.get(this).saveSign(GetSignUtil.getRequestMap(request.map))).handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissDialog();
                showToast("上传成功,可在审核中列表查看");
                setResult(0);
                finish();
            }

            @Override
            public void onFail() {
                // The dialog is dismissed only while the activity is not finishing.
                if (!isFinishing())
                    dismissDialog();
            }
        });
    }

    /**
     * 将文件转成multipart
     */

    public static MultipartBody filesToMultipartBody(File file) {

        // Wraps one file as a form part named "file" under its own file name, sent with media type
        // multipart/form-data.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
