/*
 * Checks the 消息 tab. Messages from two real-name verifications, aged on the gateway, and from a
 * company registration appear in order, with times formatted by age, and tapping one opens its
 * step. A second test checks that a failed request for a further page keeps the loaded messages
 * and offers a retry. Peer plays another party that sends a document, and a second login of the
 * same mobile.
 */
package com.example.jgxixin.account;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.ApplyNameCheckActivity;
import com.example.jgxixin.onlyrunone.activity.ImageCompanyApplyActivity;
import com.example.jgxixin.view.activity.HomeActivity;

import gateway.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class MessageTest {

    @Test
    public void listsTheFlowMessagesWithTheirDaysAndOpensTheStep() {
        String mobile = Users.register();
        Accounts.logIn(mobile, Users.PASSWORD);
        Accounts.verify("钱一");
        // Each call ages the mobile's messages: the first batch is aged by 3 days and then by 1
        // more, 3 + 1 = 4 days. The second batch is aged by 1 day only, which matches the 昨天 and
        // MM-dd checks below.
        GatewayServer.running().ageMessages(mobile, 3);
        Accounts.verify("钱二");
        GatewayServer.running().ageMessages(mobile, 1);
        Peer.register().sendDocument("租赁合同", mobile);

        // The user submits the company registration; the app then opens on the 消息 tab.
        ApplyNameCheckActivity name = Robolectric.buildActivity(ApplyNameCheckActivity.class).setup().get();
        ((EditText) name.findViewById(R.id.edit_ent_name)).setText("杭州钱氏科技有限公司");
        ((EditText) name.findViewById(R.id.edit_address_info)).setText("文三路1号");
        ((EditText) name.findViewById(R.id.edit_fanwei)).setText("软件开发");
        // Submitting the name check leads to the investors screen, whose first row needs a name
        // before that screen is submitted in turn.
        Accounts.click(name.findViewById(R.id.text_right));
        Activity investors = Screens.next(3000);
        View row = Accounts.rows((RecyclerView) investors.findViewById(R.id.recyclerView)).get(0);
        ((EditText) row.findViewById(R.id.edit_name)).setText("李华");
        Accounts.click(investors.findViewById(R.id.text_right));
        Activity next = Screens.next(3000);
        assertTrue(next instanceof HomeActivity);
        assertTrue(Screens.text(next).contains("消息"));

        RecyclerView list = Screens.view(next, R.id.recyclerView);
        Screens.until(() -> list.getChildCount() > 0);
        // The list stacks from its end: the newest message comes last and stands in view.
        View newest = null;
        // Keeps the last row with that title, so if several match, the lowest one in the list is
        // checked for lying fully within the list's bounds.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_msg_title);
            if (title != null && "企业登记信息已提交".contentEquals(title.getText())) {
                newest = list.getChildAt(i);
            }
        }
        assertTrue(newest != null && newest.getTop() >= 0 && newest.getBottom() <= list.getHeight());
        List<View> rows = Accounts.rows(list, R.id.tv_msg_title);
        assertEquals(3, rows.size());
        assertEquals(Arrays.asList("实名认证已完成", "实名认证已完成", "企业登记信息已提交"), Arrays.asList(
                Accounts.text(rows.get(0), R.id.tv_msg_title), Accounts.text(rows.get(1), R.id.tv_msg_title),
                Accounts.text(rows.get(2), R.id.tv_msg_title)));
        assertTrue(Accounts.text(rows.get(2), R.id.tv_msg_time).matches("\\d\\d:\\d\\d"));
        assertTrue(Accounts.text(rows.get(1), R.id.tv_msg_time).matches("昨天\\d\\d:\\d\\d"));
        // Four days' worth of milliseconds are taken from the current time and formatted as MM-dd,
        // then a space and the time must follow.
        String fourDaysAgo = new SimpleDateFormat("MM-dd").format(new Date(new Date().getTime() - 4 * DateUtils.DAY_IN_MILLIS));
        assertTrue(Accounts.text(rows.get(0), R.id.tv_msg_time).matches(fourDaysAgo + " \\d\\d:\\d\\d"));

        Accounts.click(rows.get(2));
        assertTrue(Screens.next(3000) instanceof ImageCompanyApplyActivity);
    }

    @Test
    public void aFurtherPageThatFailsKeepsTheMessagesInView() throws Exception {
        String mobile = Users.register();
        HomeActivity home = Accounts.logIn(mobile, Users.PASSWORD);
        Accounts.verify("钱三");
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        // The messages page is the second fragment in home's list. Its view is kept so that the
        // waits below can watch it.
        View page = home.fragmentList.get(1).getView();
        // Once the first page stands, before the list asks for the next one, the user logs in on another phone.
        Screens.step(() -> page.findViewById(R.id.recyclerView) != null);
        // Logging in elsewhere gives the mobile a new token, so the app's request for the next
        // page is expected to fail.
        Peer.logIn(mobile, Users.PASSWORD);
        assertTrue(Screens.until(() -> page.findViewById(R.id.recyclerView) != null && Screens.find(page, "网络异常，点击重试") != null));
        // Only the single verification message stays listed, showing that the failure left the
        // first page in place.
        assertEquals(1, Accounts.rows((RecyclerView) page.findViewById(R.id.recyclerView), R.id.tv_msg_title).size());
    }
}
