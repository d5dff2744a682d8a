/*
 * Shows one of two fixed texts chosen by the "xieyi" intent extra: "xieyi" shows R.string.xieyi
 * and "shenme" shows R.string.quesion, each with its own toolbar title. Any other value, including
 * a missing extra, closes the screen at once.
 */
package com.example.jgxixin.view.activity.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.jgxixin.R;
import com.example.jgxixin.view.activity.base.BaseActivity;

public class XieyiActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_text)
    TextView tv_text;
    @Override
    public int getLayoutId() {
        return R.layout.activity_xieyi;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setSupportActionBarWithBack(toolbar);
        String title = getIntent().getStringExtra("xieyi");
        if("xieyi".equals(title)) {
            toolbar.setTitle("玺签宝注册协议");
            tv_text.setText(R.string.xieyi);
        }else if("shenme".equals(title)) {
            toolbar.setTitle("什么是玺签宝");
            tv_text.setText(R.string.quesion);
        }else {
            finish();
        }

    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
