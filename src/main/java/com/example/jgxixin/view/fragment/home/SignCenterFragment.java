/*
 * Shows a single entry image that opens the company registration process screen when it is tapped.
 */
package com.example.jgxixin.view.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.jgxixin.R;
import com.example.jgxixin.onlyrunone.activity.OnlyRegisterProcessActivity;
import com.example.jgxixin.view.activity.base.BaseFragment;

public class SignCenterFragment extends BaseFragment {

    @BindView(R.id.ly_company_register)
    ImageView ly_company_register;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_signcenter;
    }

    @Override
    public void init(View view, @Nullable Bundle savedInstanceState) {
        ly_company_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OnlyRegisterProcessActivity.class));
            }
        });
    }

    @Override
    public View getReplaceView() {
        // Returns null, so no view is offered to the base fragment as a replacement target.
        return null;
    }
}
