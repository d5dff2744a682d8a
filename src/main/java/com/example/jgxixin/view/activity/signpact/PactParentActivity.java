/*
 * Entry screen with two choices, both opening SignPactPreviewActivity. They differ only in the
 * "state" extra, which is 0 or 1, and the activity registers itself with MyApplication on start.
 */
package com.example.jgxixin.view.activity.signpact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jgxixin.R;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.base.MyApplication;

public class PactParentActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView img_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pactparent;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        MyApplication.getInstance().addActivity(this);
    }

    @OnClick({R.id.img_back, R.id.ly_sign_home,R.id.ly_pac_moban})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.ly_sign_home:
               // ly_sign_home sends state 0. The same variable is reassigned in the next case,
               // since switch cases share one scope.
               Intent tran=new Intent(mActivity,SignPactPreviewActivity.class);
                tran.putExtra("state",0);
                startActivity(tran);
                break;
            case R.id.ly_pac_moban:
                // ly_pac_moban sends state 1 to the same target.
                tran=new Intent(mActivity,SignPactPreviewActivity.class);
                tran.putExtra("state",1);
                startActivity(tran);
                break;
        }
    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
