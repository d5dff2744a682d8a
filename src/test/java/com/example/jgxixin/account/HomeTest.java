/*
 * Checks the home screen. Its two bottom tabs switch the title and the visibility of the setting
 * entry, and the setting entry and each drawer header item start their own screen. The real-name
 * icon opens the identity entry even when no user is registered. Back asks before finishing. The
 * tab views are found by walking the view tree and matching their class by name, since they cannot
 * be matched by type.
 */
package com.example.jgxixin.account;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.NewSettingActivity;
import com.example.jgxixin.view.activity.setting.SignSettingActivity;
import com.example.jgxixin.view.activity.user.IdentityCardInfoActivity;
import com.example.jgxixin.view.activity.user.SettingActivity;
import com.example.jgxixin.view.activity.user.SignLogActivity;
import com.example.jgxixin.view.activity.user.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class HomeTest {

    /** The bar's tab views (the library's BottomNavigationTab, not public). */
    private static void tabs(View view, List<View> out) {
        // Any view whose class name ends this way counts, and a matched view is not searched
        // further. Views are added depth first in child order, which makes index 0 the first tab
        // and index 1 the second.
        if (view.getClass().getName().endsWith("BottomNavigationTab")) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tabs(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void tabsShowTheirTitlesAndDrawerItemsOpenTheirScreens() {
        Users.register();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home fills the phone field only after its data arrives, and waiting for it keeps the
        // title and tab checks off a screen that is still loading.
        Screens.until(() -> ((TextView) home.findViewById(R.id.tv_phone)).length() > 0);
        TextView title = home.findViewById(R.id.tv_title);
        View setting = home.findViewById(R.id.tv_setting);
        List<View> tabs = new ArrayList<>();
        tabs(home.findViewById(R.id.bottom_navigation_bar), tabs);
        assertEquals(2, tabs.size());
        assertEquals("企业注册", title.getText().toString());
        tabs.get(1).performClick();
        // The idle time lets the tab switch and its fragment change settle before the title and
        // the setting visibility are read.
        Screens.idle(500);
        assertEquals("消息", title.getText().toString());
        assertEquals(View.GONE, setting.getVisibility());
        tabs.get(0).performClick();
        Screens.idle(200);
        assertEquals("企业注册", title.getText().toString());
        assertEquals(View.VISIBLE, setting.getVisibility());

        setting.performClick();
        assertTrue(Screens.next(1000) instanceof NewSettingActivity);
        // The drawer items live in the navigation view's first header view, not in the activity's
        // own layout, so they are looked up there.
        View drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        drawer.findViewById(R.id.img_next).performClick();
        assertTrue(Screens.next(1000) instanceof UserInfoActivity);
        drawer.findViewById(R.id.ly_sign_set).performClick();
        assertTrue(Screens.next(1000) instanceof SignSettingActivity);
        drawer.findViewById(R.id.ly_sign_jilu).performClick();
        assertTrue(Screens.next(1000) instanceof SignLogActivity);
        drawer.findViewById(R.id.ly_setting).performClick();
        assertTrue(Screens.next(1000) instanceof SettingActivity);
        drawer.findViewById(R.id.iv_status_real).performClick();
        assertTrue(Screens.next(1000) instanceof IdentityCardInfoActivity);
        Screens.idle(500);
    }

    @Test
    public void theRealNameIconWithoutACachedUserOpensTheIdentityEntry() {
        // No user is registered in this test, so the click goes down the path where no user is
        // cached.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        drawer.findViewById(R.id.iv_status_real).performClick();
        assertTrue(Screens.next(1000) instanceof IdentityCardInfoActivity);
    }

    @Test
    public void backAsksBeforeLeaving() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.dialog_message)).getText().toString().startsWith("是否退出"));
        // unneadpay declines leaving and the activity stays. On the second dialog, neadpay
        // accepts, and the activity finishes.
        ask.findViewById(R.id.unneadpay).performClick();
        assertFalse(home.isFinishing());

        home.dispatchKeyEvent(back);
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        assertTrue(home.isFinishing());
    }
}
