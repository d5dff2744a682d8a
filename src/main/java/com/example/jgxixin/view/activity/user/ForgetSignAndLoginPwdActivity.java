/*
 * Extends BaseActivity with a layout id of 0, an empty init and no replacement view, so it adds no
 * behaviour of its own.
 */
package com.example.jgxixin.view.activity.user;

import android.os.Bundle;
import android.view.View;

import com.example.jgxixin.view.activity.base.BaseActivity;

public class ForgetSignAndLoginPwdActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public View getReplaceView() {
        return null;
    }
}
