package com.example.jgxixin.account;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.setting.HandWriteActivity;
import com.example.jgxixin.view.activity.setting.SignSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class SignatureTest {

    private static List<View> tab(SignSettingActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_layou)).getTabAt(position).select();
        Screens.idle(1000);
        return Accounts.rows((RecyclerView) screen.findViewById(R.id.sign_setting_recyclerView), R.id.iv_src);
    }

    /** A stroke across the pad, as a finger draws it. */
    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        float w = pad.getWidth(), h = pad.getHeight();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.2f, h * 0.5f, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, w * 0.4f, h * 0.3f, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.6f, h * 0.7f, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, w * 0.8f, h * 0.5f, 0));
    }

    @Test
    public void photoAndHandDrawnSignaturesGoUnderReviewThenBecomeValid() throws Exception {
        Accounts.grantPhotoPermissions();
        HomeActivity home = Accounts.newUser();
        home.findViewById(R.id.ly_sign_set).performClick();
        SignSettingActivity screen = (SignSettingActivity) Screens.next(3000);
        Screens.idle(1000);
        assertTrue(Screens.text(screen).contains("没有数据"));

        screen.findViewById(R.id.rv_add).performClick();
        Accounts.pickAndCrop(screen, Accounts.photo(120));
        Screens.idle(1500);
        assertEquals("上传成功,可在审核中列表查看", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.rv_add).performClick();
        Screens.idle(200);
        Accounts.tapInDialog("手绘签名");
        Activity hand = Screens.next(3000);
        assertTrue(hand instanceof HandWriteActivity);
        draw(hand.findViewById(R.id.view));
        hand.findViewById(R.id.tv_r).performClick();
        Screens.idle(1500);
        assertEquals("上传成功,可在审核中列表查看", ShadowToast.getTextOfLatestToast());
        assertTrue(hand.isFinishing());

        List<View> review = tab(screen, 1);
        assertEquals(2, review.size());
        review.get(0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Screens.idle(1000);
        assertEquals(1, Accounts.rows((RecyclerView) screen.findViewById(R.id.sign_setting_recyclerView), R.id.iv_src).size());

        Thread.sleep(3000);
        List<View> valid = tab(screen, 0);
        assertEquals(1, valid.size());
        assertEquals(View.VISIBLE, valid.get(0).findViewById(R.id.iv_flag).getVisibility());
        tab(screen, 1);
        assertTrue(Screens.text(screen).contains("没有数据"));
    }

    @Test
    public void drawingNothingSaysSo() {
        HandWriteActivity hand = Robolectric.buildActivity(HandWriteActivity.class).setup().get();
        hand.findViewById(R.id.tv_r).performClick();
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());
        draw(hand.findViewById(R.id.view));
        hand.findViewById(R.id.tv_clear).performClick();
        ShadowToast.reset();
        hand.findViewById(R.id.tv_r).performClick();
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());
        assertFalse(hand.isFinishing());
    }
}
