/*
 * Edits one entry of a shared list of form records held in MyApplication.formlist1, with five text
 * fields per entry. init reads an optional 'state' index from the launching intent; when that
 * index is inside the list, it loads the stored record into the fields, and otherwise a fresh
 * record is used. Leaving the screen by the return button or the back key runs setvalue. setvalue
 * copies the non-blank fields into the record, writes it back or appends it, and finishes.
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

import com.example.jgxixin.R;
import com.example.jgxixin.bean.sign.SignFormBean1;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.base.MyApplication;

public class Sign_form1Activity extends BaseActivity {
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
    @BindView(R.id.tv_name)
    EditText tvName;
    @BindView(R.id.tv_pp)
    EditText tvPp;
    @BindView(R.id.tv_sl)
    EditText tvSl;
    @BindView(R.id.tv_dj)
    EditText tvDj;
    @BindView(R.id.tv_spe)
    EditText tvSpe;

    /**
     * Set once any field has text and never reset, but the activity finishes right after it is
     * read.
     */
    private boolean fillin = false;
    /**
     * -1 means no extras were passed and a save appends; with extras it holds the list index, and
     * Bundle.getInt yields 0 if the key is missing.
     */
    private int state = -1;
    SignFormBean1 listinfo;
    Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.sign_form;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvHeadmiddle.setText("交割清单");
        icHeadleft.setImageResource(R.mipmap.ic_back_white);
        listinfo = new SignFormBean1();
        bundle = getIntent().getExtras();
        if (bundle != null) {
            state = bundle.getInt("state");
            // Example: with three entries, state 2 loads the last one, while state 3 leaves the
            // new empty record and blank fields.
            if (MyApplication.formlist1.size()>state) {
                // The field now points at the list's own object, so the setters in setvalue change
                // the stored entry directly.
                listinfo = MyApplication.formlist1.get(state);
                tvName.setText(listinfo.getName());
                tvPp.setText(listinfo.getPp());
                tvSl.setText(listinfo.getSl());
                tvDj.setText(listinfo.getDj());
                tvSpe.setText(listinfo.getSpe());
            }

        }

    }

    @Override
    public View getReplaceView() {
        return null;
    }

    @OnClick({R.id.layout_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_return:
                setvalue();
                break;
        }

    }

    private void setvalue() {
        // Blank or whitespace-only input is skipped and leaves the record's earlier value, but
        // accepted text is stored untrimmed.
        if (tvName.getText().toString().trim().length() > 0) {
            listinfo.setName(tvName.getText().toString());
            fillin = true;
        }
        if (tvPp.getText().toString().trim().length() > 0) {
            listinfo.setPp(tvPp.getText().toString());
            fillin = true;
        }
        if (tvSl.getText().toString().trim().length() > 0) {
            listinfo.setSl(tvSl.getText().toString());
            fillin = true;
        }
        if (tvDj.getText().toString().trim().length() > 0) {
            listinfo.setDj(tvDj.getText().toString());
            fillin = true;
        }
        if (tvSpe.getText().toString().trim().length() > 0) {
            listinfo.setSpe(tvSpe.getText().toString());
            fillin = true;
        }

        if (fillin) {
            if (state != -1) {
                if (MyApplication.formlist1.size()>state) {
                    MyApplication.formlist1.set(state, listinfo);
                }
            } else {
                // Reached only when no extras were passed.
                MyApplication.formlist1.add(listinfo);
            }
            setResult(0);
            finish();
        } else {
            finish();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key routes it through setvalue, which saves and finishes instead of
        // the default close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setvalue();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
