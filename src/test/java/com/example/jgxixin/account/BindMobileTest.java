/*
 * Drives a registered, logged-in user from home through the profile to the mobile-binding screen,
 * and checks that asking for a code there makes the gateway record a new captcha for the same
 * mobile. The captcha left by registration is read first so that the new one can be told apart
 * from it.
 */
package com.example.jgxixin.account;

import android.app.Activity;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.user.BindMobileActivity;
import com.example.jgxixin.view.activity.user.UserInfoActivity;

import gateway.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class BindMobileTest {

    @Test
    public void sendsACodeToTheCurrentMobile() {
        String mobile = Users.register();
        HomeActivity home = Accounts.logIn(mobile, Users.PASSWORD);
        String registrationCode = GatewayServer.running().lastCaptcha(mobile);
        Accounts.click(home.findViewById(R.id.img_next));
        Activity profile = Screens.next(3000);
        assertTrue(profile instanceof UserInfoActivity);
        Accounts.click(profile.findViewById(R.id.layout_phone));
        Activity bind = Screens.next(3000);
        assertTrue(bind instanceof BindMobileActivity);
        assertEquals(mobile, ((TextView) bind.findViewById(R.id.tv_mobile)).getText().toString());

        Accounts.click(bind.findViewById(R.id.btn_send));
        // Waits until the last captcha for the mobile differs from the one registration left. The
        // mobile already had a code, so only a change shows that a new one went out.
        Screens.until(() -> !registrationCode.equals(GatewayServer.running().lastCaptcha(mobile)));
        String sent = GatewayServer.running().lastCaptcha(mobile);
        assertNotNull(sent);
        assertNotEquals(registrationCode, sent);
    }
}
