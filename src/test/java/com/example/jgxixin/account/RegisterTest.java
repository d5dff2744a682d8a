package com.example.jgxixin.account;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.user.RealNameAuthenActivity;
import com.example.jgxixin.view.activity.user.RegisterHomeActivity;
import com.example.jgxixin.view.activity.user.SetLoginPwdActivity;
import com.example.jgxixin.view.activity.user.VerificationCodeActivity;

import gateway.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class RegisterTest {

    @Test
    public void registersWithCodeAndPasswordThenAsksForRealName() {
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        RegisterHomeActivity home = Robolectric.buildActivity(RegisterHomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.edit_phone)).setText(mobile);
        home.findViewById(R.id.btn_register).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_verify_ok).performClick();

        Activity code = Screens.next(20000);
        assertTrue(code instanceof VerificationCodeActivity);
        String captcha = GatewayServer.running().lastCaptcha(mobile);
        Screens.type(code, R.id.edit_code, captcha);

        Activity pwd = Screens.next(20000);
        assertTrue(pwd instanceof SetLoginPwdActivity);
        ((EditText) pwd.findViewById(R.id.edit_login_pwd)).setText("Abcdef12");
        ((EditText) pwd.findViewById(R.id.edit_login_pwdcopy)).setText("Abcdef12");
        pwd.findViewById(R.id.btn_register).performClick();

        assertTrue(Screens.next(20000) instanceof RealNameAuthenActivity);
    }

    @Test
    public void wrongCodeSaysSo() {
        String mobile = "138" + (10000000 + (int) (Math.random() * 89999999));
        RegisterHomeActivity home = Robolectric.buildActivity(RegisterHomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.edit_phone)).setText(mobile);
        home.findViewById(R.id.btn_register).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify_ok).performClick();
        Activity code = Screens.next(20000);
        String captcha = GatewayServer.running().lastCaptcha(mobile);
        Screens.type(code, R.id.edit_code, captcha.equals("000000") ? "111111" : "000000");
        Screens.idle(1500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
