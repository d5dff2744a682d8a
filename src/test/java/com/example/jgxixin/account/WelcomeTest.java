/*
 * Drives the welcome screen through its three links. Each tap must start exactly the screen the
 * assertion that follows expects, because Screens.next hands back the next started screen in
 * order. The agreement screen must stay open, and it must show its toolbar title and the agreement
 * text from the string resources.
 */
package com.example.jgxixin.account;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.user.HomeLoginActivity;
import com.example.jgxixin.view.activity.user.LoginActivity;
import com.example.jgxixin.view.activity.user.RegisterHomeActivity;
import com.example.jgxixin.view.activity.user.XieyiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class WelcomeTest {

    @Test
    public void opensLoginRegisterAndAgreement() {
        HomeLoginActivity welcome = Robolectric.buildActivity(HomeLoginActivity.class).setup().get();
        welcome.findViewById(R.id.btn_login).performClick();
        // The one-second wait is enough here because these screens start locally, with no server
        // answer to wait for.
        assertTrue(Screens.next(1000) instanceof LoginActivity);
        welcome.findViewById(R.id.btn_register).performClick();
        assertTrue(Screens.next(1000) instanceof RegisterHomeActivity);
        welcome.findViewById(R.id.tv_xieyi).performClick();
        Activity xieyi = Screens.next(1000);
        assertTrue(xieyi instanceof XieyiActivity);
        // A screen that finished itself in onCreate would still count as started, so this
        // separately checks that the agreement screen stays open.
        assertFalse(xieyi.isFinishing());
        assertTrue(((Toolbar) xieyi.findViewById(R.id.toolbar)).getTitle().toString().endsWith("注册协议"));
        // The body is compared with the resource string rather than a copy of the wording, so
        // editing the agreement text does not break this test.
        assertEquals(xieyi.getString(R.string.xieyi), ((TextView) xieyi.findViewById(R.id.tv_text)).getText().toString());
    }
}
