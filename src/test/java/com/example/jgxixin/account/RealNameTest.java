/*
 * Runs real-name verification from the drawer's status icon, which starts as ic_no_real_name. The
 * identity screen takes a name and an ID number and leads to the seal list. After the result
 * returns home, the icon turns into ic_real_status and opens the real-name details. A second test
 * checks that the identity screen asks for each empty field in turn.
 */
package com.example.jgxixin.account;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.ShowPerSignetActivity;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.user.IdentityCardInfoActivity;
import com.example.jgxixin.view.activity.user.RealNameInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class RealNameTest {
    /**
     * Typed into the ID field, and expected back unchanged on the details screen.
     */
    private static final String ID_CARD = "11010519900307123X";

    /**
     * Idles the app 100 ms at a time until the condition holds or about 20 seconds of wall time
     * pass. It returns quietly on timeout, so the assertion after each call is what fails.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Screens.idle(100);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void verifiedUserShowsSealVerifiedIconAndRealNameInfo() {
        String mobile = Users.register();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final ImageView status = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.iv_status_real);
        assertEquals(R.mipmap.ic_no_real_name, shadowOf(status.getDrawable()).getCreatedFromResId());

        status.performClick();
        // Peeked rather than taken, so Screens.next can still find the same started activity. Its
        // request code decides below whether home gets a result.
        ShadowActivity.IntentForResult asked = shadowOf(home).peekNextStartedActivityForResult();
        Activity id = Screens.next(1000);
        assertTrue(id instanceof IdentityCardInfoActivity);
        Screens.type(id, R.id.edit_name, "李明");
        Screens.type(id, R.id.edit_idcard, ID_CARD);
        id.findViewById(R.id.btn_confirm).performClick();
        Activity seals = Screens.next(20000);
        assertTrue(seals instanceof ShowPerSignetActivity);
        final RecyclerView list = Screens.view(seals, R.id.recyclerView);
        // The seal list fills after the screen opens, so its size is read only once it is
        // non-empty, and exactly one seal is expected.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());

        // The user goes back from the seals and the ID screen to home, which gets the ID screen's
        // result as Android hands it: only to a screen started for a result.
        seals.finish();
        id.finish();
        if (asked.requestCode >= 0) {
            shadowOf(home).receiveResult(asked.intent, shadowOf(id).getResultCode(), shadowOf(id).getResultIntent());
        }
        // Waits for the icon to switch, then asserts, so a timeout fails by showing which drawable
        // was found.
        waitFor(() -> shadowOf(status.getDrawable()).getCreatedFromResId() == R.mipmap.ic_real_status);
        assertEquals(R.mipmap.ic_real_status, shadowOf(status.getDrawable()).getCreatedFromResId());

        status.performClick();
        Activity info = Screens.next(1000);
        assertTrue(info instanceof RealNameInfoActivity);
        assertEquals("李明", text(info, R.id.tv_name));
        assertEquals(ID_CARD, text(info, R.id.tv_card));
        assertEquals(mobile, text(info, R.id.tv_phone));
    }

    @Test
    public void emptyNameOrIdIsAskedFor() {
        IdentityCardInfoActivity id = Robolectric.buildActivity(IdentityCardInfoActivity.class).setup().get();
        id.findViewById(R.id.btn_confirm).performClick();
        // Confirm is pressed with both fields empty, and only the name is asked for. The ID number
        // is asked for once the name is filled in.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        Screens.type(id, R.id.edit_name, "李明");
        id.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        Screens.idle(0); // lets the click guard of the screen's buttons reset before the next test
    }
}
