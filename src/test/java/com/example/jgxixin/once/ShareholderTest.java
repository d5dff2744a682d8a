/*
 * Tests the shareholder rows of the legal-person screen and the signing of the IC documents.
 * signed turns the files list into names, each marked 已签署 when signed, so one string compare
 * covers the whole list. files opens a new files screen from the registration screen and waits for
 * its rows. sign issues one document, places a seal and waits for the files screen to finish.
 * Because each signing closes the list, files is called again before each check or signing.
 */
package com.example.jgxixin.once;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.ICFilesActivity;
import com.example.jgxixin.onlyrunone.activity.ICRegistActivity;
import com.example.jgxixin.onlyrunone.activity.LegalPersonActivity;
import com.example.jgxixin.onlyrunone.activity.NewSignDetailStampActivity;
import com.example.jgxixin.onlyrunone.activity.OnlyPactSignActivity;
import com.example.jgxixin.onlyrunone.activity.OnlyRegisterProcessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class ShareholderTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The IC files list: for each document, whether it shows as signed. */
    private static List<String> signed(ICFilesActivity files) {
        RecyclerView list = Screens.view(files, R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Flow.row(list, i);
            // A document counts as signed when its tv_upload_status_house view is VISIBLE.
            boolean done = row.findViewById(R.id.tv_upload_status_house).getVisibility() == View.VISIBLE;
            out.add(text(row, R.id.tv_name) + (done ? " 已签署" : ""));
        }
        return out;
    }

    private static ICFilesActivity files(Activity regist) {
        Flow.click(regist, R.id.text_right);
        final ICFilesActivity files = (ICFilesActivity) Flow.next();
        // The list loads later, so the wait needs both the view and at least one row before the
        // caller reads them.
        assertTrue("the documents", Screens.until(() -> files.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) files.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0));
        return files;
    }

    /** Taps a document of the list, issues it and signs it with the first company seal offered. */
    private static int sign(final ICFilesActivity files, int index) {
        Flow.row(files.findViewById(R.id.recyclerView), index).performClick();
        OnlyPactSignActivity issue = (OnlyPactSignActivity) Flow.next();
        assertEquals(View.GONE, issue.findViewById(R.id.tv_add_person).getVisibility());
        Flow.click(issue, R.id.text_right);
        NewSignDetailStampActivity stamp = (NewSignDetailStampActivity) Flow.next();
        int offered = Flow.placeStamp(stamp);
        Flow.click(stamp, R.id.tv_right);
        // A finished signing closes the files screen, which is why callers reopen it with
        // files(regist).
        assertTrue("the signing", Screens.until(files::isFinishing));
        return offered;
    }

    /** A row taken away and a new one added: each row shows and keeps its own holder. */
    @Test
    public void aRowAddedAgainStartsBlankAndTheRowsKeepTheirOwnHolders() {
        LegalPersonActivity legal = Robolectric.buildActivity(LegalPersonActivity.class).setup().get();
        RecyclerView list = legal.findViewById(R.id.recyclerView);
        ((EditText) Flow.row(list, 0).findViewById(R.id.et_name)).setText("冯甲");
        // The role is chosen by tapping the row's role area and then picking an entry by its text
        // with Flow.pick.
        Flow.row(list, 0).findViewById(R.id.layout_choice_role).performClick();
        Flow.pick("法定代表人");
        // The trace is the same as in the investor test. 冯甲 is in row 0; 冯乙 is added, then
        // deleted; a new row 1 must start with an empty name and role before 冯丙 is typed in as
        // 普通股东.
        for (String name : new String[]{"冯乙", null, "冯丙"}) {
            Flow.click(legal, name == null ? R.id.iv_del : R.id.iv_add);
            if (name != null) {
                ShadowDialog.getLatestDialog().findViewById(R.id.editheadpicture_take_finger).performClick();
                assertTrue(Screens.until(() -> list.getAdapter().getItemCount() == 2));
                View added = Flow.row(list, 1);
                assertEquals("", text(added, R.id.et_name));
                assertEquals("", text(added, R.id.tv_role));
                ((EditText) added.findViewById(R.id.et_name)).setText(name);
                added.findViewById(R.id.layout_choice_role).performClick();
                Flow.pick("普通股东");
            }
        }
        Flow.drain();
        Flow.click(legal, R.id.text_right);
        // The expected JSON is read from the listjson extra of the next started activity. It holds
        // 冯甲 with role 2, as 法定代表人 was picked, and 冯丙 with role 1 for 普通股东, both at position 0. 冯乙
        // is absent.
        assertEquals("[{\"role\":2,\"position\":0,\"holderName\":\"冯甲\"},{\"role\":1,\"position\":0,\"holderName\":\"冯丙\"}]",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("listjson"));
    }

    @Test
    public void shareholdersAreConfirmedAndEachICDocumentSigned() {
        OnlyRegisterProcessActivity process = Flow.applicationSigned("冯记餐饮有限公司");
        Flow.click(process, R.id.iv_ic);
        LegalPersonActivity legal = (LegalPersonActivity) Flow.next();
        View row = Flow.row(legal.findViewById(R.id.recyclerView), 0);
        row.findViewById(R.id.layout_choice_role).performClick();
        Flow.pick("法定代表人");
        row.findViewById(R.id.layout_job_type).performClick();
        Flow.pick("总经理");
        String id = Flow.idCard();
        ((EditText) row.findViewById(R.id.et_name)).setText("冯记");
        ((EditText) row.findViewById(R.id.et_idcred)).setText(id);
        assertEquals("法定代表人", text(row, R.id.tv_role));
        assertEquals("总经理", text(row, R.id.tv_job_type));
        Flow.click(legal, R.id.text_right);

        Activity regist = Flow.next();
        assertTrue(regist instanceof ICRegistActivity);
        View holder = Flow.row(regist.findViewById(R.id.recyclerView), 0);
        assertEquals("冯记", text(holder, R.id.tv_regist_name));
        // Role and job type are shown joined by one space.
        assertEquals("法定代表人 总经理", text(holder, R.id.tv_regist_role));
        assertEquals(id, text(holder, R.id.tv_regist_card));

        ICFilesActivity files = files(regist);
        assertEquals(3, signed(files).size());
        assertEquals("[公司章程, 股东会决议, 法定代表人任职文件]", signed(files).toString());
        // Signing the first document offers two company seals.
        assertEquals(2, sign(files, 0));

        files = files(regist);
        assertEquals("[公司章程 已签署, 股东会决议, 法定代表人任职文件]", signed(files).toString());
        Flow.row(files.findViewById(R.id.recyclerView), 0).performClick();
        // Tapping a document already signed shows a toast and opens no screen.
        assertEquals("该文件已签署", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.next(300));
        sign(files, 1);
        sign(files(regist), 2);
        assertEquals("[公司章程 已签署, 股东会决议 已签署, 法定代表人任职文件 已签署]", signed(files(regist)).toString());

        process = Flow.process();
        // After all three documents are signed, the IC tile shows its done background and the
        // signet tile becomes enabled.
        assertEquals(R.mipmap.only_bg_ic_yi, shadowOf(process.findViewById(R.id.iv_ic).getBackground()).getCreatedFromResId());
        assertTrue(process.findViewById(R.id.iv_signet).isEnabled());
    }
}
