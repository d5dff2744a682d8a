/*
 * Edits one entry of the shared MyApplication.forml2 list through four text fields, one of them a
 * time picked from a dialog. init reads an optional 'state' index and loads that entry when it
 * exists. setvalue runs from the return button or the back key. It copies all four fields into the
 * record, stores it at that index or appends it, and finishes.
 */
package com.example.jgxixin.view.activity.signpact;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dzzd.base.lib.utils.VUtils;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.SignFormBean2;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.base.MyApplication;
import com.example.jgxixin.widgets.dialog.DateDialog;

public class Sign_form2Activity extends BaseActivity {
    @BindView(R.id.ic_headleft)
    ImageView icHeadleft;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.tv_headmiddle)
    TextView tvHeadmiddle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.layout_right)
    LinearLayout layoutRight;
    @BindView(R.id.tv_dw)
    EditText tvDw;
    @BindView(R.id.tv_dj)
    EditText tvDj;
    @BindView(R.id.tv_sj)
    EditText tvSj;
    @BindView(R.id.tv_ds)
    EditText tvDs;
    private boolean fillin = false;
    /**
     * Defaults to 0 when no extras are passed, because the field is never assigned in that case.
     */
    private int state;
    SignFormBean2 listinfo;
    private OptionsPickerView pvCustomOptions;

    Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.sign_form2;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvHeadmiddle.setText("交割清单");
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        listinfo = new SignFormBean2();
        bundle = getIntent().getExtras();
        // The time field takes no keyboard focus, so touching it only raises the click that opens
        // the date dialog.
        tvSj.setFocusable(false);
        tvSj.setFocusableInTouchMode(false);
        if (bundle != null) {
            state = bundle.getInt("state");
            // Example: with two stored entries, state 1 loads the second one, while state 2 keeps
            // the new empty record.
            if (MyApplication.forml2.size()>state) {
                listinfo = MyApplication.forml2.get(state);
                tvDw.setText(listinfo.getDw());
                tvDj.setText(listinfo.getDj());
                tvSj.setText(listinfo.getQjsj());
                tvDs.setText(listinfo.getQjds());
            }
        }
    }

    @Override
    public View getReplaceView() {
        return null;
    }

    private void setvalue() {
        // All four values are copied even when empty, so blanking a field clears it in the stored
        // entry.
        listinfo.setDw(tvDw.getText().toString());
        listinfo.setDj(tvDj.getText().toString());
        listinfo.setQjsj(tvSj.getText().toString());
        listinfo.setQjds(tvDs.getText().toString());
        // An index not in forml2 yet appends the new entry.
        if (MyApplication.forml2.size()>state) {
            MyApplication.forml2.set(state,listinfo);
        } else {
            MyApplication.forml2.add(listinfo);
        }
        setResult(0);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through setvalue, so leaving this way also saves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setvalue();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.layout_return, R.id.tv_sj})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                setvalue();
                break;
            case R.id.tv_sj:
                // Closes any open soft keyboard before the picker appears.
                if(VUtils.isSoftInputShow(this)) {
                    VUtils.showHideSoftInput(tvSj,false);
                }
                DateDialog.TimeDialog(mActivity, tvSj,"请选择时间");
                break;
        }
    }
}
