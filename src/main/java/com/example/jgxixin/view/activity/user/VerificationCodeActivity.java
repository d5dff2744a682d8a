/*
 * Runs the SMS-code screen for one phone number, in either a register flow or a login flow. On
 * open it shows the number and starts a countdown, and the resend button requests a new code and
 * restarts the countdown. Once six digits are entered, getCaptcha checks them with the server. In
 * the register flow, success opens SetLoginPwdActivity with the number. In the login flow, each
 * step starts the next from its success callback: getCaptchaLogin stores the session in SPUtils,
 * then getUserInfo saves the profile and opens HomeActivity.
 */
package com.example.jgxixin.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.T;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.LoginBean;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.TimeCountPhone;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.tuo.customview.VerificationCodeView;

public class VerificationCodeActivity extends BaseActivity {
    @BindView(R.id.edit_code)
    VerificationCodeView edit_code;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.tv_show)
    TextView tv_show;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    private String mobile;



    /**
     * Defaults to the register flow, so a missing FROM_CODE_KEY extra or any value other than
     * LOGIN_FROM_CODE keeps it true; the constant is on the left of equals, so a null extra is
     * handled.
     */
    boolean isRegister = true;

    @Override
    public void init(Bundle savedInstanceState) {
        String fromCode = getIntent().getStringExtra(ConstantIntent.FROM_CODE_KEY);
        if (ConstantIntent.LOGIN_FROM_CODE.equals(fromCode)) {
            isRegister = false;
        }
        // The same extra key is read in both flows, and this number is sent as the phone in every
        // request below; if the extra is absent, null is shown and sent.
        mobile = getIntent().getStringExtra(ConstantIntent.FROM_REGISTER_GET_CAPTCHA);
        tv_phone.setText(mobile);

        initCodeView();
        // Starts the same countdown a successful resend starts, bound to the two TextViews; each
        // start builds a new TimeCountPhone instance.
        TimeCountPhone time = new TimeCountPhone(60000, 1000, tv_show, tv_send_code);
        time.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verificatcode;
    }

    @Override
    public View getReplaceView() {
        return null;
    }



    @OnClick({R.id.imageView_back,R.id.tv_send_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_send_code://重新获取
              getSendCaptcha();
                break;
        }
    }

    private void initCodeView() {

        edit_code.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Acts only when exactly six characters are present, so the check request is not
                // sent for a partial code.
                if(edit_code.getInputContent().length()==6) {
                    getCaptcha();
                }
            }

            @Override
            public void deleteContent() {

            }
        });
    }

    /**
     * 获取验证码
     */
    public void getSendCaptcha() {
        showDialogProgress("正在获取短信验证码");

        // The same captchaType value goes into both the signature and the request parameters, so
        // the signed and sent values match.
        String captchaType = "1";

        RequestBean request = new RequestBean("1.0.0");
        request.setMethod("com.shuige.signature.user.sendCaptcha");

        // Signature inputs are read from the same RequestBean that supplies the sent fields, so
        // method, openid, timestamp and version agree with what getCaptcha transmits.
        String sign = GetSignUtil.getCaptchaSign(captchaType, request.getMethod(),mobile, request.getOpenid(), request.getTimestamp(), request.getV());

        new BaseTask<>(mActivity,
                RServices.get(mActivity)
                        .getCaptcha(request.getMethod(),
                                request.getV(),
                                request.getTimestamp(),
                                request.getOpenid(),
                                request.getSecret(),
                                sign,
                                mobile,
                                captchaType
                        ))
                .handleResponse(new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {
                        dismissDialog();
                       // Only a successful resend restarts the countdown; a failure just shows a
                       // toast.
                       TimeCountPhone time = new TimeCountPhone(60000, 1000, tv_show, tv_send_code);
                        time.start();

                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                        T.show(mActivity, "获取验证码失败");
                    }
                });
    }

    /**
     * 验证短信验证码是否正确
     */
    public void getCaptcha() {

        showDialogProgress("正在校验");

        RequestBean request = new RequestBean("1.0.0");
        request.setMethod("com.shuige.message.checkCaptcha");

        // The code is read from the view when the check starts; getCaptchaLogin reads the view
        // again later rather than reusing this value.
        String captcha = edit_code.getInputContent();
        String sign = GetSignUtil.getCheckCaptchaSign(captcha, request.getMethod(),mobile, request.getOpenid(), request.getTimestamp(), request.getV());

        new BaseTask<>(mActivity,
                RServices.get(mActivity)
                        .checkCaptcha(request.getMethod(),
                                request.getV(),
                                request.getTimestamp(),
                                request.getOpenid(),
                                request.getSecret(),
                                sign,
                                mobile,
                                captcha

                        )
        )
                .handleResponse(new BaseTask.ResponseListener() {
                    @Override
                    public void onSuccess(Object result) {

                        dismissDialog();
                        // The register branch starts SetLoginPwdActivity without finishing this
                        // screen, so it stays on the back stack.
                        if(isRegister) {

                                Intent intent1 = new Intent();
                                intent1.setClass(mActivity, SetLoginPwdActivity.class);
                                intent1.putExtra(ConstantIntent.FROM_REGISTER_GET_CAPTCHA,mobile);

                                startActivity(intent1);


                        }else {
                            // The progress dialog is dismissed just before this call, and
                            // getCaptchaLogin opens a new one.
                            getCaptchaLogin();
                        }
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                        T.show(mActivity, "验证码错误");

                    }
                });
    }

    /**
     * 登录（验证码）
     */
    public void getCaptchaLogin() {

        String captcha = edit_code.getInputContent();
        showDialogProgress("正在登陆");
        // Unlike the two calls above, this request is map-based: only request.map is passed
        // through GetSignUtil.getRequestMap, so the method must also be in the map.
        RequestBean request = new RequestBean("1.0.0", true);
        request.setMethod("com.shuige.signature.user.login");
        request.map.put("method","com.shuige.signature.user.login");
        request.map.put("userType","0");
        request.map.put("loginNum",mobile);
        request.map.put("captcha",captcha);



        new BaseTask<>(mActivity,
                RServices.get(mActivity)
                        .getCodeLogin(GetSignUtil.getRequestMap(request.map)
                        ))
                .handleResponse(new BaseTask.ResponseListener<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {

                        // The token must be stored before getUserInfo runs, because getUserInfo
                        // reads it back through SPUtils.getToken().
                        SPUtils.setLoginTokenTimes(System.currentTimeMillis());
                        SPUtils.setLoginUserName(mobile);
                        SPUtils.setToken(loginBean.getToken());
                        SPUtils.setUserId(loginBean.getUserId());
                        SPUtils.setIsClearUserLoginOut(false);
                        SPUtils.setIsClearPwdLoginOut(false);
                        // The login dialog is not dismissed here; it stays up until getUserInfo
                        // finishes, either way.
                        getUserInfo();

                    }

                    @Override
                    public void onFail() {
                        // A failed login only closes the dialog, with no message.
                        dismissDialog();
                    }
                });
    }

    /**
     * 获取登陆用户信息
     */
    public void getUserInfo() {
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.user.getUserByToken");
        request.map.put("token", SPUtils.getToken());
        new BaseTask<>(mActivity,
                RServices.get(mActivity)
                        .getLoginUserInfo(
                                GetSignUtil.getRequestMap(request.map)
                        ))
                .handleResponse(new BaseTask.ResponseListener<LoginUserInfoBean>() {
                    @Override
                    public void onSuccess(LoginUserInfoBean loginBean) {
                        dismissDialog();
                        // The profile is saved before HomeActivity starts, and finish() removes
                        // this screen from the back stack.
                        SPUtils.saveObject(mActivity, loginBean);
                        Intent intent1 = new Intent();
                        intent1.setClass(mActivity, HomeActivity.class);
                        startActivity(intent1);
                        finish();
                    }

                    @Override
                    public void onFail() {
                        // If loading the profile fails, the token and user ID saved by
                        // getCaptchaLogin stay stored, but HomeActivity is not opened.
                        dismissDialog();
                    }
                });
    }

}
