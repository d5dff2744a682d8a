package com.example.jgxixin.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.ApplyNameCheckActivity;
import com.example.jgxixin.view.activity.user.AboutActivity;
import com.example.jgxixin.view.activity.user.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** New screens whose use no job test covers. */
@RunWith(AppRunner.class)
public class ScreensTest {

    @Test
    public void aboutOpensFeedbackWhoseBackCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.layout_feedback).performClick();
        Activity feedback = Screens.next(20000);
        assertTrue(feedback instanceof FeedBackActivity);
        assertTrue(Screens.text(feedback).contains("意见反馈"));
        Toolbar toolbar = feedback.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void nameCheckAsksForEachRequiredField() {
        ApplyNameCheckActivity screen = Robolectric.buildActivity(ApplyNameCheckActivity.class).setup().get();
        assertTrue(Screens.text(screen).contains("名称核准"));
        View next = screen.findViewById(R.id.text_right);
        next.performClick();
        Screens.idle(0);
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit_ent_name)).setText("杭州测试科技有限公司");
        next.performClick();
        Screens.idle(0);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit_address_info)).setText("江干区测试路1号");
        next.performClick();
        Screens.idle(0);
        assertEquals("请输入经营范围", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Screens.next(0));
    }
}
