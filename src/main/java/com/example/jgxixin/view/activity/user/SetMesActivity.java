/*
 * Shows the message settings screen. The layout's toolbar becomes the action bar with a back
 * button and gets its title; the screen has no other behavior.
 */
package com.example.jgxixin.view.activity.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.example.jgxixin.R;
import com.example.jgxixin.view.activity.base.BaseActivity;

/**
 * 消息设置页面
 */

public class SetMesActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setmesg;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setSupportActionBarWithBack(toolbar);
        toolbar.setTitle("消息设置");
    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
