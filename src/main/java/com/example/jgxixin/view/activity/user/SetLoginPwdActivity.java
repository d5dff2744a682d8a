/*
 * Lets a newly registering user choose a login password, sends the registration request for the
 * mobile number passed in from the previous screen, then fetches the user profile and moves on to
 * real-name authentication. The password fields are checked on two paths: a focus listener on the
 * confirmation field and the register button's click handler. Each path shows or hides the error
 * rows ly_erro_format and ly_erro_copy. A successful registration writes the token and user data
 * into SPUtils, and getUserInfo reads that token back, so the two requests must run in that order.
 * The progress dialog opened before the first request is closed by whichever callback ends the
 * chain.
 */
package com.example.jgxixin.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.T;
import com.dzzd.base.lib.utils.Verification;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.LoginBean;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;

/**
 * 设置登录密码
 */

public class SetLoginPwdActivity extends BaseActivity {


    /**
     * Mobile number from the launching intent, or null if the extra is missing; it is sent twice
     * in the registration request and saved as the login user name.
     */
    private String mobile;

    @BindView(R.id.edit_login_pwd)
    EditText edit_login_pwd;

    @BindView(R.id.edit_login_pwdcopy)
    EditText edit_login_pwdcopy;

    @BindView(R.id.ly_erro_format)
    LinearLayout ly_erro_format;

    @BindView(R.id.ly_erro_copy)
    LinearLayout ly_erro_copy;

    @BindView(R.id.cb_eye)
    CheckBox cb_eye;
    @BindView(R.id.cb_eye_copy)
    CheckBox cb_eye_copy;

    @BindView(R.id.tv_erro_hint)
    TextView tv_erro_hint;


    @Override
    public void init(Bundle savedInstanceState) {
        mobile = getIntent().getStringExtra(ConstantIntent.FROM_REGISTER_GET_CAPTCHA);
        initEditPwd();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_set_loginpwd;
    }

    @Override
    public View getReplaceView() {
        return null;
    }


