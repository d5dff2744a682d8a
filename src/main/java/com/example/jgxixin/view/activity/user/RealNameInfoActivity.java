/*
 * Displays the user's name, ID card number and phone, read from the user object stored through
 * SPUtils. It makes no network call, so it shows whatever was last saved locally.
 */
package com.example.jgxixin.view.activity.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.jgxixin.R;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;

public class RealNameInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar      toolbar;
    @BindView(R.id.tv_name)
    TextView     tv_name;
    @BindView(R.id.tv_card)
    TextView     tv_card;
    @BindView(R.id.tv_phone)
    TextView     tv_phone;
    @BindView(R.id.tv_email)
    TextView     tv_email;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The back-enabled action bar is set up first, and then the title is set on the same
        // toolbar.
        setSupportActionBarWithBack(toolbar);
        toolbar.setTitle("实名信息");

        // The stored object is cast to LoginUserInfoBean and used with no null check, so this
        // screen relies on a user object having been saved earlier.
        LoginUserInfoBean userInfoBean = (LoginUserInfoBean) SPUtils.readObject(mActivity);
        tv_name.setText(userInfoBean.getUserName());
        tv_card.setText(userInfoBean.getIdCard());
        tv_phone.setText(userInfoBean.getMobile());
    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
