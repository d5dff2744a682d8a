/*
 * Shows whether the user is looking at the sign password or the login password, and opens
 * ResetSignAndLoginPwdActivity to set or reset it. The type read from the intent picks the labels
 * in init. The same type is forwarded, sometimes changed, when the action text is tapped.
 */
package com.example.jgxixin.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;

/**
 * 设置密码页面
 */

public class SetPsdActivity extends BaseActivity {
    @BindView(R.id.tv_psd_type)
    TextView tv_psd_type;
    @BindView(R.id.tv_again_set)
    TextView tv_again_set;
    /**
     * 0 means sign password; any other value, including the default -1 when the extra is absent,
     * is treated as the login password.
     */
    int type;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Override
    public int getLayoutId() {
        return R.layout.activity_set_psd;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setSupportActionBarWithBack(toolbar);
        type=getIntent().getIntExtra(ConstantIntent.FROM_USER_CENTRE_KEY,-1);
        if (type==0){
            toolbar.setTitle("签署密码");
            tv_psd_type.setText("签署密码");
            // A stored flag of "0" shows the set label, and any other value shows the reset label.
            if ("0".equals(SPUtils.getHasSignPsd())){
                tv_again_set.setText("设置");
            }else {
                tv_again_set.setText("重置");
            }
        }else {
            toolbar.setTitle("登录密码");
            tv_psd_type.setText("登录密码");
            tv_again_set.setText("重置");

        }
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.tv_again_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_again_set:
                // A sign password whose flag is "0" is sent as type 3 instead of 0; the field
                // itself is changed, so the value stays 3 for later taps on this screen.
                if (type==0&&"0".equals(SPUtils.getHasSignPsd())){
                    type=3;
                }
                startActivity(new Intent(mActivity, ResetSignAndLoginPwdActivity.class).putExtra(ConstantIntent.FROM_USER_CENTRE_KEY,type));
                break;
            default:
                break;
        }

    }
}
