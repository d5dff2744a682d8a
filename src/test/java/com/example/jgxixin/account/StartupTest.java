/*
 * Follows the app from its launcher entry. The start screen asks for four permissions, routes to
 * the welcome screen when they are granted, and closes with a toast when they are refused. With
 * permissions already granted, restart shows where a launch routes: home while a login is stored,
 * login after logging out, and home again after logging in by SMS code. Each test moves between
 * screens by the activities the application records as started.
 */
package com.example.jgxixin.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.SplashActivity;
import com.example.jgxixin.view.activity.user.HomeLoginActivity;
import com.example.jgxixin.view.activity.user.LoginActivity;
import com.example.jgxixin.view.activity.user.SettingActivity;

import gateway.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class StartupTest {
    /**
     * The exact set the start screen must ask for. answer compares them as sets, so their order
     * does not matter.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /** Starts the app from its launcher entry, as the home screen does. */
    private static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Draining the recorded starts first means the next screen read afterwards was started by
        // this launch, not by an earlier step.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the test has already followed
        }
        // The package manager's launch intent runs the same entry a launcher would, so the
        // manifest's launcher activity is the one under test.
        return Screens.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The user answers the permission request of the start screen. */
    private static void answer(SplashActivity splash, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // The request must name exactly these permissions. A missing or extra one fails here.
        assertEquals(new HashSet<>(Arrays.asList(PERMISSIONS)), new HashSet<>(Arrays.asList(asked.requestedPermissions)));
        // Every permission gets the same result, so the denial test denies all four.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        // The callback is called directly with the request's own code and names, in place of the
        // system dialog's answer.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    /** Starts the app again with its permissions already granted; returns the screen it routes to. */
    private static Activity restart() {
        // With the permissions already granted, the start screen goes on without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        launch();
        return Screens.next(10000);
    }

    @Test
    public void freshInstallAsksPermissionsThenShowsWelcome() {
        SplashActivity splash = launch();
        answer(splash, PackageManager.PERMISSION_GRANTED);
        assertTrue(Screens.next(10000) instanceof HomeLoginActivity);
    }

    @Test
    public void refusedPermissionSaysSoAndCloses() {
        SplashActivity splash = launch();
        answer(splash, PackageManager.PERMISSION_DENIED);
        assertEquals("程序没有被授权无法运行.", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // After a refusal, nothing else starts within 1.5 s.
        assertNull(Screens.next(1500));
    }

    @Test
    public void loggedInUserGoesHomeAndAfterLogoutToLogin() {
        String mobile = Users.register();
        assertTrue(restart() instanceof HomeActivity);

        // 设置 → 退出登录 → "退出当前帐号"
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_login).performClick();
        // unneadpay in the logout dialog is the choice that leads to the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.unneadpay).performClick();
        Activity login = Screens.next(5000);
        assertTrue(login instanceof LoginActivity);
        assertTrue(restart() instanceof LoginActivity);

        // Logging in again by SMS code makes the next start go home.
        login.findViewById(R.id.tv_login_vc).performClick();
        Activity byCode = Screens.next(5000);
        Screens.type(byCode, R.id.edit_login_name, mobile);
        byCode.findViewById(R.id.btn_next).performClick();
        Activity code = Screens.next(20000);
        // The code issued for this mobile is read back from the running gateway server and typed
        // in. The next screen is then home, with no further tap.
        Screens.type(code, R.id.edit_code, GatewayServer.running().lastCaptcha(mobile));
        assertTrue(Screens.next(20000) instanceof HomeActivity);
        assertTrue(restart() instanceof HomeActivity);
    }
}
