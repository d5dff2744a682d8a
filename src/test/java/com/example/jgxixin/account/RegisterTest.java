/*
 * Follows registration from the register home. Entering a mobile brings up a notice dialog, and
 * confirming it sends a code and opens the code screen. Typing the recorded code opens the
 * password screen, and setting a password lands on the real-name screen, whose prompt can be
 * dismissed to reach home. Other tests check that an already registered mobile is refused with a
 * toast and that a wrong code is reported.
 */
package com.example.jgxixin.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.user.RealNameAuthenActivity;
import com.example.jgxixin.view.activity.user.RegisterHomeActivity;
import com.example.jgxixin.view.activity.user.SetLoginPwdActivity;
import com.example.jgxixin.view.activity.user.VerificationCodeActivity;

import gateway.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class RegisterTest {

    @Test
    public void registersWithCodeAndPasswordThenAsksForRealName() {
        String mobile = Users.mobile();
        RegisterHomeActivity home = Robolectric.buildActivity(RegisterHomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.edit_phone)).setText(mobile);
        home.findViewById(R.id.btn_register).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // A notice: 好 is its only answer, and no code goes out before it.
        ArrayList<View> cancel = new ArrayList<>();
        // Searches the whole dialog window for views whose text contains 取消, so an empty result
        // means there is no cancel choice anywhere in it.
        confirm.getWindow().getDecorView().findViewsWithText(cancel, "取消", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(cancel.isEmpty());
        // A new mobile has no recorded captcha yet, so null here shows that nothing was sent while
        // the notice is up.
        assertNull(GatewayServer.running().lastCaptcha(mobile));
        confirm.findViewById(R.id.tv_verify_ok).performClick();

        Activity code = Screens.next(20000);
        assertTrue(code instanceof VerificationCodeActivity);
        // The code is read after the code screen has opened, by which time the gateway has
        // recorded it for this mobile.
        String captcha = GatewayServer.running().lastCaptcha(mobile);
        Screens.type(code, R.id.edit_code, captcha);

        Activity pwd = Screens.next(20000);
        assertTrue(pwd instanceof SetLoginPwdActivity);
        ((EditText) pwd.findViewById(R.id.edit_login_pwd)).setText("Abcdef12");
        ((EditText) pwd.findViewById(R.id.edit_login_pwdcopy)).setText("Abcdef12");
        // The same value is in both password fields before the button is pressed, so a match check
        // between them passes.
        pwd.findViewById(R.id.btn_register).performClick();

        assertTrue(Screens.next(20000) instanceof RealNameAuthenActivity);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("通过实名认证后才能进行签章，是否立即进行实名认证？？",
                ((TextView) prompt.findViewById(R.id.dialog_message)).getText().toString());

        // Registered and logged in: "先去逛逛" opens home, whose drawer shows the new user.
        prompt.findViewById(R.id.unneadpay).performClick();
        Activity main = Screens.next(20000);
        assertTrue(main instanceof HomeActivity);
        assertEquals(mobile, ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void registeredMobileIsRefused() {
        String mobile = Users.register();
        RegisterHomeActivity home = Robolectric.buildActivity(RegisterHomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.edit_phone)).setText(mobile);
        home.findViewById(R.id.btn_register).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify_ok).performClick();
        assertEquals("该手机号已注册", Screens.toast(20000));
        // No screen follows the refusal within half a second, so the user stays on the register
        // home.
        assertNull(Screens.next(500));
    }

    @Test
    public void wrongCodeSaysSo() {
        String mobile = Users.mobile();
        RegisterHomeActivity home = Robolectric.buildActivity(RegisterHomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.edit_phone)).setText(mobile);
        home.findViewById(R.id.btn_register).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify_ok).performClick();
        Activity code = Screens.next(20000);
        String captcha = GatewayServer.running().lastCaptcha(mobile);
        // Always types a code different from the sent one: 111111 when the real code is 000000,
        // and 000000 otherwise.
        Screens.type(code, R.id.edit_code, captcha.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", Screens.toast(20000));
    }
}
