/*
 * Checks the sign log list. A fresh user first sees the empty view. After another user sends
 * twelve documents, a reload shows them newest first, ten to a page, and the last two load when
 * the list's foot is reached. The foot then ends with its no-more text. Rows are found by their
 * tv_contract child, so the foot row is only counted when rows is called without that id.
 */
package com.example.jgxixin.account;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.user.SignLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class SignLogTest {

    @Test
    public void pagesTheUsersDocuments() {
        String mobile = Users.register();
        HomeActivity home = Accounts.logIn(mobile, Users.PASSWORD);
        Accounts.click(home.findViewById(R.id.ly_sign_jilu));
        Activity log = Screens.next(3000);
        assertTrue(log instanceof SignLogActivity);
        // The empty text appears only once the first answer arrives, so the test waits for it.
        assertTrue(Screens.until(() -> Screens.text(log).contains("没有数据")));

        Peer peer = Peer.register();
        for (int i = 1; i <= 12; i++) {
            // Twelve documents make one full page of ten and a second page of two. The numbers in
            // their titles let the order be checked.
            peer.sendDocument("合同" + i, mobile);
        }
        // Tapping the empty view asks for the list again.
        Accounts.tap(log, "没有数据");
        RecyclerView list = Screens.view(log, R.id.recyclerView);
        List<View> rows = Accounts.rows(list, R.id.tv_contract);
        assertEquals(10, rows.size());
        // The last one sent, 合同12, heads the list. It shows the sender's mobile and starts with a
        // four-digit year, month and day.
        assertEquals("合同12", Accounts.text(rows.get(0), R.id.tv_contract));
        assertTrue(Accounts.text(rows.get(0), R.id.tv_person).contains(peer.mobile));
        assertTrue(Accounts.text(rows.get(0), R.id.tv_date).matches("\\d{4}-\\d\\d-\\d\\d.*"));

        // The list's foot, once shown, asks for the next page.
        Screens.until(() -> Accounts.rows(list, R.id.tv_contract).size() == 12);
        rows = Accounts.rows(list, R.id.tv_contract);
        assertEquals(12, rows.size());
        assertEquals("合同1", Accounts.text(rows.get(11), R.id.tv_contract));
        Screens.until(() -> !Accounts.rows(list).isEmpty() && Screens.find(list, "没有更多了") != null);
        List<View> all = Accounts.rows(list);
        // The foot is the last row in the list, and its second child holds the end text.
        ViewGroup foot = (ViewGroup) all.get(all.size() - 1);
        assertEquals("没有更多了", ((TextView) foot.getChildAt(1)).getText().toString());
    }
}
