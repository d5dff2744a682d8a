package com.example.jgxixin.app;

import android.app.Activity;
import android.widget.EditText;

import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.user.RegisterHomeActivity;

import gateway.GatewayServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A fresh user registered through the app's own screens, who is then logged in. */
final class Users {
    private Users() {
    }

    /** Registers a fresh mobile (register screen, code, password twice); returns the mobile. */
    static String register() {
        String mobile = "137" + (10000000 + (int) (Math.random() * 89999999));
        RegisterHomeActivity home = Robolectric.buildActivity(RegisterHomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.edit_phone)).setText(mobile);
        home.findViewById(R.id.btn_register).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify_ok).performClick();
        Activity code = Screens.next(20000);
        Screens.type(code, R.id.edit_code, GatewayServer.running().lastCaptcha(mobile));
        Activity pwd = Screens.next(20000);
        ((EditText) pwd.findViewById(R.id.edit_login_pwd)).setText("Abcdef12");
        ((EditText) pwd.findViewById(R.id.edit_login_pwdcopy)).setText("Abcdef12");
        pwd.findViewById(R.id.btn_register).performClick();
        Screens.next(20000);
        return mobile;
    }
}
