/*
 * Asks for a phone number, requests an SMS login captcha for it, and then opens the code-entry
 * screen. The next button reads the number field, checks it and calls getCaptcha. getCaptcha
 * builds a signed request, shows a progress dialog and hands the call to BaseTask, whose listener
 * closes the dialog on both outcomes. On success VerificationCodeActivity receives a login marker
 * and the entered number. The back button only finishes the screen.
 */
package com.example.jgxixin.view.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.T;
import com.dzzd.base.lib.utils.Verification;
import com.example.jgxixin.R;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.ToastUtil;
import com.example.jgxixin.view.activity.base.BaseActivity;

public class LoginForCodeActivity extends BaseActivity {

    @BindView(R.id.edit_login_name)
    EditText edit_login_name;

    @BindView(R.id.img_logo)
    ImageView img_logo;

    /**
     * Holds the number captured when the captcha request is built. The success path reads the
     * EditText again instead of this field, so an edit made while the request runs is what reaches
     * the next screen.
     */
    private String mobile;

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_forcode;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    /**
     * Both buttons share this handler, which routes them by view id. Clicks from any other view
     * are not bound to it.
     */
    @OnClick({R.id.btn_next, R.id.imageView_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                String phone = edit_login_name.getText().toString();
                // An empty field stops here with a toast, and no network call is made.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.getInstance().makeShortToast(mActivity, "请输入手机号");
                } else {
                    if (Verification.isMobile(phone)) {
                        ToastUtil.getInstance().makeShortToast(mActivity, "手机号格式错误");
                        break;
                    } else {
                        getCaptcha();
                    }
                }
                break;
            case R.id.imageView_back:
                finish();
                break;
        }
    }

    //动态修改Logo按下的颜色
    private void initLogo() {
        Paint mPaint = new Paint();
        mPaint.setColor(Color.RED);//设置画笔颜色为红色

        BitmapDrawable bmpDraw = (BitmapDrawable) img_logo.getDrawable();
        Bitmap originalMap = bmpDraw.getBitmap();//从ImageView里面拿出图片
        //创建绘图处理的Bitmap-->output
        Bitmap outputMap = Bitmap.createBitmap(bmpDraw.getIntrinsicWidth(), bmpDraw.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        //创建Canvas-->output
        Canvas canvas = new Canvas(outputMap);
        canvas.drawBitmap(originalMap.extractAlpha(), 0, 0, mPaint); //mPaint为画笔

        StateListDrawable stateListDraw =new StateListDrawable();
        stateListDraw.addState(new int[] {android.R.attr.state_pressed}, new BitmapDrawable(outputMap));

        img_logo.setBackgroundDrawable(stateListDraw);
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
        // The progress dialog is shown before the request starts, so both listener paths must call
        // dismissDialog or it stays on screen.
        showDialogProgress("正在获取短信验证码");
        mobile = edit_login_name.getText().toString();
        RequestBean requestBean = new RequestBean("1.0.0");
        requestBean.setMethod("com.shuige.signature.user.sendCaptcha");

        // The same captchaType string goes into the signature and is also sent as a request field.
        // Changing one without the other would make the sign disagree with the parameters.
        String captchaType = "1";
        // The signature covers the captcha type, method, mobile, openid, timestamp and version
        // taken from this RequestBean. The call below must read those same values from the same
        // bean so that they match what was signed.
        String sign = GetSignUtil.getCaptchaSign(captchaType, requestBean.getMethod(), mobile,
                                                 requestBean.getOpenid(), requestBean.getTimestamp(),
                                                 requestBean.getV());

        // RServices builds the captcha call from the signed values plus the secret, and BaseTask
        // runs it and reports back through the listener.
        new BaseTask<>(mActivity,
                       RServices.get(mActivity).getCaptcha(
                               requestBean.getMethod(),
                               requestBean.getV(),
                               requestBean.getTimestamp(),
                               requestBean.getOpenid(),
                               requestBean.getSecret(), sign, mobile,
                               captchaType)).handleResponse(new BaseTask.ResponseListener() {
            @Override
            public void onSuccess(Object loginBean) {
                dismissDialog();
                Intent intent = new Intent(mActivity,VerificationCodeActivity.class);
                // FROM_CODE_KEY set to LOGIN_FROM_CODE marks this code as a login code for
                // VerificationCodeActivity. The registration flow sends only the number, without
                // this extra.
                intent.putExtra(ConstantIntent.FROM_CODE_KEY, ConstantIntent.LOGIN_FROM_CODE);
                intent.putExtra(ConstantIntent.FROM_REGISTER_GET_CAPTCHA,edit_login_name.getText().toString());
                startActivity(intent);
            }

            @Override
            public void onFail() {
                dismissDialog();
                // Failure only shows a message. The screen stays open, so the user can tap next
                // again to retry.
                T.show(mActivity, "获取验证码失败");
            }
        });
    }
}
