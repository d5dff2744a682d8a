/*
 * Helpers that build users and documents the way a person would, by driving real screens with
 * Robolectric and waiting on server replies. Most helpers click, then wait through answered() or
 * loaded(). Several clear the application's started-activity queue, so later checks of
 * getNextStartedActivity see only what came after. newSigning gives the PactSignActivity that
 * addSigner, send and draft fill in, and folder and newest read the lists of whichever user login
 * left signed in.
 */
package com.example.jgxixin.signing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.Users;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.bean.sign.SignData;
import com.example.jgxixin.view.activity.SignFileListActivity;
import com.example.jgxixin.view.activity.signpact.AddContactsActivity;
import com.example.jgxixin.view.activity.signpact.SignDetailAct;
import com.example.jgxixin.view.activity.signpact.PactSignActivity;
import com.example.jgxixin.view.activity.user.LoginActivity;
import com.example.jgxixin.view.activity.user.VerificationCodeActivity;
import com.example.jgxixin.view.activity.yunfile.YunFileListActivity;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Users and documents for the signing tests, made through the app's own screens. */
final class Signers {

    private Signers() {
    }

    /** Taps a view as a user does: one tap, then the screen gets its next frame. */
    static void click(View view) {
        view.performClick();
        // The idle after each tap lets posted work such as toasts and list updates run before the
        // caller checks it.
        Screens.idle(50);
    }

    /** Waits until the progress dialog a screen shows while the server answers is gone. */
    static void answered() {
        // A null latest dialog also counts as answered, for screens that never showed one.
        Screens.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits until a list screen shows rows or its empty view. */
    static void loaded(Activity list, int listId) {
        // The wait ends on either rows or the empty-list text, so an empty folder does not stall
        // it.
        Screens.until(() -> rows(list, listId) > 0 || Screens.text(list).contains("没有数据"));
    }

    /** Registers a fresh user by e-mail through the code and password screens (their own extras). */
    static String registerEmail() {
        // The address takes a fresh number from Users.mobile(), so each call registers a new user.
        String email = "u" + Users.mobile() + "@example.com";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationCodeActivity.class)
                .putExtra(ConstantIntent.FROM_REGISTER_GET_CAPTCHA, email);
        Activity code = Robolectric.buildActivity(VerificationCodeActivity.class, intent).setup().get();
        click(code.findViewById(R.id.tv_send_code));
        answered();
        return Users.register(code, email);
    }

    /** Logs in through LoginActivity. */
    static void login(String mobile) {
        // Clearing first makes any started activity seen below come from this login. The second
        // clear keeps the login's next screen out of later checks.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit_login_pwd)).setText(Users.PASSWORD);
        click(login.findViewById(R.id.btn_login));
        Screens.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Adds a cloud file on YunFileListActivity, opens the list again and taps it: the signing screen. */
    static PactSignActivity newSigning() {
        YunFileListActivity add = Robolectric.buildActivity(YunFileListActivity.class).setup().get();
        // The list must be loaded before img_add is tapped, and answered() waits for the add to
        // reach the server.
        loaded(add, R.id.recyclerView);
        click(add.findViewById(R.id.img_add));
        answered();
        // A second YunFileListActivity loads the list again so the added file shows. Its row 0 is
        // the one tapped.
        YunFileListActivity list = Robolectric.buildActivity(YunFileListActivity.class).setup().get();
        loaded(list, R.id.recyclerView);
        click(row(list, R.id.recyclerView, 0).findViewById(R.id.tv_name));
        // next(15000) waits for the signing screen that the row tap starts. assertNotNull fails
        // the helper if none starts.
        Activity pact = Screens.next(15000);
        assertNotNull(pact);
        answered();
        return (PactSignActivity) pact;
    }

    /** The row view at a position of a list, laid out as the screen shows it. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Measuring and laying out at an exact 480 by 4000 makes the layout manager bind rows even
        // though the screen was never drawn. Positions past that height, or past the data, give
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The number of rows a list shows (a load-more footer not counted). */
    static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A list that is not found, or has no adapter, counts as empty.
        int n = list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        // LoadMoreWrapper adds one footer item, so a wrapped adapter reporting 3 means 2 rows. A
        // count of 0 stays 0 rather than becoming -1.
        return n > 0 && list.getAdapter() instanceof com.dzzd.base.lib.adapter.wrapper.LoadMoreWrapper ? n - 1 : n;
    }

