/*
 * Drives the account settings screen through both ways of logging out, changes to the login and
 * sign passwords, clearing data and cache, and the message and about screens. Each test starts
 * from a registered or new user, opens settings from the home screen, and follows each newly
 * started activity with Screens.next. nextLaunch shows whether a logout was remembered: it starts
 * the app again as a later launch would and returns where it routes. Form errors show as toasts,
 * so the latest toast is compared after each submit.
 */
package com.example.jgxixin.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.NewSettingActivity;
import com.example.jgxixin.view.activity.SplashActivity;
import com.example.jgxixin.view.activity.user.AboutActivity;
import com.example.jgxixin.view.activity.user.FeedBackActivity;
import com.example.jgxixin.view.activity.user.HomeLoginActivity;
import com.example.jgxixin.view.activity.user.LoginActivity;
import com.example.jgxixin.view.activity.user.ResetSignAndLoginPwdActivity;
import com.example.jgxixin.view.activity.user.SetMesActivity;
import com.example.jgxixin.view.activity.user.SetPsdActivity;
import com.example.jgxixin.view.activity.user.SettingActivity;
import com.example.jgxixin.view.activity.user.XieyiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class SettingsTest {

    /**
     * Opens settings from the home screen's ly_setting entry. The cast fails the test at once if
     * any other screen opens.
     */
    private static SettingActivity settings(HomeActivity home) {
        Accounts.click(home.findViewById(R.id.ly_setting));
        return (SettingActivity) Screens.next(3000);
    }

    /** The screen the app starts on next launch, after the permissions are granted. */
    private static Activity nextLaunch() {
        // The four permissions are granted first, so the splash screen routes on to the screen
        // that the stored login state leads to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Screens.next(3000);
    }

    /**
     * Fills the old, new and repeated password fields and submits with the title bar's right-hand
     * button. An empty old value is passed where the screen only sets a new password.
     */
    private static void fill(Activity screen, String old, String fresh, String copy) {
        ((EditText) screen.findViewById(R.id.edit_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.edit_pwd_new)).setText(fresh);
        ((EditText) screen.findViewById(R.id.edit_pwd_new_copy)).setText(copy);
        Accounts.click(screen.findViewById(R.id.text_right));
    }

    @Test
    public void logsOutToLoginKeepingTheName() {
        String mobile = Users.register();
        SettingActivity settings = settings(Accounts.logIn(mobile, Users.PASSWORD));
        Accounts.tap(settings, "退出登录");
        Accounts.tapInDialog("退出当前帐号");
        Activity login = Screens.next(3000);
        assertTrue(login instanceof LoginActivity);
        // The login screen comes back filled with the mobile that just logged out, and its back
        // arrow is hidden.
        assertEquals(mobile, ((TextView) login.findViewById(R.id.edit_login_name)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.imageView_back).getVisibility());
        // The logout is remembered, so a later launch also opens login rather than home.
        assertTrue(nextLaunch() instanceof LoginActivity);
    }

    @Test
    public void logsOutAndClosesTheApp() {
        HomeActivity home = Accounts.newUser();
        SettingActivity settings = settings(home);
        Accounts.tap(settings, "退出登录");
        // This choice finishes both home and settings, and the next launch goes to the welcome
        // screen instead of login.
        Accounts.tapInDialog("退出并关闭");
        assertTrue(home.isFinishing());
        assertTrue(settings.isFinishing());
        assertTrue(nextLaunch() instanceof HomeLoginActivity);
    }

    @Test
    public void changesTheLoginPasswordThenLogsInWithIt() {
        String mobile = Users.register();
        SettingActivity settings = settings(Accounts.logIn(mobile, Users.PASSWORD));
        Accounts.tap(settings, "登录密码");
        Activity psd = Screens.next(3000);
        assertTrue(psd instanceof SetPsdActivity);
        // 重置 opens the reset screen, whose title text tells which password it changes.
        Accounts.tap(psd, "重置");
        Activity reset = Screens.next(3000);
        assertTrue(reset instanceof ResetSignAndLoginPwdActivity);
        assertTrue(Screens.text(reset).contains("登录密码重置"));

        fill(reset, Users.PASSWORD, "Newpass99", "Newpass99");
        // Submitting asks for confirmation in a dialog, and only 确定 there sends the change.
        Accounts.tapInDialog("确定");
        // The long wait covers the server call that ends on the login screen.
        Activity login = Screens.next(20000);
        assertTrue(login instanceof LoginActivity);
        assertTrue(Accounts.logIn(mobile, "Newpass99") != null);
    }

    @Test
    public void loginPasswordChangeChecksTheOldAndTheNew() {
        String mobile = Users.register();
        SettingActivity settings = settings(Accounts.logIn(mobile, Users.PASSWORD));
        Accounts.tap(settings, "登录密码");
        Accounts.tap(Screens.next(3000), "重置");
        Activity reset = Screens.next(3000);

        // The local checks are hit in turn: an empty old password, a new one without mixed case
        // and digits, then two new values that differ. These fail before any dialog, so the toast
        // is read at once without a wait.
        fill(reset, "", "Newpass99", "Newpass99");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        fill(reset, Users.PASSWORD, "newpass", "newpass");
        assertEquals("密码至少包含大小写英文字母与数字", ShadowToast.getTextOfLatestToast());
        fill(reset, Users.PASSWORD, "Newpass99", "Newpass98");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());

        // A wrong old password passes the local checks and only the server refuses it. The test
        // therefore waits for that toast, then checks that the screen stays open and nothing new
        // starts.
        fill(reset, "Wrong1234", "Newpass99", "Newpass99");
        Accounts.tapInDialog("确定");
        Screens.until(() -> ShadowToast.showedToast("原密码错误"));
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        assertTrue(Screens.next(300) == null);
    }

    @Test
    public void setsTheSignPasswordThenChangesIt() {
        HomeActivity home = Accounts.newUser();
        SettingActivity settings = settings(home);
        Accounts.tap(settings, "签署密码");
        // The test waits until the stored flag reads 0 before following the next screen. After a
        // sign password is set, the flag reads 1, as checked below.
        Screens.until(() -> "0".equals(SPUtils.getHasSignPsd()));
        Activity psd = Screens.next(3000);
        assertTrue(psd instanceof SetPsdActivity);
        Accounts.tap(psd, "设置");
        Activity set = Screens.next(3000);
        assertTrue(Screens.text(set).contains("设置签署密码"));
        // A new sign password has no old one, so an empty old value is passed. The mismatch check
        // still applies.
        fill(set, "", "123456", "123457");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        fill(set, "", "123456", "123456");
        Accounts.tapInDialog("确定");
        Screens.until(set::isFinishing);
        assertEquals("签署密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());

        Accounts.tap(settings, "签署密码");
        Screens.until(() -> "1".equals(SPUtils.getHasSignPsd()));
        Activity again = Screens.next(3000);
        Accounts.tap(again, "重置");
        Activity reset = Screens.next(3000);
        assertTrue(Screens.text(reset).contains("签署密码重置"));
        // 654321 was never set, so it is refused. The 123456 set above then succeeds and closes
        // the screen.
        fill(reset, "654321", "222222", "222222");
        Accounts.tapInDialog("确定");
        Screens.until(() -> ShadowToast.showedToast("原签署密码错误"));
        assertEquals("原签署密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(reset.isFinishing());
        fill(reset, "123456", "222222", "222222");
        Accounts.tapInDialog("确定");
        Screens.until(reset::isFinishing);
        assertEquals("签署密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void clearsTheFlowDataFromBothScreens() {
        HomeActivity home = Accounts.newUser();
        // Each verify call adds one entry to the home screen's message titles, as the count of 1
        // further down shows.
        Accounts.verify("清数据");
        Accounts.click(home.findViewById(R.id.tv_setting));
        Activity newSetting = Screens.next(3000);
        assertTrue(newSetting instanceof NewSettingActivity);
        Accounts.tap(newSetting, "清空数据");
        Accounts.tapInDialog("确定");
        Screens.until(() -> ShadowToast.showedToast("清空成功"));
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Accounts.messageTitles(home).isEmpty());

        Accounts.verify("清缓存");
        assertEquals(1, Accounts.messageTitles(home).size());
        SettingActivity settings = settings(home);
        Accounts.tap(settings, "清除缓存");
        Accounts.tapInDialog("确定");
        // The cache size label reads 0 as soon as the dialog is confirmed. The home list empties
        // later, which is why the test waits for it.
        assertEquals("0", ((TextView) settings.findViewById(R.id.tv_clear)).getText().toString());
        assertTrue(Screens.until(() -> Accounts.messageTitles(home).isEmpty()));
    }

    @Test
    public void messageSettingsAndAboutScreensOpen() {
        SettingActivity settings = settings(Accounts.newUser());
        Accounts.tap(settings, "消息设置");
        Activity msg = Screens.next(3000);
        assertTrue(msg instanceof SetMesActivity);
        assertTrue(Screens.text(msg).contains("消息设置"));
        Accounts.tap(settings, "关于");
        Activity about = Screens.next(3000);
        assertTrue(about instanceof AboutActivity);
        // The agreement screen must stay open after it starts, not finish itself.
        Accounts.click(about.findViewById(R.id.layout_about));
        Activity what = Screens.next(3000);
        assertTrue(what instanceof XieyiActivity);
        assertFalse(what.isFinishing());
        Accounts.click(about.findViewById(R.id.layout_feedback));
        assertTrue(Screens.next(3000) instanceof FeedBackActivity);
    }
}
