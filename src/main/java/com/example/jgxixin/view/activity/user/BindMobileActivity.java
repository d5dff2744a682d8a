/*
 * Shows the signed-in user's stored mobile number and, when the send button is pressed, asks the
 * server to send an SMS captcha to that number. The number is read from the LoginUserInfoBean kept
 * by SPUtils, both on init and again at request time, so the request uses whatever is stored when
 * the button is pressed. The request's method name, version, timestamp and openid feed both
 * GetSignUtil's signature and the RServices call. The progress dialog opened before the call is
 * closed on success and on failure alike.
 */
package com.example.jgxixin.view.activity.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.tuo.customview.VerificationCodeView;

public class BindMobileActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.edit_code)
    VerificationCodeView edit_code;//验证码
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.tv_code_pass)
    TextView tv_code_pass;
    private String mobile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setSupportActionBarWithBack(this.toolbar);
        this.toolbar.setTitle("绑定手机");

        // Casts whatever SPUtils.readObject returns to LoginUserInfoBean, so this screen relies on
        // a login having stored that bean first, as LoginActivity.getUserInfo does.
        tv_mobile.setText(((LoginUserInfoBean) SPUtils.readObject(mActivity)).getMobile());
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                getCaptcha();
                break;
            default:
                break;
        }
    }

    public void getCaptcha() {
        showDialogProgress("正在获取短信验证码");
        mobile = ((LoginUserInfoBean) SPUtils.readObject(mActivity)).getMobile();
        //取获取获取验证码 传mobile 请求
        RequestBean request = new RequestBean("1.0.0");
        request.setMethod("com.shuige.signature.user.sendCaptcha");
        // The signature is computed from the same method, openid, timestamp and version that are
        // sent below, so all of them must come from this one RequestBean instance.
        String sign = GetSignUtil.getCaptchaSign(null, request.getMethod(), mobile, request.getOpenid(), request.getTimestamp(), request.getV());
        new BaseTask<>(mActivity,
                RServices.get(mActivity).getCaptcha(request.getMethod(), request.getV(), request.getTimestamp(),
                        request.getOpenid(), request.getSecret(), sign, mobile, null)
        ).handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object o) {
                dismissDialog();
            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }
}
