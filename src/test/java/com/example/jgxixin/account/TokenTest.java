/*
 * Checks how the app renews its login when the stored login time is old. The next screen gets a
 * fresh token. If the refresh is refused, the app logs in again with the stored password. When
 * that fails, or when there is no stored password, the login screen opens. Age is faked by moving
 * the stored time back eight hours, and a renewal is seen as that time becoming less than a minute
 * old.
 */
package com.example.jgxixin.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.user.LoginActivity;
import com.example.jgxixin.view.activity.user.SignLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class TokenTest {
    /**
     * Eight hours in milliseconds: 8 × 3600 × 1000 = 28,800,000.
     */
    private static final long EIGHT_HOURS = 8 * 3600 * 1000L;

    /** The login the app stored is eight hours old (the time the app keeps in its own store). */
    private static void eightHoursLater() {
        // Only the stored time moves back; the token itself is unchanged.
        SPUtils.setLoginTokenTimes(System.currentTimeMillis() - EIGHT_HOURS);
    }

    @Test
    public void aResumeAfterSevenHoursRefreshesTheToken() {
        HomeActivity home = Accounts.newUser();
        eightHoursLater();
        Accounts.click(home.findViewById(R.id.ly_sign_jilu));
        Activity log = Screens.next(3000);
        // The stored time comes within the last minute once the token is renewed, and the list
        // then loads normally.
        assertTrue(Screens.until(() -> System.currentTimeMillis() - SPUtils.getLoginTokenTimes() < 60000));
        assertTrue(Screens.until(() -> Screens.text(log).contains("没有数据")));
    }

    @Test
    public void aRefusedRefreshLogsInAgainWithTheStoredPassword() {
        String mobile = Users.register();
        HomeActivity home = Accounts.logIn(mobile, Users.PASSWORD);
        // A second login of the same user through Peer is the setup that gets this app's refresh
        // refused.
        Peer.logIn(mobile, Users.PASSWORD);
        eightHoursLater();
        Accounts.click(home.findViewById(R.id.ly_sign_jilu));
        Activity log = Screens.next(3000);
        assertTrue(log instanceof SignLogActivity);
        // The new login ends with the user's details, which close its dialog; the list asked with the old token.
        Screens.until(() -> System.currentTimeMillis() - SPUtils.getLoginTokenTimes() < 60000
                && !ShadowDialog.getLatestDialog().isShowing() && Screens.text(log).contains("网络异常，点击重试"));
        // The stored password worked, so no login screen opens.
        assertNull(Screens.next(300));
        Dialog loggingIn = ShadowDialog.getLatestDialog();
        assertFalse(loggingIn.isShowing());

        // The list asked with the old token; asked again, it is answered.
        Accounts.tap(log, "网络异常，点击重试");
        assertTrue(Screens.until(() -> Screens.text(log).contains("没有数据")));
    }

    @Test
    public void aRefusedRefreshWhoseStoredPasswordNoLongerWorksAsksForALogin() {
        String mobile = Users.register();
        HomeActivity home = Accounts.logIn(mobile, Users.PASSWORD);
        // The password is changed on another phone.
        Peer.call("method", "com.shuige.signature.user.updateLoginPassword", "oldPassword", Users.PASSWORD,
                "newPassword", "Changed12", "surePassword", "Changed12", "token", Peer.logIn(mobile, Users.PASSWORD).token);
        eightHoursLater();
        Accounts.click(home.findViewById(R.id.ly_sign_jilu));
        assertTrue(Screens.next(3000) instanceof SignLogActivity);
        // The fallback login fails against the changed password and ends on the login screen,
        // which can take a server round trip.
        Activity login = Screens.next(20000);
        assertTrue(login instanceof LoginActivity);
        // The login screen tries no refresh of its own: no second login screen, no login dialog.
        assertNull(Screens.next(2000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefusedRefreshWithoutAStoredPasswordAsksForALogin() {
        String mobile = Users.register();
        Peer.logIn(mobile, Users.PASSWORD);
        eightHoursLater();
        // Home is opened directly with the login eight hours old, so the renewal starts from this
        // screen.
        HomeActivity home = Screens.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        Activity login = Screens.next(20000);
        assertTrue(login instanceof LoginActivity);
        // The login screen hides its back arrow, while home itself is left open underneath.
        assertEquals(View.GONE, login.findViewById(R.id.imageView_back).getVisibility());
        assertFalse(home.isFinishing());
    }
}
