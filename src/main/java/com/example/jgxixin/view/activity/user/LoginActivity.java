/*
 * Signs a user in with a user name and password, then loads and stores the user's profile before
 * leaving. On success, Login saves the time, user id, token, logout flags, user name and password
 * in SPUtils, and only then calls getUserInfo, which needs that saved token. The progress dialog
 * opened by Login is closed by whichever step ends the chain. The token_old flag, set in init from
 * the intent, changes two things: a successful login just finishes this screen instead of opening
 * HomeActivity, and the back key asks whether to exit.
 */
package com.example.jgxixin.view.activity.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.ActivityManager;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.LoginBean;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.ToastUtil;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.widgets.dialog.ThemeDialogUtils;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.tv_login_vc)
    TextView tv_login_vc;
    @BindView(R.id.edit_login_name)
    EditText edit_login_name;
    @BindView(R.id.edit_login_pwd)
    EditText edit_login_pwd;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.cb_eye)
    CheckBox cb_eye;
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.img_logo)
    ImageView img_logo;

    /**
     * Stays false for a normal start and after logout. It is true only when the intent carries
     * TOKEN_OLD_CODE under TOKEN_OLD_KEY, and it decides both where a successful login goes and
     * how the back key behaves.
     */
    boolean token_old = false;

    @Override
    public void init(Bundle savedInstanceState) {
        token_old = false;
        // Prefills the user name that the last successful login saved.
        if (!TextUtils.isEmpty(SPUtils.getLoginUserName())) {
            edit_login_name.setText(SPUtils.getLoginUserName());
        }

        if ("fromloginout".equals(getIntent().getStringExtra("fromloginout"))) {
            // Coming from logout, ActivityManager is asked to finish everything except
            // LoginActivity and the back arrow is hidden, leaving no screen to return to.
            ActivityManager.getManager().finishExceptOne(LoginActivity.class);
            imageView_back.setVisibility(View.GONE);
            token_old = false;
        }

        // This check runs after the logout check, so if both extras are present token_old ends up
        // true.
        if (ConstantIntent.TOKEN_OLD_CODE.equals(getIntent().getStringExtra(ConstantIntent.TOKEN_OLD_KEY))) {
            token_old = true;
            imageView_back.setVisibility(View.GONE);
        }
        // setFlags replaces the paint flags, so the register link keeps only the underline flag.
        tv_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.imageView_back, R.id.btn_login, R.id.tv_login_vc, R.id.cb_eye, R.id.tv_register, R.id.tv_xieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
            case R.id.tv_register:
                startActivity(new Intent(mActivity, RegisterHomeActivity.class));
                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(mActivity, XieyiActivity.class).putExtra("xieyi", "xieyi"));
                break;
            case R.id.cb_eye:
                // The click arrives after the CheckBox has toggled, so isChecked gives the new
                // state: checked shows the password as plain text and unchecked masks it. In both
                // cases the cursor is then placed after the last character.
                if (cb_eye.isChecked()) {
                    edit_login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edit_login_pwd.setSelection(edit_login_pwd.getText().toString().length());
                } else {
                    edit_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edit_login_pwd.setSelection(edit_login_pwd.getText().toString().length());
                }
                break;
            case R.id.tv_login_vc:
                Intent intentvc = new Intent(mActivity, LoginForCodeActivity.class);
                startActivity(intentvc);
                break;
            case R.id.btn_login:
                // The name is checked first, so when both fields are empty only the name prompt
                // appears.
                if (TextUtils.isEmpty(edit_login_name.getText().toString())) {
                    ToastUtil.getInstance().makeShortToast(mActivity, "用户名不能为空");
                } else if (TextUtils.isEmpty(edit_login_pwd.getText().toString())) {
                    ToastUtil.getInstance().makeShortToast(mActivity, "密码不能为空");
                } else {
                    Login(edit_login_name.getText().toString(), edit_login_pwd.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    public void Login(String loginNum, String password) {
        showDialogProgress("正在登录");
        //用户名登录类型
        String userType = "0";
        //密码模式
        RequestBean request = new RequestBean("1.0.0");
        request.setMethod("com.shuige.signature.user.login");
        // The signature covers the same method, openid, timestamp and version that go into the
        // login call, so all of them come from this one RequestBean.
        String sign = GetSignUtil.getLoginSign(loginNum, request.getMethod(), request.getOpenid(), password, request.getTimestamp(),
                userType, request.getV());
        BaseTask<LoginBean> task = new BaseTask<LoginBean>(mActivity,
                RServices.get(mActivity).login(request.getMethod(), request.getV(), request.getTimestamp(), request.getOpenid(),
                        loginNum, password, request.getSecret(), sign, userType
                )
        );
        task.handleResponse(new BaseTask.ResponseListener<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                //用户里登录 保存时间戳
                SPUtils.setLoginTokenTimes(System.currentTimeMillis());

                SPUtils.setUserId(loginBean.getUserId());
                SPUtils.setToken(loginBean.getToken());

                // Both logout flags are cleared because a fresh login replaces any earlier logout
                // state.
                SPUtils.setIsClearUserLoginOut(false);
                SPUtils.setIsClearPwdLoginOut(false);

                SPUtils.setLoginUserName(loginNum);
                SPUtils.setLoginUserPwd(password);
                // The progress dialog stays open here; getUserInfo closes it and reads the token
                // saved just above.
                getUserInfo();
            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }


    public void getUserInfo() {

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
                SPUtils.saveObject(mActivity, loginBean);
                // With token_old, finishing reveals the screen beneath. Otherwise HomeActivity is
                // opened and the login screen is finished.
                if (token_old) {
                    finish();
                } else {
                    startActivity(new Intent(mActivity, HomeActivity.class));
                    finish();
                }
            }

            @Override
            public void onFail() {

                dismissDialog();
            }
        });






    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted only in token_old mode, and returning true stops the
        // activity from closing. Confirming the dialog sets the login time to -1, marks the
        // password as cleared, and blanks the stored password, user id, token and sign password
        // before ActivityManager.exit. The user name is kept, so init can prefill it next time.
        // Cancelling changes nothing.
        if (token_old && keyCode == KeyEvent.KEYCODE_BACK) {
            ThemeDialogUtils.showDialog(mActivity, "提示", "是否退出玺签宝",
                    new ThemeDialogUtils.ButtonClickListener() {
                        @Override
                        public void positiveButton() {
                            SPUtils.setLoginTokenTimes(-1);
                            SPUtils.setIsClearPwdLoginOut(true);
                            SPUtils.setIsClearUserLoginOut(false);

                            SPUtils.setLoginUserPwd("");
                            SPUtils.setUserId("");
                            SPUtils.setToken("");
                            SPUtils.setHasSignPsd("");

                            ActivityManager.getManager().exit();
                        }

                        @Override
                        public void negativeButton() {

                        }
                    });
            return true;
        } else {
            // In normal mode the default back handling applies.
            return super.onKeyDown(keyCode, event);
        }
    }


}
