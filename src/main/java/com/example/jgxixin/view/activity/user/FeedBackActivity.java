/*
 * Makes the toolbar the action bar with back navigation through BaseActivity, then gives it a
 * white title.
 */
package com.example.jgxixin.view.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.example.jgxixin.R;
import com.example.jgxixin.view.activity.base.BaseActivity;

/**
 * 意见反馈：只有标题栏和返回键
 */
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setSupportActionBarWithBack(toolbar);
        // Set after the toolbar becomes the action bar, because setSupportActionBar puts the
        // activity's own title on it.
        toolbar.setTitle("意见反馈");
        toolbar.setTitleTextColor(Color.WHITE);
    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
