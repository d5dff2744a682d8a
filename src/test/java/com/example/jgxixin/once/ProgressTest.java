/*
 * Checks the step tiles of the registration process screen as a user moves through the steps. look
 * returns the resource id a view's background was made from, and shown tests for VISIBLE. The main
 * test registers a user, then does the real name, then submits the company registration. After
 * each step it opens a new process screen through Flow.process and checks the tiles' looks, their
 * enabled state, and where the real or company tile leads. The second test opens the screen with
 * no user and then checks the finish tile of a fresh user.
 */
package com.example.jgxixin.once;

import android.app.Activity;
import android.view.View;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.ImageCompanyApplyActivity;
import com.example.jgxixin.onlyrunone.activity.OnlyRegisterProcessActivity;
import com.example.jgxixin.onlyrunone.activity.ShowPerSignetActivity;
import com.example.jgxixin.view.activity.user.IdentityCardInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class ProgressTest {

    private static int look(Activity a, int id) {
        // The tile's state is told by which mipmap its background came from, so comparing resource
        // ids stands in for comparing images.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachStepMovesTheProgressOnAndOpensTheNext() {
        Users.register();
        OnlyRegisterProcessActivity p = Flow.process();
        assertEquals(R.mipmap.only_bg_real_in, look(p, R.id.iv_real));
        assertTrue(shown(p, R.id.iv_real_in_status));
        assertFalse(shown(p, R.id.text_right));
        assertEquals(R.mipmap.only_bg_company_no, look(p, R.id.iv_company));
        assertFalse(p.findViewById(R.id.iv_company).isEnabled());
        // Before the real name, the real tile opens the identity form.
        Flow.click(p, R.id.iv_real);
        assertTrue(Screens.next(1000) instanceof IdentityCardInfoActivity);

        Flow.realName(p, "钱进", Flow.idCard());
        // p is replaced because a screen already open keeps showing the old state; only a new one
        // from Flow.process shows the step just done.
        p = Flow.process();
        assertEquals(R.mipmap.only_bg_real_yi, look(p, R.id.iv_real));
        assertFalse(shown(p, R.id.iv_real_in_status));
        assertTrue(shown(p, R.id.text_right));
        assertFalse(p.findViewById(R.id.iv_company).isEnabled());
        // Once the real name is done, the same tile opens the personal-seal list instead of the
        // form.
        Flow.click(p, R.id.iv_real);
        assertTrue(Screens.next(1000) instanceof ShowPerSignetActivity);

        Flow.submitRegistration(p, "钱进科技有限公司", "钱进");
        p = Flow.process();
        assertEquals(R.mipmap.only_bg_company_in, look(p, R.id.iv_company));
        assertTrue(shown(p, R.id.iv_company_in_status));
        // The company tile becomes enabled only after the registration is submitted, while the IC
        // tile stays off.
        assertTrue(p.findViewById(R.id.iv_company).isEnabled());
        assertEquals(R.mipmap.only_bg_ic_no, look(p, R.id.iv_ic));
        assertFalse(p.findViewById(R.id.iv_ic).isEnabled());
        Flow.click(p, R.id.iv_company);
        assertTrue(Screens.next(1000) instanceof ImageCompanyApplyActivity);
    }

    @Test
    public void theRealNameStepOpensAfterAFailedLoadAndTheEndStaysClosedUntilItsTurn() {
        OnlyRegisterProcessActivity p = Robolectric.buildActivity(OnlyRegisterProcessActivity.class).setup().get();
        // With no user registered, the load fails with a login-expired toast, yet the real tile
        // must still open a screen.
        assertTrue(Screens.until(() -> ShadowToast.showedToast("登录已失效，请重新登录")));
        Flow.click(p, R.id.iv_real);
        assertNotNull(Screens.next(1000));

        Users.register();
        // A fresh user's finish tile stays disabled because its step has not come yet.
        assertFalse(Flow.process().findViewById(R.id.iv_finish).isEnabled());
    }
}
