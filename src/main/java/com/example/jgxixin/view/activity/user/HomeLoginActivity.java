/*
 * Entry screen that routes three clicks: login to LoginActivity, register to RegisterHomeActivity,
 * and the agreement link to XieyiActivity with the "xieyi" extra. It never calls finish, so it
 * stays in the back stack beneath whatever screen it opens.
 */
package com.example.jgxixin.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.view.activity.base.BaseActivity;

public class HomeLoginActivity extends BaseActivity {
    @BindView(R.id.img_logo)
    ImageView img_logo;
    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.btn_register)
    TextView btn_register;

    @Override
    public void init(Bundle savedInstanceState) {
    }

    /**
     * Loads R.anim.voice_button_anim and starts it on the logo image.
     */
    private void showRepeatBtn() {
        Animation animationVoice = AnimationUtils.loadAnimation(this, R.anim.voice_button_anim);
        img_logo.startAnimation(animationVoice);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_homelogin;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_xieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(mActivity, LoginActivity.class));
                break;
            case R.id.btn_register:
                startActivity(new Intent(mActivity, RegisterHomeActivity.class));
                break;
            case R.id.tv_xieyi:
                // LoginActivity's agreement link passes the same "xieyi" value, so both entries
                // start XieyiActivity with identical extras.
                startActivity(new Intent(mActivity, XieyiActivity.class).putExtra("xieyi", "xieyi"));
                break;
            default:
                break;
        }
    }
}
