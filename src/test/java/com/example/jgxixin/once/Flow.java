/*
 * Drives the registration flow through the app's screens for this package's tests, one screen
 * after another. It taps views with click, then waits for the next started screen with next, so
 * drain must clear earlier starts before a chain begins. Larger steps like realUser,
 * submitRegistration and applicationSigned chain the smaller ones, and reopen the progress screen
 * afterwards to read the updated step states. The picker helpers find the latest dialog's ListView
 * columns and its TextViews by walking its view tree.
 */
package com.example.jgxixin.once;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.ApplyNameCheckActivity;
import com.example.jgxixin.onlyrunone.activity.BaseInfoLogActivity;
import com.example.jgxixin.onlyrunone.activity.CompanyApplyActivity;
import com.example.jgxixin.onlyrunone.activity.ImageCompanyApplyActivity;
import com.example.jgxixin.onlyrunone.activity.InputInvestorsActivity;
import com.example.jgxixin.onlyrunone.activity.NewSignDetailStampActivity;
import com.example.jgxixin.onlyrunone.activity.OnlyPactSignActivity;
import com.example.jgxixin.onlyrunone.activity.OnlyRegisterProcessActivity;
import com.example.jgxixin.onlyrunone.activity.ShowPerSignetActivity;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.user.IdentityCardInfoActivity;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The registration flow's steps, driven through the app's screens for the tests of this package. */
final class Flow {
    private static final Random RANDOM = new Random();

    private Flow() {
    }

    /** A fresh ID card number of a man born on 1985-06-12. */
    static String idCard() {
        // Only the two random digits vary, giving 100 possible numbers.
        return "33010219850612" + String.format("%02d", RANDOM.nextInt(100)) + "1X";
    }

    /** The home screen, 企业注册: the registration progress after its first load. */
    static OnlyRegisterProcessActivity process() {
        // Draining first makes next() return the screen started by this tap, not an earlier one.
        drain();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.idle(300);
        // The home screen may start screens of its own while it loads; the second drain drops
        // them.
        drain();
        click(home, R.id.ly_company_register);
        final OnlyRegisterProcessActivity process = (OnlyRegisterProcessActivity) next();
        // The real-name step is always in progress or done once the steps have come.
        Screens.until(() -> shadowOf(process.findViewById(R.id.iv_real).getBackground()).getCreatedFromResId()
                != R.mipmap.only_bg_real);
        return process;
    }

    /** The real-name step from the progress screen; returns the personal seal list it leads to. */
    static ShowPerSignetActivity realName(OnlyRegisterProcessActivity process, String name, String idCard) {
        click(process, R.id.iv_real);
        Activity identity = next();
        assertTrue(identity instanceof IdentityCardInfoActivity);
        ((EditText) identity.findViewById(R.id.edit_name)).setText(name);
        ((EditText) identity.findViewById(R.id.edit_idcard)).setText(idCard);
        click(identity, R.id.btn_confirm);
        final ShowPerSignetActivity seals = (ShowPerSignetActivity) next();
        // The loading view stands in for the list until the seals have come.
        Screens.until(() -> seals.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) seals.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return seals;
    }

    /** A registered user with a real name, back on a fresh progress screen. */
    static OnlyRegisterProcessActivity realUser(String name) {
        Users.register();
        // realName ends on the seal list, and only a newly opened progress screen shows the
        // updated steps, hence the second process().
        realName(process(), name, idCard());
        return process();
    }

    /** 开始: basic information (demo fill), name check, one investor, submit; returns the screen it opens. */
    static Activity submitRegistration(OnlyRegisterProcessActivity process, String entName, String investor) {
        // text_right on the progress screen is the start button that opens the basic-information
        // form.
        click(process, R.id.text_right);
        BaseInfoLogActivity base = (BaseInfoLogActivity) next();
        // The demo fill sets address, market type, capital and industry, so only the name check
        // and the investor are typed.
        click(base, R.id.iv_yanshi_anli);
        click(base, R.id.text_right);
        ApplyNameCheckActivity check = (ApplyNameCheckActivity) next();
        ((EditText) check.findViewById(R.id.edit_ent_name)).setText(entName);
        ((EditText) check.findViewById(R.id.edit_address_info)).setText("江干区示例路8号");
        ((EditText) check.findViewById(R.id.edit_fanwei)).setText("软件开发；技术服务");
        click(check, R.id.text_right);
        InputInvestorsActivity investors = (InputInvestorsActivity) next();
        // The investor list shows one empty row to start with, and row lays it out if needed.
        View row = row(investors.findViewById(R.id.recyclerView), 0);
        ((EditText) row.findViewById(R.id.edit_name)).setText(investor);
        ((EditText) row.findViewById(R.id.edit_id_card)).setText(idCard());
        click(investors, R.id.text_right);
        return next();
    }

    /** The company step from the progress screen: the application form with its demo values; returns the screen issuing its pages. */
    static OnlyPactSignActivity fillApplication(OnlyRegisterProcessActivity process) {
        click(process, R.id.iv_company);
        Activity image = next();
        assertTrue(image instanceof ImageCompanyApplyActivity);
        click(image, R.id.text_right);
        CompanyApplyActivity form = (CompanyApplyActivity) next();
        click(form, R.id.iv_yanshi_anli);
        click(form, R.id.text_right);
        return (OnlyPactSignActivity) next();
    }