    private void initEditPwd() {
        edit_login_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only ever hides the format row: while the row is showing and Verification.isPwd
                // returns false for the new text, it becomes invisible; nothing here makes it
                // visible.
                if (ly_erro_format.getVisibility() == View.VISIBLE) if (!Verification.isPwd(s.toString()))
                    ly_erro_format.setVisibility(View.INVISIBLE);

            }
        });

        // Moving into the confirmation field re-checks the first password. If Verification.isPwd
        // returns true, the complexity hint is shown; otherwise, if isPwdLength returns true, the
        // 8-20 length hint is shown. In both cases focus goes back to the first field. If both
        // calls return false, nothing changes and focus stays here.
        edit_login_pwdcopy.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (Verification.isPwd(edit_login_pwd.getText().toString())) {
                        ly_erro_format.setVisibility(View.VISIBLE);
                        tv_erro_hint.setText("密码至少包含大小写英文字母与数字");
                        edit_login_pwd.requestFocus();
                        // Puts the caret after the last character so typing continues at the end.
                        edit_login_pwd.setSelection(edit_login_pwd.getText().length());
                        edit_login_pwdcopy.clearFocus();
                    } else if (Verification.isPwdLength(edit_login_pwd.getText().toString())) {
                        ly_erro_format.setVisibility(View.VISIBLE);
                        tv_erro_hint.setText("请输入长度为8-20位的密码");
                        edit_login_pwd.requestFocus();
                        edit_login_pwd.setSelection(edit_login_pwd.getText().length());
                        edit_login_pwdcopy.clearFocus();
                    }
                }
            }
        });
    }


    @OnClick({R.id.imageView_back, R.id.btn_register, R.id.cb_eye, R.id.cb_eye_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.cb_eye:
                // A checked box shows the text in plain form and an unchecked one masks it again;
                // after either switch the caret is put back at the end.
                if (cb_eye.isChecked()) {
                    edit_login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edit_login_pwd.setSelection(edit_login_pwd.getText().toString().length());
                } else {
                    edit_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edit_login_pwd.setSelection(edit_login_pwd.getText().toString().length());
                }
                break;
            case R.id.cb_eye_copy:
                if (cb_eye_copy.isChecked()) {
                    edit_login_pwdcopy.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edit_login_pwdcopy.setSelection(edit_login_pwdcopy.getText().toString().length());
                } else {
                    edit_login_pwdcopy.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edit_login_pwdcopy.setSelection(edit_login_pwdcopy.getText().toString().length());
                }
                break;
            case R.id.btn_register:

                // Checks run in order and stop at the first failure: an empty password shows the
                // format row with its hint, then a mismatch shows the copy row. For example,
                // "Abc12345" and "Abc12346" hide the format row, show the copy row and send no
                // request. Only the empty and equality checks run here, not isPwd or isPwdLength.
                String pwd = edit_login_pwd.getText().toString();
                String pwdcopy = edit_login_pwdcopy.getText().toString();

                if (TextUtils.isEmpty(pwd)) {
                    ly_erro_format.setVisibility(View.VISIBLE);
                    tv_erro_hint.setText("请输入登录密码");
                    return;
                } else {
                    ly_erro_format.setVisibility(View.INVISIBLE);
                }
                if (pwd.equals(pwdcopy)) {
                    ly_erro_copy.setVisibility(View.INVISIBLE);
                } else {
                    ly_erro_copy.setVisibility(View.VISIBLE);
                    return;
                }
                userRegist(pwd, pwdcopy);
                break;
            default:
                break;
        }

    }


    /**
     * 注册
     *
     * @param userPwd
     * @param userPwdAgain
     */
    public void userRegist(String userPwd, String userPwdAgain) {
        // Country code 86 and registration type "0" are fixed; both go into the signature and the
        // request as strings.
        final int areaCode = 86;
        String regType = "0";
        // The dialog stays open through getUserInfo on success; otherwise onFail below closes it.
        showDialogProgress("请稍等");
        RequestBean requestBean = new RequestBean("1.0.0");
        requestBean.setMethod("com.shuige.signature.user.regist");
        // The sign is built from the same values, mobile included twice, that are passed to
        // userRegist below; a change to one list needs the same change in the other.
        String sign = GetSignUtil.getuserRegistSign(regType, String.valueOf(areaCode), mobile, requestBean.getMethod(), mobile, requestBean.getOpenid(), userPwd, userPwdAgain, requestBean.getTimestamp(), requestBean.getV());


        BaseTask<LoginBean> loginTask = new BaseTask<LoginBean>
                (mActivity, RServices.get(mActivity).userRegist(requestBean.getMethod(), requestBean.getV(), requestBean.getTimestamp(), requestBean.getOpenid(), requestBean.getSecret(), sign, mobile, mobile, String.valueOf(areaCode), userPwd, userPwdAgain, regType));
        loginTask.handleResponse(new BaseTask.ResponseListener<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                //保存token到sp
                SPUtils.setLoginTokenTimes(System.currentTimeMillis());
                SPUtils.setLoginUserName(mobile);
                SPUtils.setToken(loginBean.getToken());
                SPUtils.setUserId(loginBean.getUserId());
                SPUtils.setIsClearUserLoginOut(false);
                SPUtils.setIsClearPwdLoginOut(false);
                // Called last so that getUserInfo reads the token just stored; the dialog is not
                // closed here because getUserInfo closes it on both outcomes.
                getUserInfo();
            }

            @Override
            public void onFail() {
                dismissDialog();
                T.show(mActivity, "注册失败");
            }
        });
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // This request goes out as the map that GetSignUtil.getRequestMap builds from method and
        // token, unlike the named parameters sent by userRegist.
        RequestBean requestBean = new RequestBean("1.0.0", true);
        requestBean.map.put("method", "com.shuige.signature.user.getUserByToken");
        requestBean.map.put("token", SPUtils.getToken());
        BaseTask<LoginUserInfoBean> loginUserInfoTask = new BaseTask<LoginUserInfoBean>
                (mActivity, RServices.get(mActivity).getLoginUserInfo(GetSignUtil.getRequestMap(requestBean.map)));
        loginUserInfoTask.handleResponse(new BaseTask.ResponseListener<LoginUserInfoBean>() {
            @Override
            public void onSuccess(LoginUserInfoBean loginBean) {
                dismissDialog();
                // The profile is saved before leaving, and this screen finishes so that back does
                // not return to it.
                SPUtils.saveObject(mActivity, loginBean);
                startActivity(new Intent(mActivity, RealNameAuthenActivity.class));
                finish();
            }

            @Override
            public void onFail() {
                // On failure the registration data already stored in SPUtils stays, and the user
                // remains on this screen.
                dismissDialog();
            }
        });
    }


}
