/*
 * Tests the company-name check and the investor entry that follows it. The long test starts from a
 * real-name user's process screen, goes through the basic-info screen and fill, and reaches the
 * investors screen. There it expects an empty investor list to be refused by the server, and a
 * filled row to lead to the home screen, open on its second page and showing the new message. The
 * other tests cover three things: removing and re-adding a row keeps each row's own value in the
 * static entInvestorDataList, each blank field of the check is refused locally with its own toast,
 * and a user without a real name is refused by the server.
 */
package com.example.jgxixin.once;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.ApplyNameCheckActivity;
import com.example.jgxixin.onlyrunone.activity.InputInvestorsActivity;
import com.example.jgxixin.onlyrunone.activity.OnlyRegisterProcessActivity;
import com.example.jgxixin.view.activity.HomeActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class NameCheckTest {

    /**
     * fill always ends with the submit tap, so each call is one full submission attempt with the
     * three given values.
     */
    private static void fill(Activity check, String name, String address, String scope) {
        ((EditText) check.findViewById(R.id.edit_ent_name)).setText(name);
        ((EditText) check.findViewById(R.id.edit_address_info)).setText(address);
        ((EditText) check.findViewById(R.id.edit_fanwei)).setText(scope);
        Flow.click(check, R.id.text_right);
    }

    @Test
    public void nameAndInvestorsAreSubmittedAndTheMessageTabShowsTheNewMessage() {
        OnlyRegisterProcessActivity process = Flow.realUser("吴越");
        Flow.click(process, R.id.text_right);
        Activity base = Flow.next();
        Flow.click(base, R.id.iv_yanshi_anli);
        Flow.click(base, R.id.text_right);
        Activity check = Flow.next();
        assertTrue(check instanceof ApplyNameCheckActivity);
        fill(check, "吴越贸易有限公司", "江干区示例路8号", "货物进出口");
        InputInvestorsActivity investors = (InputInvestorsActivity) Flow.next();

        // The empty row taken away, the server asks for an investor.
        Flow.click(investors, R.id.iv_del);
        Flow.click(investors, R.id.text_right);
        // Screens.until polls for the toast because the server answer comes later. showedToast is
        // used because both the failure and the server's reason are shown, and either may be the
        // latest.
        assertTrue("the refusal", Screens.until(() -> ShadowToast.showedToast("提交失败")));
        assertTrue(ShadowToast.showedToast("请填写投资人信息"));
        // A null here means the refusal left the user on the investors screen.
        assertNull(Screens.next(300));

        Flow.click(investors, R.id.iv_add);
        // The sheet's take_finger item adds a blank row, and the idle lets the list bind it before
        // row 0 is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.editheadpicture_take_finger).performClick();
        Screens.idle(200);
        View row = Flow.row(investors.findViewById(R.id.recyclerView), 0);
        ((EditText) row.findViewById(R.id.edit_name)).setText("吴越");
        ((EditText) row.findViewById(R.id.edit_id_card)).setText(Flow.idCard());
        Flow.click(investors, R.id.text_right);
        final Activity home = Flow.next();
        assertTrue(home instanceof HomeActivity);
        // An index of 1 means home opens on its second page, not on page 0.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager_main)).getCurrentItem());
        assertTrue("the message", Screens.until(() -> Screens.text(home).contains("企业登记信息已提交")));
    }

    /** A row taken away and a new one added: each row shows and keeps its own investor. */
    @Test
    public void anInvestorRowAddedAgainStartsBlankAndTheRowsKeepTheirOwnInvestors() {
        // The screen is built on its own and starts with one row, the row 0 that gets 吴甲.
        InputInvestorsActivity investors = Robolectric.buildActivity(InputInvestorsActivity.class).setup().get();
        RecyclerView list = investors.findViewById(R.id.recyclerView);
        ((EditText) Flow.row(list, 0).findViewById(R.id.edit_name)).setText("吴甲");
        // A name adds a row through the sheet and types that name into row 1, while null taps
        // iv_del. Trace: 吴甲 in row 0; add, 2 rows, 吴乙 typed; delete, back to 1; add, 2 rows again,
        // row 1 must be blank before 吴丙 is typed.
        for (String name : new String[]{"吴乙", null, "吴丙"}) {
            Flow.click(investors, name == null ? R.id.iv_del : R.id.iv_add);
            if (name != null) {
                ShadowDialog.getLatestDialog().findViewById(R.id.editheadpicture_take_finger).performClick();
                // Waiting for exactly 2 rows after each add also proves that the delete in between
                // took one row away.
                assertTrue(Screens.until(() -> list.getAdapter().getItemCount() == 2));
                EditText added = Flow.row(list, 1).findViewById(R.id.edit_name);
                assertEquals("", added.getText().toString());
                added.setText(name);
            }
        }
        // Only 吴甲 and 吴丙 may remain, in row order and each with idType "1". A leftover 吴乙 would
        // mean the deleted row's investor stayed in the static list or was carried into the
        // re-added row.
        assertEquals("[{\"investorName\":\"吴甲\",\"idType\":\"1\"},{\"investorName\":\"吴丙\",\"idType\":\"1\"}]",
                new Gson().toJson(InputInvestorsActivity.entInvestorDataList));
    }

    @Test
    public void nameCheckNeedsEachField() {
        Activity check = Robolectric.buildActivity(ApplyNameCheckActivity.class).setup().get();
        // Each attempt leaves one field blank. The address " " is refused like an empty one, so
        // whitespace alone counts as missing.
        fill(check, "", "江干区示例路8号", "货物进出口");
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        fill(check, "吴越贸易有限公司", " ", "货物进出口");
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        fill(check, "吴越贸易有限公司", "江干区示例路8号", "");
        assertEquals("请输入经营范围", ShadowToast.getTextOfLatestToast());
        // None of the three refused attempts opened a screen.
        assertNull(Screens.next(100));
    }

    @Test
    public void submittingBeforeTheRealNameIsRefused() {
        // Users.register alone gives a user who has not done the real-name step, which is why the
        // server refuses below.
        Users.register();
        Activity check = Robolectric.buildActivity(ApplyNameCheckActivity.class).setup().get();
        fill(check, "吴越贸易有限公司", "江干区示例路8号", "货物进出口");
        InputInvestorsActivity investors = (InputInvestorsActivity) Flow.next();
        View row = Flow.row(investors.findViewById(R.id.recyclerView), 0);
        ((EditText) row.findViewById(R.id.edit_name)).setText("吴越");
        Flow.click(investors, R.id.text_right);
        assertTrue("the refusal", Screens.until(() -> ShadowToast.showedToast("提交失败")));
        assertTrue(ShadowToast.showedToast("请先完成实名认证"));
        // The latest toast is the failure, so the server's reason was shown before it.
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.next(300));
    }
}
