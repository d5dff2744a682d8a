/*
 * register drives the app's own screens with a fresh random mobile number: the phone screen, the
 * confirmation dialog, the code screen and then the password screen. It reads the code from the
 * running gateway server and treats the registration as done only once the real-name screen opens.
 * The second register finishes any flow that has already reached the code screen, including an
 * e-mail one.
 */
package com.example.jgxixin;

import android.app.Activity;
import android.widget.EditText;

import com.example.jgxixin.R;
import com.example.jgxixin.view.activity.user.RealNameAuthenActivity;
import com.example.jgxixin.view.activity.user.RegisterHomeActivity;

import gateway.GatewayServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Registers fresh users through the app's own registration screens. */
public final class Users {
    /**
     * The same password fills both password fields here and is what Accounts logs in with later.
     */
    public static final String PASSWORD = "Abcdef12";

    private Users() {
    }

    /** A mobile number no test has used yet. */
    public static String mobile() {
        // The result is "13" followed by 9 digits from 100000000 to 999999998, which gives 11
        // digits; it is random, not tracked across tests.
        return "13" + (100000000 + (int) (Math.random() * 899999999));
    }

    /** Registers a fresh mobile with PASSWORD (the app is then logged in as it); returns the mobile. */
    public static String register() {
        String mobile = mobile();
        RegisterHomeActivity home = Robolectric.buildActivity(RegisterHomeActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.edit_phone)).setText(mobile);
        home.findViewById(R.id.btn_register).performClick();
        // This expects the latest dialog to be the phone confirmation, with tv_verify_ok; after it
        // is closed the code screen is awaited for up to 20 s.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_verify_ok).performClick();
        // If no screen started, the code screen is null and typing into it fails.
        return register(Screens.next(20000), mobile);
    }

    /** Ends a registration on the code screen: the code sent, then PASSWORD twice; returns the mobile or e-mail. */
    public static String register(Activity code, String mobileOrEmail) {
        // The code typed in is the one the running server last issued for this mobile or e-mail.
        Screens.type(code, R.id.edit_code, GatewayServer.running().lastCaptcha(mobileOrEmail));
        Activity pwd = Screens.next(20000);
        ((EditText) pwd.findViewById(R.id.edit_login_pwd)).setText(PASSWORD);
        ((EditText) pwd.findViewById(R.id.edit_login_pwdcopy)).setText(PASSWORD);
        pwd.findViewById(R.id.btn_register).performClick();
        // Only the real-name screen counts as success; any other screen or none throws an error
        // naming the account.
        if (!(Screens.next(20000) instanceof RealNameAuthenActivity)) {
            throw new AssertionError("registration of " + mobileOrEmail + " did not finish");
        }
        return mobileOrEmail;
    }
}
