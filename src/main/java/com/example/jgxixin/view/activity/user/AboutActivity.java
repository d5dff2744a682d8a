/*
 * Shows an about screen with a back-enabled toolbar and three clickable rows: an update entry that
 * only opens a fixed-text dialog, a feedback entry and an agreement page. All three clicks are
 * routed by view id through one ButterKnife handler.
 */
package com.example.jgxixin.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.widgets.dialog.ThemeDialogUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setSupportActionBarWithBack(this.toolbar);
        toolbar.setTitle("关于玺签宝");

    }

    @OnClick({R.id.layout_updata, R.id.layout_feedback, R.id.layout_about})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_updata:
                // No version is queried here: the dialog always shows the same message, and both
                // button callbacks are empty.
                ThemeDialogUtils.showDialog(mActivity, "软件更新", "当前版本已是最新版，无需更新！", new ThemeDialogUtils.ButtonClickListener() {
                    @Override
                    public void positiveButton() {

                    }

                    @Override
                    public void negativeButton() {

                    }
                }, true);


                break;
            case R.id.layout_feedback:
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                break;
            case R.id.layout_about:
                // The "xieyi" extra carries "shenme" here, while the login screens pass "xieyi",
                // so XieyiActivity is opened with a different value from this entry point.
                startActivity(new Intent(this.mActivity, XieyiActivity.class).putExtra("xieyi", "shenme"));
                break;
            default:
                break;
        }
    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
