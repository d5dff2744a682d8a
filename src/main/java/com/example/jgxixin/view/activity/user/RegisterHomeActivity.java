/*
 * Starts registration by taking a phone number and confirming it in a VerificationPhoneDialog.
 * Once that dialog is dismissed, it requests a registration SMS captcha. getCaptcha signs the
 * request the same way as the login flow but with captcha type "0", and on success opens
 * VerificationCodeActivity with the number. The agreement link opens XieyiActivity, the clear icon
 * empties the field, and the back arrow finishes the screen.
 */
package com.example.jgxixin.view.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.Verification;
import com.example.jgxixin.R;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.ToastUtil;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.widgets.dialog.VerificationPhoneDialog;

public class RegisterHomeActivity extends BaseActivity{

    @BindView(R.id.edit_phone)
    EditText edit_phone;

    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;

    @BindView(R.id.btn_register)
    TextView btn_register;

    /**
     * A new dialog is created on each register tap that passes the checks, replacing the previous
     * reference.
     */
    VerificationPhoneDialog dialog;
    private String mobile;
    private final String TAG = "response";
    private final String OK = "OK";
    private final String SUCCESS = "0";

    @Override
    public void init(Bundle savedInstanceState) {
        //协议下划线
        tv_xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_xieyi.setText("玺签宝服务协议");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_home;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.btn_register,R.id.tv_xieyi,R.id.imageView_back,R.id.img_del})
    public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_register://获取验证码
                    String phone = edit_phone.getText().toString();
                    // An empty number stops here with a toast, and no dialog is shown.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.getInstance().makeShortToast(mActivity, "请输入手机号");
                    } else {
                        if (Verification.isMobile(phone)) {
                            ToastUtil.getInstance().makeShortToast(mActivity, "手机号格式错误");
                            break;
                        } else {
                            dialog = new VerificationPhoneDialog(mActivity, phone);
                            dialog.show();
                            // getCaptcha is tied to the dialog's dismiss event rather than to a
                            // specific button. Any way the dialog closes therefore sends the
                            // captcha request.
                            dialog.mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    getCaptcha();
                                }
                            });
                        }
                    }
                    break;
                case R.id.tv_xieyi://跳转到服务协议

                    startActivity(new Intent(mActivity,XieyiActivity.class).putExtra("xieyi","xieyi"));
                    break;
                case R.id.img_del:
                    edit_phone.setText("");
                    break;
                case R.id.imageView_back:
                    finish();
                    break;
            }
    }

    /**
     method   请求方法名称
     mobile   用户手机号
     openid   用户openid
     timestamp   时间戳
     v   接口版本号
     sign   签名字符串
     captchaType   验证码类型    0-注册，1-登录
     */
    public void getCaptcha(){
        showDialogProgress("正在获取短信验证码");

        // The number is read from the field again at request time, so it is the value present when
        // the dialog closed. That same value is signed and also passed to the next screen.
        mobile = edit_phone.getText().toString();
        RequestBean requestBean = new RequestBean("1.0.0");
        requestBean.setMethod("com.shuige.signature.user.sendCaptcha");

        // Type "0" is used both in the signature and as the sent parameter, so both must change
        // together.
        String captchaType = "0";
        String sign = GetSignUtil.getCaptchaSign(captchaType, requestBean.getMethod(), mobile,
                                                 requestBean.getOpenid(), requestBean.getTimestamp(),
                                                 requestBean.getV());

        // RServices builds the captcha call from the signed fields plus the secret, and BaseTask
        // runs it and calls back into the listener.
        new BaseTask<>(mActivity,
                       RServices.get(mActivity).getCaptcha(
                               requestBean.getMethod(),
                               requestBean.getV(),
                               requestBean.getTimestamp(),
                               requestBean.getOpenid(),
                               requestBean.getSecret(), sign, mobile,
                               captchaType)).handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object resultBean) {
                // Unlike the login flow, no FROM_CODE_KEY extra is set here, so
                // VerificationCodeActivity receives only the number.
                Intent intent = new Intent(mActivity,VerificationCodeActivity.class);
                intent.putExtra(ConstantIntent.FROM_REGISTER_GET_CAPTCHA,mobile);
                startActivity(intent);
                // The progress dialog is closed only after the next screen has been launched.
                dismissDialog();
            }

            @Override
            public void onFail() {
                // Failure only closes the progress dialog and shows no message of its own. The
                // user can tap register again.
                dismissDialog();
            }
        });
    }
}