    /** A user whose registration is submitted and whose application is signed; a fresh progress screen. */
    static OnlyRegisterProcessActivity applicationSigned(String entName) {
        OnlyRegisterProcessActivity process = realUser("王" + entName.substring(0, 1));
        submitRegistration(process, entName, "王" + entName.substring(0, 1));
        // fillApplication opens its own fresh progress screen, since the one passed in was used
        // for the submission.
        stampAndSign(fillApplication(process()));
        return process();
    }

    /** 新建签章, the first stamp offered placed on the current page; returns the stamp list popup's size. */
    static int placeStamp(NewSignDetailStampActivity stamp) {
        click(stamp, R.id.btn_add);
        // The stamp list shows in the app's latest popup window, not in a dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView list = popup.getContentView().findViewById(R.id.rv_list);
        // Stamps come from the server, so the test waits until the list has at least one.
        Screens.until(() -> list.getAdapter().getItemCount() > 0);
        int offered = list.getAdapter().getItemCount();
        row(list, 0).findViewById(R.id.sign_item_img).performClick();
        // The placed stamp's marker pulses for ever; Robolectric's looper would draw its frames
        // without end, so the pulse is stopped (it changes nothing else).
        Steps.stopPulses(stamp.getWindow().getDecorView());
        // btn_ok confirms the placement, which leaves the stamp on the page.
        click(stamp, R.id.btn_ok);
        return offered;
    }

    /** On an issuing screen taps 下一步, places the first stamp offered and taps 签章; returns the stamping screen once it has closed. */
    static NewSignDetailStampActivity stampAndSign(Activity pact) {
        click(pact, R.id.text_right);
        NewSignDetailStampActivity stamp = (NewSignDetailStampActivity) next();
        placeStamp(stamp);
        click(stamp, R.id.tv_right);
        // If the screen does not close, the latest toast, usually the server's refusal, goes into
        // the failure message.
        assertTrue("not signed: " + ShadowToast.getTextOfLatestToast(), Screens.until(stamp::isFinishing));
        return stamp;
    }

    /** The next screen the app starts (the server may take its time). */
    static Activity next() {
        // Screens.next returns null on timeout, and the assertion turns that into a clear failure.
        Activity next = Screens.next(30000);
        assertNotNull("no screen opened", next);
        return next;
    }

    /** Taps a view of a screen (ButterKnife takes one tap a frame: lets the frame pass). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Screens.idle(50);
    }

    /** The row at index of a list, laid out. */
    static View row(View list, int index) {
        RecyclerView rv = (RecyclerView) list;
        // Rows exist only after layout; measuring at a fixed 1080x1920 creates the rows that fit,
        // and findViewByPosition still returns null for an index past them.
        if (rv.getChildCount() <= index) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
        }
        return rv.getLayoutManager().findViewByPosition(index);
    }

    /** In the open picker, taps the row showing each text (a column each, left to right, once offered), then 确定. */
    static void pick(String... texts) {
        for (int i = 0; i < texts.length; i++) {
            final int column = i;
            // Each column is filled only after the one to its left has been chosen, so every
            // column is polled on its own.
            assertTrue("no " + texts[i] + " offered", Screens.until(() -> options(column).contains(texts[column])));
            int row = options(column).indexOf(texts[column]);
            // The row index serves as both position and id; the TextView list is not needed here.
            columns(new ArrayList<TextView>()).get(column).performItemClick(null, row, row);
        }
        List<TextView> buttons = new ArrayList<>();
        // This second walk only gathers the dialog's TextViews, and every one reading 确定 is
        // tapped.
        columns(buttons);
        for (TextView t : buttons) {
            if ("确定".contentEquals(t.getText())) {
                t.performClick();
            }
        }
        Screens.idle(100);
    }

    /** The texts the open picker's column offers; none while no picker shows it. */
    static List<String> options(int column) {
        List<ListView> columns = columns(new ArrayList<TextView>());
        List<String> out = new ArrayList<>();
        // If the picker has fewer columns than asked for, the loop does not run and the list is
        // empty.
        for (int i = 0; columns.size() > column && i < columns.get(column).getAdapter().getCount(); i++) {
            ListView list = columns.get(column);
            // getView with no view to reuse builds the row anew; each row is assumed to be a
            // TextView.
            out.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return out;
    }

    /** The columns of the latest dialog; its texts go into texts. */
    private static List<ListView> columns(List<TextView> texts) {
        List<ListView> columns = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), columns, texts);
        }
        return columns;
    }

    private static void collect(View view, List<ListView> columns, List<TextView> texts) {
        // ListView is tested before ViewGroup, so a column's rows are never walked into texts; a
        // TextView's subclasses, such as buttons, are collected as texts.
        if (view instanceof ListView) {
            columns.add((ListView) view);
        } else if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), columns, texts);
            }
        }
    }

    /** Forgets the screens started so far. */
    static void drain() {
        // Each call removes one started intent, and the loop ends when none are left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // skip
        }
    }
}
