/*
 * First step of a name-approval flow: init sets the header, and tapping the right header text
 * validates three trimmed fields, stores them through OnlySPUtils and opens
 * InputInvestorsActivity. This screen does not finish when it moves on, so pressing back returns
 * to it with its fields intact.
 */
package com.example.jgxixin.onlyrunone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dzzd.base.lib.utils.T;
import com.example.jgxixin.R;
import com.example.jgxixin.onlyrunone.utils.OnlySPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;

/**
 * 名称核准：填写企业名称、详细地址和经营范围，保存后进入投资人信息
 */
public class ApplyNameCheckActivity extends BaseActivity {
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.edit_ent_name)
    EditText editEntName;
    @BindView(R.id.edit_address_info)
    EditText editAddressInfo;
    @BindView(R.id.edit_fanwei)
    EditText editFanwei;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_name_check;
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        tvHeadmiddle.setText("名称核准");
        textRight.setText("下一步");
    }

    @OnClick({R.id.layout_return, R.id.text_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                // Closing here saves nothing that was typed.
                finish();
                break;
            case R.id.text_right:
                String entName = editEntName.getText().toString().trim();
                String addressInfo = editAddressInfo.getText().toString().trim();
                String fanwei = editFanwei.getText().toString().trim();
                // Fields are checked in screen order and only the first empty one is reported;
                // text of only spaces counts as empty because of trim.
                if (TextUtils.isEmpty(entName)) {
                    T.show(mActivity, "请输入企业名称");
                } else if (TextUtils.isEmpty(addressInfo)) {
                    T.show(mActivity, "请输入详细地址");
                } else if (TextUtils.isEmpty(fanwei)) {
                    T.show(mActivity, "请输入经营范围");
                } else {
                    // All three values are saved before navigating, so the next step can read them
                    // from OnlySPUtils instead of intent extras; editing and tapping again
                    // overwrites them.
                    OnlySPUtils.setEntName(entName);
                    OnlySPUtils.setAddressInfo(addressInfo);
                    OnlySPUtils.setFanwei(fanwei);
                    startActivity(new Intent(mActivity, InputInvestorsActivity.class));
                }
                break;
        }
    }
}
