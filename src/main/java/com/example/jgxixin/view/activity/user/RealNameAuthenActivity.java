/*
 * Shows the personal real-name authentication screen and, whenever it comes to the foreground, a
 * dialog asking the user to verify their identity before signing. Choosing to browse opens
 * HomeActivity, and choosing to continue opens IdentityCardInfoActivity. Neither choice finishes
 * this screen.
 */
package com.example.jgxixin.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.widgets.dialog.ThemeDialogUtils;

public class RealNameAuthenActivity extends BaseActivity {

    @BindView(R.id.tv_headmiddle)
    TextView tv_headmiddle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_authen;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tv_headmiddle.setText("个人实名认证");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The prompt is raised in onResume rather than in init, so it appears again every time the
        // user returns here, including after backing out of either target screen.
        ThemeDialogUtils.showDialog(mActivity, "提示", "通过实名认证后才能进行签章，是否立即进行实名认证？？",
                                    "先去逛逛", "继续认证", new ThemeDialogUtils.ButtonClickListener() {
                    @Override
                    public void negativeButton() {
                        Intent intent1 = new Intent(mActivity,HomeActivity.class);
                        startActivity(intent1);
                    }

                    @Override
                    public void positiveButton() {
                        Intent intent = new Intent(mActivity,IdentityCardInfoActivity.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick(R.id.imageView_back)
    public void onClick(View view) {
        // Only the back arrow is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.imageView_back:
                finish();
                break;
        }
    }

}
