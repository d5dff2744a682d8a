/*
 * Exercises logging in from the welcome screen with the right password, with missing or wrong
 * input, and with an SMS code. Each test registers a fresh user, reaches the login screen through
 * the welcome screen's button, fills fields with Screens.type and follows the next started
 * activity. The code path reads the code that the gateway recorded for the mobile.
 */
package com.example.jgxixin.account;

import android.app.Activity;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.user.HomeLoginActivity;
import com.example.jgxixin.view.activity.user.LoginActivity;
import com.example.jgxixin.view.activity.user.LoginForCodeActivity;
import com.example.jgxixin.view.activity.user.VerificationCodeActivity;

import gateway.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class LoginTest {

    /**
     * Builds the welcome screen and returns the activity that its login button starts within one
     * second, so the login screen comes with the intent the welcome screen gives it.
     */
    private static Activity loginScreen() {
        HomeLoginActivity welcome = Robolectric.buildActivity(HomeLoginActivity.class).setup().get();
        welcome.findViewById(R.id.btn_login).performClick();
        return Screens.next(1000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rightPasswordOpensHomeWithNameAndMobile() {
        String mobile = Users.register();
        Activity login = loginScreen();
        Screens.type(login, R.id.edit_login_name, mobile);
        Screens.type(login, R.id.edit_login_pwd, Users.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // The long wait covers the round trip to the gateway. The login screen finishing shows it
        // was replaced rather than left under home.
        Activity home = Screens.next(20000);
        assertTrue(home instanceof HomeActivity);
        assertTrue(login.isFinishing());
        Screens.until(() -> text(home, R.id.tv_phone).length() > 0);
        // A user without a real name is named by its login name, the mobile.
        assertEquals(mobile, text(home, R.id.tv_name));
        assertEquals(mobile, text(home, R.id.tv_phone));
    }

    @Test
    public void emptyFieldsAndWrongPasswordDoNotLogIn() {
        String mobile = Users.register();
        Activity login = loginScreen();
        // The checks run in order: an empty name is refused first, then a name without a password,
        // so each toast reflects exactly one missing field.
        Screens.type(login, R.id.edit_login_name, "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        Screens.type(login, R.id.edit_login_name, mobile);
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        Screens.type(login, R.id.edit_login_pwd, Users.PASSWORD + "x");
        login.findViewById(R.id.btn_login).performClick();
        // Only the server can reject a wrong password, so the toast is awaited. Afterwards no
        // screen starts within half a second, and the login screen stays open.
        assertEquals("用户名或密码错误", Screens.toast(20000));
        assertNull(Screens.next(500));
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCodeOpensHome() {
        String mobile = Users.register();
        Activity login = loginScreen();
        login.findViewById(R.id.tv_login_vc).performClick();
        Activity byCode = Screens.next(1000);
        assertTrue(byCode instanceof LoginForCodeActivity);
        Screens.type(byCode, R.id.edit_login_name, mobile);
        byCode.findViewById(R.id.btn_next).performClick();
        Activity code = Screens.next(20000);
        assertTrue(code instanceof VerificationCodeActivity);
        assertEquals(mobile, text(code, R.id.tv_phone));
        // No button is pressed after typing, so the code screen has to act on its input by itself
        // and move on to home.
        Screens.type(code, R.id.edit_code, GatewayServer.running().lastCaptcha(mobile));
        Activity home = Screens.next(20000);
        assertTrue(home instanceof HomeActivity);
        assertTrue(code.isFinishing());
        Screens.until(() -> text(home, R.id.tv_phone).length() > 0);
        assertEquals(mobile, text(home, R.id.tv_phone));
    }
}
