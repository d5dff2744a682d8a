/*
 * Covers adding a co-signer on the issuing screen of the company application. A lookup types a
 * mobile number into the add-contact screen and waits until the screen shows the matching user's
 * name or a toast. Robolectric does not pass an activity result back on its own, so returnTo hands
 * the add screen's result to the issuing screen before the signer list is checked. The three tests
 * cover a found user added once, a duplicate refused, an unregistered number and a number edited
 * after lookup.
 */
package com.example.jgxixin.once;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.NewSignDetailStampActivity;
import com.example.jgxixin.onlyrunone.activity.OnlyAddContactsActivity;
import com.example.jgxixin.onlyrunone.activity.OnlyPactSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class CoSignerTest {

    @Test
    public void findsAUserAddsThemOnceAndSendsThem() {
        // The co-signer's account is created first; Steps.upTo then creates and advances the
        // account whose mobile is returned as me.
        String other = Users.register();
        String me = Steps.upTo(Steps.COMPANY);
        Steps.application(me);
        OnlyPactSignActivity pact = pact();

        Steps.tap(pact.findViewById(R.id.tv_add_person));
        OnlyAddContactsActivity add = lookUp(pact, other);
        // A non-empty name field means the lookup found a registered user for the number.
        assertTrue(text(add, R.id.tv_name).length() > 0);
        Steps.tap(add.findViewById(R.id.text_right));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // After a successful add, the screen finishes itself to return its result.
        assertTrue(add.isFinishing());
        returnTo(pact, add);
        RecyclerView signers = pact.findViewById(R.id.rv_list);
        assertEquals(1, signers.getAdapter().getItemCount());
        // The adapter count is up to date at once, but the row view exists only after a layout
        // pass, hence the idle before getChildAt(0).
        Screens.idle(100);
        assertEquals(other, ((TextView) signers.getChildAt(0).findViewById(R.id.tv_phone)).getText().toString());

        Steps.tap(pact.findViewById(R.id.tv_addnew));
        OnlyAddContactsActivity again = lookUp(pact, other);
        Steps.tap(again.findViewById(R.id.text_right));
        // A second add of the same user is refused, the screen stays open and the number field is
        // cleared.
        assertEquals("收件人不能多次选择同一个人", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals("", text(again, R.id.tv_number));
        // The refused screen stays open, so the test closes it by hand before going on.
        again.finish();

        Steps.tap(pact.findViewById(R.id.text_right));
        // Sending the signers goes through the server, hence the 20-second wait for the stamping
        // screen.
        assertTrue(Screens.next(20000) instanceof NewSignDetailStampActivity);
    }

    @Test
    public void anUnknownNumberCannotBeAdded() {
        String me = Steps.upTo(Steps.COMPANY);
        Steps.application(me);
        OnlyPactSignActivity pact = pact();
        Steps.tap(pact.findViewById(R.id.tv_add_person));
        // Users.mobile() gives a number that no account uses, so the lookup ends in a toast rather
        // than a name.
        OnlyAddContactsActivity add = lookUp(pact, Users.mobile());
        assertEquals("该用户未注册", ShadowToast.getTextOfLatestToast());
        Steps.tap(add.findViewById(R.id.text_right));
        // With no user found, confirming is refused and the screen stays open.
        assertEquals("信息获取失败", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void anEditedNumberIsNotTheUserFoundBefore() {
        String other = Users.register();
        Users.register();
        // The add-contact screen is opened directly here, needing only a logged-in user and no
        // flow state.
        final OnlyAddContactsActivity add = Robolectric.buildActivity(OnlyAddContactsActivity.class).setup().get();
        ((TextView) add.findViewById(R.id.tv_number)).setText(other);
        assertTrue(Screens.until(() -> text(add, R.id.tv_name).length() > 0));
        ((TextView) add.findViewById(R.id.tv_number)).setText(other.substring(0, 10));
        Steps.tap(add.findViewById(R.id.text_right));
        assertEquals("信息获取失败", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    /** OnlyPactSignActivity as CompanyApplyActivity starts it for the company application. */
    private static OnlyPactSignActivity pact() {
        Bundle bundle = new Bundle();
        // The pages and the checkId extra both use "250", so the page list and the application id
        // refer to the same document.
        bundle.putSerializable("pactbean", Steps.pages("250"));
        bundle.putString("checkId", "250");
        Intent intent = new Intent(Steps.context(), OnlyPactSignActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(OnlyPactSignActivity.class, intent).setup().get();
    }

    private static OnlyAddContactsActivity lookUp(Activity pact, String mobile) {
        final Activity add = Screens.next(3000);
        assertTrue(add instanceof OnlyAddContactsActivity);
        // The toast count is read before typing so that only a toast raised by this lookup ends
        // the wait; the result of until is ignored, and the callers make their own assertions.
        final int toasts = ShadowToast.shownToastCount();
        ((TextView) add.findViewById(R.id.tv_number)).setText(mobile);
        Screens.until(() -> text(add, R.id.tv_name).length() > 0 || ShadowToast.shownToastCount() > toasts);
        return (OnlyAddContactsActivity) add;
    }

    private static void returnTo(Activity pact, Activity add) {
        // The add screen was started for a result; the request code confirms it came from the
        // add-person action.
        ShadowActivity.IntentForResult request = shadowOf(pact).getNextStartedActivityForResult();
        assertEquals(OnlyPactSignActivity.ADD_PERSON_REQUEST_CODE, request.requestCode);
        shadowOf(pact).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