    /** Adds a signer on PactSignActivity through AddContactsActivity; returns the contacts screen. */
    static AddContactsActivity addSigner(PactSignActivity pact, String mobile) {
        click(pact.findViewById(R.id.tv_add_person));
        // Robolectric records the start but does not launch it, so the contacts screen is built by
        // hand from the same intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AddContactsActivity add = Robolectric.buildActivity(AddContactsActivity.class, started).setup().get();
        // The latest toast is kept by reference, so the wait can tell a new toast from an old one.
        Toast before = ShadowToast.getLatestToast();
        Screens.type(add, R.id.tv_number, mobile);
        // The wait ends once the typed number fills tv_name, or once a new toast appears instead.
        Screens.until(() -> ((TextView) add.findViewById(R.id.tv_name)).length() > 0 || ShadowToast.getLatestToast() != before);
        click(add.findViewById(R.id.text_right));
        // Only a finished contacts screen has a result to hand back. receiveResult passes its code
        // and intent to the signing screen with the original request, as a return from that screen
        // would. If the contacts screen stays open, no signer is added, and it is still returned
        // for checks.
        if (add.isFinishing()) {
            shadowOf(pact).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        }
        return add;
    }

    /**
     * Sends a document from the logged-in user to the given signers (independent signing); with
     * senderSigns false the sender's own signing is switched off first (ic_sign). Returns its name.
     */
    static String send(boolean senderSigns, String... signers) {
        PactSignActivity pact = newSigning();
        for (String s : signers) {
            addSigner(pact, s);
        }
        if (!senderSigns) {
            // ic_sign toggles the sender's own signing, so it is tapped once, and only when the
            // sender should not sign.
            click(pact.findViewById(R.id.ic_sign));
        }
        // The prefilled file name is read before sending, since the list screens show it later.
        String name = ((EditText) pact.findViewById(R.id.tv_file_name)).getText().toString();
        click(pact.findViewById(R.id.text_right));
        answered();
        // Clearing drops the stamping screen that the send started, so callers begin with an empty
        // queue.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return name;
    }

    /** Saves a document with one signer as a draft; returns its name. */
    static String draft(String signer) {
        PactSignActivity pact = newSigning();
        addSigner(pact, signer);
        String name = ((EditText) pact.findViewById(R.id.tv_file_name)).getText().toString();
        // tv_next saves a draft instead of sending.
        click(pact.findViewById(R.id.tv_next));
        answered();
        return name;
    }

    /** Opens a folder's list (SignFolderFragment's extra) and lets it load. */
    static SignFileListActivity folder(String which) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignFileListActivity.class)
                .putExtra(ConstantIntent.FROM_SIGNFILE_LIST_KEY, which);
        SignFileListActivity list = Robolectric.buildActivity(SignFileListActivity.class, intent).setup().get();
        loaded(list, R.id.recyclerView);
        return list;
    }

    /** The id of the newest document in a folder of the logged-in user. */
    static String newest(String which) {
        // The newest document is the list's first item, so the folder must hold at least one
        // document for this to return.
        return String.valueOf(((SignData.ListBean) folder(which).getListDatas().get(0)).getId());
    }

    /** Ends a document on its details screen (SignDetailAct with the extras it reads): state "1" refuses, "2" cancels. */
    static void end(String docId, String state) {
        Bundle extras = new Bundle();
        extras.putString("state", state);
        extras.putString("applyId", docId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignDetailAct.class).putExtras(extras);
        SignDetailAct detail = Robolectric.buildActivity(SignDetailAct.class, intent).setup().get();
        // tv_right becomes visible once the details have loaded.
        Screens.until(() -> detail.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE);
        Toast before = ShadowToast.getLatestToast();
        click(detail.findViewById(R.id.tv_confuse_red));
        // neadpay is tapped on the latest dialog twice, confirming each dialog as it is shown. The
        // wait then ends on the new toast.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.neadpay));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.neadpay));
        Screens.until(() -> ShadowToast.getLatestToast() != before);
    }
}
