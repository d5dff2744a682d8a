/*
 * Checks the basic-information form, which fills its address, market-type and industry fields from
 * pickers. The screen parses its address and industry lists on a background thread, so open()
 * waits for that thread before any picker is used. Choosing a county makes the screen look up its
 * authority, which is why those checks poll. On submit, the screen saves the chosen ids and values
 * through OnlySPUtils and opens the name-check screen.
 */
package com.example.jgxixin.once;

import android.widget.EditText;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.ApplyNameCheckActivity;
import com.example.jgxixin.onlyrunone.activity.BaseInfoLogActivity;
import com.example.jgxixin.onlyrunone.utils.OnlySPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class BaseInfoTest {

    private static String text(BaseInfoLogActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen as 开始 opens it, once it has read its address and industry lists. */
    private static BaseInfoLogActivity open() {
        // The screen keeps its parsing thread in a private field named "thread", which the test
        // reads by reflection.
        BaseInfoLogActivity base = Robolectric.buildActivity(BaseInfoLogActivity.class).setup().get();
        // join(30000) returns silently on timeout, so a slow parse shows up later as an empty
        // picker rather than here; any reflection failure is rethrown and fails the test.
        try {
            Field parse = BaseInfoLogActivity.class.getDeclaredField("thread");
            parse.setAccessible(true);
            ((Thread) parse.get(base)).join(30000);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return base;
    }

    @Test
    public void pickersFillTheFormAndTheCountyGivesItsAuthority() {
        // The authority lookup goes to the server, so a logged-in user is needed.
        Users.register();
        final BaseInfoLogActivity base = open();

        Flow.click(base, R.id.layout_address);
        assertEquals(Arrays.asList("浙江省", "江苏省", "上海市", "北京市", "广东省"), Flow.options(0));
        Flow.pick("江苏省", "苏州市", "姑苏区");
        assertEquals("江苏省 苏州市 姑苏区", text(base, R.id.tv_address));
        // The authority arrives after the pick, so the test polls until the label contains the
        // expected code.
        assertTrue("the authority", Screens.until(() -> text(base, R.id.tv_jiguan).contains("9015")));
        // Picking a second county replaces both the address and the authority, which shows the
        // lookup runs on every change.
        Flow.click(base, R.id.layout_address);
        Flow.pick("浙江省", "杭州市", "江干区");
        assertEquals("浙江省 杭州市 江干区", text(base, R.id.tv_address));
        assertTrue("the authority", Screens.until(() -> text(base, R.id.tv_jiguan).contains("9908")));

        Flow.click(base, R.id.layout_marke_type);
        assertEquals(Arrays.asList("内资", "外资", "农民专业合作社", "合伙企业", "个人独资企业", "各类分支结构"), Flow.options(0));
        Flow.pick("外资");
        assertEquals("外资", text(base, R.id.tv_marke_type));

        Flow.click(base, R.id.layout_hangye_choice);
        Flow.pick("信息传输、计算机服务和软件业", "软件业");
        assertEquals("信息传输、计算机服务和软件业 软件业", text(base, R.id.tv_hangye));

        ((EditText) base.findViewById(R.id.edit_money)).setText("300");
        Flow.click(base, R.id.text_right);
        assertTrue(Flow.next() instanceof ApplyNameCheckActivity);
        // The saved country id is that of the last county picked ("9908"), not the first ("9015").
        assertEquals("9908", OnlySPUtils.getCountryId());
        assertEquals("5212", OnlySPUtils.getHangye());
        assertEquals("外资", OnlySPUtils.getMarketType());
        assertEquals("300", OnlySPUtils.getMoney());
    }

    @Test
    public void demoFillsTheSampleCompany() {
        // No user is registered here: the demo fill alone sets every field and the saved ids.
        BaseInfoLogActivity base = open();
        Flow.click(base, R.id.iv_yanshi_anli);
        assertEquals("浙江省 杭州市 江干区", text(base, R.id.tv_address));
        assertEquals("内资", text(base, R.id.tv_marke_type));
        assertEquals("5000", text(base, R.id.edit_money));
        assertEquals("信息传输、计算机服务和软件业 软件业", text(base, R.id.tv_hangye));
        // In demo mode the authority appears as a name, not a code, and it is set together with
        // the other fields.
        assertEquals("浙江省杭州市江干区工商", text(base, R.id.tv_jiguan));
        assertEquals("9908", OnlySPUtils.getCountryId());
        assertEquals("5212", OnlySPUtils.getHangye());
    }
}
