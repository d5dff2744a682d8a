/*
 * The profile screen reads the LoginUserInfoBean cached in SPUtils and displays its fields.
 * Changing the avatar is a chain of steps. Tapping the head opens the bottom photo dialog, each
 * chosen image goes to a UCrop square crop, and onActivityResult receives the cropped file.
 * uploadFile then sends the file, and UpdateUserInfo stores the returned address as userPic.
 * Finally getUserInfo fetches the profile again, saves it and redraws through initValue. The
 * progress dialog stays open across the whole chain and is dismissed at its end or at any failure.
 */
package com.example.jgxixin.view.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.ListUtil;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.UpLoadUtils;
import com.example.jgxixin.http.requestbase.BaseResponse;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.Base64Util;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.widgets.dialog.BottomChoosePhotoDialogUtils;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.utils.TakePhotoCallBack;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * <p>
 * 用户信息界面
 */

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.civ_head)
    ImageView civHead;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
@BindView(R.id.tv_email)
TextView tv_email;

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        setSupportActionBarWithBack(toolbar);
        toolbar.setTitle("个人信息");
        initValue();
    }

    /**
     * With no cached bean, the views keep their layout defaults. The avatar is loaded only when
     * the stored picture address is non-empty.
     */
    private void initValue() {
        //个人信息
        LoginUserInfoBean bean = (LoginUserInfoBean) SPUtils.readObject(mActivity);
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getUserPic())) {

                LoadImgAddHeadUtils.showCircleImageView(mActivity, bean.getUserPic(), civHead);

            }

            tv_name.setText(bean.getUserName());
            tv_account.setText(bean.getLoginName());
            tv_card.setText(bean.getIdCard());
            tv_phone.setText(bean.getMobile());

            // An email value of "0" is shown as blank, and any other value is shown as it is.
            tv_email.setText(bean.getEmailCertification().equals("0")?"":bean.getEmailCertification());
        }
    }

    @Override
    public View getReplaceView() {
        return null;
    }


    @OnClick({R.id.civ_head, R.id.layout_phone})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.civ_head:
                showpic();

                break;

            case R.id.layout_phone:
                //修改绑定手机号
                startActivity(new Intent(mActivity, BindMobileActivity.class));

                break;

            default:
                break;
        }
    }

    public void showpic() {
        // The static state field is set to 0 before every show, because it is shared by all uses
        // of the dialog.
        BottomChoosePhotoDialogUtils.state = 0;
        BottomChoosePhotoDialogUtils.newInstance().show(getSupportFragmentManager(), 1
                , new TakePhotoCallBack.OnChoosePhoneResult() {
                    @Override
                    public void onHandlerSuccess(TResult result) {
                        // A null or empty result is ignored. Each returned image starts its own
                        // crop.
                        if (result != null && !ListUtil.isEmpty(result.getImages())) {
                            for (TImage tImage : result.getImages()) {
                                String url = tImage.getOriginalPath();

                                //裁剪并压缩
                                File croppedFile = new File(
                                        Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                                if (!croppedFile.getParentFile().exists()) {
                                    croppedFile.getParentFile().mkdirs();
                                }
                                Uri sourceUri = Uri.fromFile(new File(url));
                                Uri destinationUri = Uri.fromFile(croppedFile);
                                // The 16:16 ratio gives a square crop, capped at 300 by 300
                                // pixels. UCrop returns the result to onActivityResult under
                                // UCrop.REQUEST_CROP.
                                UCrop.of(sourceUri, destinationUri)
                                        .withAspectRatio(16, 16)//设置图片裁剪的宽高比
                                        .withMaxResultSize(300, 300)//设置图片的最大宽高 300,300
                                        .start(mActivity);
                            }
                        }
                    }

                    @Override
                    public void onHandlerFailure(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onHandlerCancel() {
                    }
                });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so no upload starts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    //剪裁图片才有直接能返回的裁剪地址
                    final Uri resultUri = UCrop.getOutput(data);
                    // getOutput yields the destination Uri set at crop time, which is turned into
                    // a file path for the multipart upload.
                    uploadFile(Base64Util.getRealFilePath(mActivity, resultUri));

                    break;
            }
        }
    }

    //<editor-fold desc="上传图片">
    private void uploadFile(String path) {
        // The dialog is not dismissed on upload success. It stays open until getUserInfo finishes.
        showDialogProgress("头像上传中...");
        new BaseTask<String>(mActivity, RServices.upload_down(mActivity).uploadImageList_local(UpLoadUtils.filesToMultipartBody(new File(path)))).handleResponse(new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                // 上传图片成功
                UpdateUserInfo(result);
            }

            @Override
            public void onFail() {
                // The isFinishing check skips dismissing a dialog on an activity that is already
                // closing.
                if (!isFinishing()) {
                    dismissDialog();
                }
            }
        });
    }
    //  </editor-fold>

    //<editor-fold desc="修改用户信息">
    private void UpdateUserInfo(String imgUrl) {
        RequestBean requestBeanR = new RequestBean("1.0.0", true);

        requestBeanR.map.put("method", "com.shuige.signature.user.updateTuser");
        requestBeanR.map.put("userPic", imgUrl);

        // The user id comes from the cached bean, so this step needs a cached profile to exist.
        requestBeanR.map.put("userId", ((LoginUserInfoBean) SPUtils.readObject(mActivity)).getUserId());

        new BaseTask<BaseResponse>(this, RServices.get(this).universal(GetSignUtil.getRequestMap(requestBeanR.map))).handleResponse(new BaseTask.ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseBean) {
                getUserInfo();
                showToast("修改成功");
                // Result code 1 is set with no data, which tells the launching screen that the
                // profile changed.
                setResult(1);
            }

            @Override
            public void onFail() {
                if (!isFinishing()) {
                    dismissDialog();
                }
            }
        });
    }
    //  </editor-fold>


    public void getUserInfo() {
        // Fetches the profile by the current token. On success it dismisses the progress dialog
        // left open by the upload chain.
        RequestBean requestBeanR = new RequestBean("1.0.0", true);

        requestBeanR.map.put("method", "com.shuige.signature.user.getUserByToken");
        requestBeanR.map.put("token", SPUtils.getToken());

        new BaseTask<LoginUserInfoBean>(mActivity, RServices.get(mActivity).getLoginUserInfo(GetSignUtil.getRequestMap(requestBeanR.map))).handleResponse(new BaseTask.ResponseListener<LoginUserInfoBean>() {
            @Override
            public void onSuccess(LoginUserInfoBean loginBean) {
            dismissDialog();
                //保存信息
                SPUtils.saveObject(mActivity, loginBean);
                 initValue();

            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }



}
