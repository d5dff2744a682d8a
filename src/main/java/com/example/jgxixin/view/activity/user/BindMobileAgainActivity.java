/*
 * Screen with its own header and a return button. init sets nothing, so the header image and title
 * keep what the layout gives them, and pressing layout_return just finishes the activity.
 */
package com.example.jgxixin.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.view.activity.base.BaseActivity;

public class BindMobileAgainActivity extends BaseActivity {

    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_mobile_again;
    }

    @Override
    public void init(Bundle savedInstanceState) {


    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.layout_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                // finish() returns to whichever activity started this one.
                finish();
                break;
            default:
                break;
        }
    }
}
