/*
 * Handles three password forms, chosen by the integer extra FROM_USER_CENTRE_KEY. Type 0 changes
 * the signing password, 1 changes the login password, 3 sets a first signing password, and any
 * other value closes the screen. init adjusts the title and visible fields for the type, and
 * onClick validates the entries and asks for confirmation in a dialog. The positive button then
 * calls updataSignPwd, updataLoginPwd or resetSignPwd. Each request shows a progress dialog that
 * both outcomes close, and the success paths update values held in SPUtils.
 */
package com.example.jgxixin.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.Verification;
import com.example.jgxixin.R;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseEntity;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.utils.ToastUtil;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.widgets.dialog.ThemeDialogUtils;

/**
 * 重置或者设置密码
 */
public class ResetSignAndLoginPwdActivity extends BaseActivity{

    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    @BindView(R.id.edit_pwd_new)
    EditText edit_pwd_new;
    @BindView(R.id.edit_pwd_new_copy)
    EditText edit_pwd_new_copy;
    @BindView(R.id.tv_forget)
    TextView tv_forget;

    /**
     * Set once in init from the intent, then read by every click and by the confirmation callback.
     * It is -1 when the extra is missing.
     */
    int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_signandlogin_pwd;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        text_right.setText("确定");
        type = getIntent().getIntExtra(ConstantIntent.FROM_USER_CENTRE_KEY, -1);
        if(type == 0){
            tvHeadmiddle.setText("签署密码重置");
            edit_pwd.setVisibility(View.VISIBLE);
            tv_forget.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            tvHeadmiddle.setText("登录密码重置");
            edit_pwd.setVisibility(View.VISIBLE);
            tv_forget.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            tvHeadmiddle.setText("设置签署密码");
            // Type 3 has no existing password, so the old-password field and the forgot link are
            // hidden and the two remaining fields get set-password hints.
            edit_pwd.setVisibility(View.GONE);
            tv_forget.setVisibility(View.GONE);
            edit_pwd_new.setHint("输入密码");
            edit_pwd_new_copy.setHint("确认密码");
        } else {
            // Any other type, including the -1 default, closes the screen.
            finish();
        }
    }

    @Override
    public View getReplaceView() {
        return null;
    }


    @OnClick({R.id.layout_return, R.id.text_right,R.id.tv_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.text_right:
                // All three fields are read even for type 3, where the old-password field is
                // hidden and its text is not sent.
                String pwd = edit_pwd.getText().toString();
                String pwd_new = edit_pwd_new.getText().toString();
                String pwd_new_copy = edit_pwd_new_copy.getText().toString();
                // Type 3 only needs a non-empty new password that matches its copy. For example,
                // "abc" with "abc" passes, while "abc" with "abd" stops with the mismatch toast.
                if (type == 3) {
                    if(TextUtils.isEmpty(pwd_new)){
                        ToastUtil.getInstance().makeShortToast(mActivity,"密码不能为空");
                        break;
                    }
                    if(!pwd_new.equals(pwd_new_copy)){
                        ToastUtil.getInstance().makeShortToast(mActivity,"密码不一致");
                        break;
                    }
                } else {
                    // Types 0 and 1 must first supply the current password.
                    if(TextUtils.isEmpty(pwd)){
                        ToastUtil.getInstance().makeShortToast(mActivity,"密码不能为空");
                        break;
                    }
                    if (type == 1) {
                        if (Verification.isPwd(pwd_new)) {
                            ToastUtil.getInstance().makeShortToast(mActivity, "密码至少包含大小写英文字母与数字");
                            break;
                        }
                    }
                    // Each failed check breaks out of the switch, so the confirmation dialog is
                    // never shown for invalid input.
                    if(!pwd_new.equals(pwd_new_copy)){
                        ToastUtil.getInstance().makeShortToast(mActivity,"密码不一致");
                        break;
                    }
                }
                // Nothing is sent until the user confirms. The negative button does nothing and
                // leaves the form as it was.
                ThemeDialogUtils.showDialog(mActivity, "提示", type == 3 ?"确定设置此签署密码" :
                        "确定修改密码",
                                                       new ThemeDialogUtils.ButtonClickListener() {
                                                           @Override
                                                           public void negativeButton() {

                                                           }

                                                           @Override
                                                           public void positiveButton() {
                                                               // The callback reads type again and uses the
                                                               // password strings captured at click time, so edits
                                                               // made while the dialog is open do not change what
                                                               // is sent.
                                                               if (type == 0) {
                                                                   updataSignPwd(pwd, pwd_new);
                                                               } else if (type == 1) {
                                                                   updataLoginPwd(pwd,
                                                                                  pwd_new);
                                                               } else if (type == 3) {
                                                                   resetSignPwd(pwd_new);
                                                               }
                                                           }
                                                       });
                break;
            case R.id.tv_forget:
                // The current type is passed on under the same key, so the forgot-password screen
                // gets the same mode.
                Intent intent = new Intent(mActivity,ForgetSignAndLoginPwdActivity.class).putExtra(ConstantIntent.FROM_USER_CENTRE_KEY,type);
                startActivity(intent);
                break;
        }
    }



    /**
     * 修改登录密码
     */
    public void updataLoginPwd(String pwd,String newPassword) {
        showDialogProgress(saveStr);

        // Every field must be put into requestBean.map before the map goes through
        // GetSignUtil.getRequestMap on the service call below.
        RequestBean requestBean = new RequestBean("1.0.0",true);
        requestBean.map.put("method", "com.shuige.signature.user.updateLoginPassword");
        requestBean.map.put("oldPassword", pwd);
        requestBean.map.put("newPassword", newPassword);
        // The new password is sent as both newPassword and surePassword because the match with the
        // copy field was already checked in onClick.
        requestBean.map.put("surePassword", newPassword);
        requestBean.map.put("token", SPUtils.getToken());
        BaseTask<BaseEntity> baseTask = new BaseTask<>(mActivity, RServices.get(mActivity).setSingAndLoginPwd(GetSignUtil.getRequestMap(requestBean.map)));
        baseTask.handleResponse(new BaseTask.ResponseListener<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity loginBean) {
                dismissDialog();
                // On success the stored login state is cleared: token times go to -1, the saved
                // password, user id, token and signing-password flag are emptied, and the logout
                // flags are set. LoginActivity then opens with the "fromloginout" extra, and this
                // screen is not finished here.
                SPUtils.setLoginTokenTimes(-1);
                SPUtils.setIsClearPwdLoginOut(true);
                SPUtils.setIsClearUserLoginOut(false);
                SPUtils.setLoginUserPwd("");
                SPUtils.setUserId("");
                SPUtils.setToken("");
                SPUtils.setHasSignPsd("");
                startActivity(new Intent(mActivity,LoginActivity.class).putExtra("fromloginout","fromloginout"));
            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }


    public void resetSignPwd(String pwd) {
        showDialogProgress(saveStr);
        RequestBean requestBean = new RequestBean("1.0.0",true);
        requestBean.map.put("method", "com.shuige.signature.user.reSetPassword");
        // Unlike the two change requests, this one names the user by the stored user id instead of
        // the token and sends no old password.
        requestBean.map.put("id", SPUtils.getUserId());
        requestBean.map.put("signPassword", pwd);
        BaseTask<BaseEntity> baseTask = new BaseTask<>(mActivity, RServices.get(mActivity).getLoginUserInfo(GetSignUtil.getRequestMap(requestBean.map)));
        baseTask.handleResponse(new BaseTask.ResponseListener<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity loginBean) {
                //标记 设置过签署密码
                SPUtils.setHasSignPsd("1");
                ToastUtil.getInstance().makeShortToast(mActivity, "签署密码设置成功");
                dismissDialog();
                // The screen closes only on success. On failure it stays open so the user can try
                // again.
                finish();
            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }

    /**
     *
     * @param pwd 旧密码
     * @param newPassword 新密码
     */
    public void updataSignPwd(String pwd,String newPassword) {
        showDialogProgress(saveStr);

        RequestBean requestBean = new RequestBean("1.0.0",true);
        requestBean.map.put("method", "com.shuige.signature.user.signPass");
        requestBean.map.put("oldpassword", pwd);
        requestBean.map.put("password", newPassword);
        // password and repassword both carry the new value, which onClick already matched against
        // the copy field.
        requestBean.map.put("repassword", newPassword);
        requestBean.map.put("token", SPUtils.getToken());
        BaseTask<BaseEntity> baseTask = new BaseTask<>(mActivity, RServices.get(mActivity).getLoginUserInfo(GetSignUtil.getRequestMap(requestBean.map)));
        baseTask.handleResponse(new BaseTask.ResponseListener<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity loginBean) {
                ToastUtil.getInstance().makeShortToast(mActivity,"签署密码修改成功");
                dismissDialog();
                finish();
            }

            @Override
            public void onFail() {
                dismissDialog();
            }
        });
    }
}
