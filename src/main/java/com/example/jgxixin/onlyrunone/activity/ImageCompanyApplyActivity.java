/*
 * Shows the introductory company-registration screen: it sets the header's back icon, title and
 * right-hand button text. The return area closes the screen, and the right-hand text opens
 * CompanyApplyActivity. BaseActivity supplies the layout id and calls init.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.view.activity.base.BaseActivity;

public class ImageCompanyApplyActivity extends BaseActivity {

    /**
     * Static reference to the latest instance; it is set in init and is never cleared in this
     * class.
     */
    public static ImageCompanyApplyActivity instance=null;

    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_companyapply;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        instance=this;
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("工商登记");
        textRight.setText("下一步");
    }

    @OnClick({R.id.layout_return, R.id.text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                finish();
                break;
            case R.id.text_right:
                // Starts the next screen without finishing this one, so Back returns here.
                startActivity(new Intent(mActivity,CompanyApplyActivity.class));
                break;
        }
    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
