/*
 * Collects a name and an ID card number, checks that neither is empty, submits them through
 * saveID, and then opens ShowPerSignetActivity. A second chain, updateTuser then userCertification
 * then optionally getUserInfo, shares one progress dialog: each step leaves it open on success so
 * the next can run, and any failure closes it at once. The "setIdentityCard" intent extra decides
 * how that chain ends: either it refreshes the stored user bean and finishes, or it opens
 * HomeActivity. The public static instance field exposes the screen to other code.
 */
package com.example.jgxixin.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.T;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.onlyrunone.activity.ShowPerSignetActivity;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.base.BaseActivity;

public class IdentityCardInfoActivity extends BaseActivity {

    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_idcard)
    EditText edit_idcard;
    @BindView(R.id.tv_headmiddle)
    TextView tv_headmiddle;
    @BindView(R.id.text_right)
    TextView text_right;
    /**
     * Assigned in init, so it holds whichever instance was initialised last.
     */
    public static IdentityCardInfoActivity instance = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_card_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        tv_headmiddle.setText("身份证信息确认");

        text_right.setText("跳过");

        // The skip text is set but the view is then hidden, so no skip action is offered on this
        // screen.
        text_right.setVisibility(View.GONE);

        instance = this;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.imageView_back, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.btn_confirm:
                // The name is checked before the ID number, so when both fields are empty only the
                // name prompt appears.
                if (TextUtils.isEmpty(edit_name.getText().toString())) {
                    T.show(mActivity, "请输入姓名");
                } else if (TextUtils.isEmpty(edit_idcard.getText().toString())) {
                    T.show(mActivity, "请输入身份证号");
                } else {
                    saveID(edit_name.getText().toString(), edit_idcard.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the name and ID to updateTuser together with the stored user id, signed with this
     * request's method, openid, timestamp and version. On success the progress dialog is left open
     * and userCertification continues the chain.
     */
    public void updateTuser(String name, String id) {
        showDialogProgress("正在提交审核，请稍等");
        RequestBean request = new RequestBean("1.0.0");
        request.setMethod("com.shuige.signature.user.updateTuser");
        String sign = GetSignUtil.getupdateTuserSign(id, request.getMethod(), request.getOpenid(),
                request.getTimestamp(), SPUtils.getUserId(), name, request.getV());
        BaseTask<String> task = new BaseTask<String>(mActivity,
                RServices.get(mActivity).updateTuser(request.getMethod(), request.getV(),
                        request.getTimestamp(), request.getOpenid(), request.getSecret(), sign,
                        name, id, SPUtils.getUserId())
        );
        task.handleResponse(new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String bindBean) {
                userCertification();

            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }

    public void userCertification() {
        RequestBean request = new RequestBean("1.0.0");
        request.setMethod("com.shuige.signature.user.userCertification");
        String sign = GetSignUtil.userCertification("1", "0", request.getMethod(), request.getOpenid(),
                request.getTimestamp(), "1", SPUtils.getToken(), request.getV());
        BaseTask<String> task = new BaseTask<String>(mActivity,
                RServices.get(mActivity).userCertification(request.getMethod(), request.getV(), request.getTimestamp(), request.getOpenid(), request.getSecret(), sign,
                        "0", "1",
                        SPUtils.getToken(), "1")
        );
        task.handleResponse(new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String bindBean) {
                // When the extra equals "setIdentityCard", the dialog stays open for getUserInfo,
                // which stores the refreshed user and finishes. Otherwise the dialog closes here
                // and HomeActivity opens without this screen being finished.
                if ("setIdentityCard".equals(getIntent().getStringExtra("setIdentityCard"))) {
                    getUserInfo();
                } else {
                    dismissDialog();
                    startActivity(new Intent(mActivity, HomeActivity.class));
                }

            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }

    public void getUserInfo() {
        // Unlike updateTuser, this request is built with true and its parameters go into
        // request.map, whose result from GetSignUtil.getRequestMap is passed to getLoginUserInfo.
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.user.getUserByToken");
        request.map.put("token", SPUtils.getToken());
        BaseTask<LoginUserInfoBean> task = new BaseTask<LoginUserInfoBean>(mActivity,
                RServices.get(mActivity).getLoginUserInfo(
                        GetSignUtil.getRequestMap(request.map)
                )
        );
        task.handleResponse(new BaseTask.ResponseListener<LoginUserInfoBean>() {
            @Override
            public void onSuccess(LoginUserInfoBean loginBean) {
                dismissDialog();

                // Replaces the stored LoginUserInfoBean, so screens that read SPUtils.readObject,
                // such as BindMobileActivity, see the updated details.
                SPUtils.saveObject(mActivity, loginBean);

                finish();


            }

            @Override
            public void onFail() {
                dismissDialog();

            }
        });
    }


    /**
     * Builds a map-based request with the setAuth method name, the entered name and ID and the
     * stored token, and sends it through RServices.checkEntName.
     */
    public void saveID(String userName, String idCard) {
        showDialogProgress("正在提交");
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.user.setAuth");
        request.map.put("userName", userName);
        request.map.put("idCard", idCard);
        request.map.put("token",  SPUtils.getToken());
        new BaseTask<>(mActivity,
                RServices.get(mActivity).checkEntName(
                        GetSignUtil.getRequestMap(request.map)
                )
        ).handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object entNameResultBean) {

                dismissDialog();
                // Result code 1 is set before ShowPerSignetActivity starts, but it reaches a
                // caller only if this activity was started for a result and later finishes.
                setResult(1);
                startActivity(new Intent(mActivity, ShowPerSignetActivity.class));

            }

            @Override
            public void onFail() {

                dismissDialog();
            }
        });
    }
}
