/*
 * Covers the signature settings screen. Tab 0 lists valid signatures and tab 1 those under review,
 * and each tab's answer either gives the list a new adapter or replaces it with the empty view.
 * The tests add a signature from a cropped photo and from a drawn stroke, delete one under review,
 * and wait for review to pass. They also check that a late answer for a tab the user has left is
 * not shown, and that the drawing pad refuses an empty drawing.
 */
package com.example.jgxixin.account;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.setting.HandWriteActivity;
import com.example.jgxixin.view.activity.setting.SignSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class SignatureTest {

    /**
     * Selects a tab and returns its rows once that tab's answer is shown. The old adapter is
     * remembered so that a new one counts as the answer. A missing list counts only if there was a
     * list before; otherwise the wait goes on. An empty tab returns an empty row list.
     */
    private static List<View> tab(SignSettingActivity screen, int position) {
        RecyclerView before = screen.findViewById(R.id.sign_setting_recyclerView);
        Object adapter = before == null ? null : before.getAdapter();
        ((TabLayout) screen.findViewById(R.id.tab_layou)).getTabAt(position).select();
        // The tab's answer gives the list a new adapter, or shows the empty view in its place.
        Screens.until(() -> screen.findViewById(R.id.sign_setting_recyclerView) == null ? adapter != null
                : ((RecyclerView) screen.findViewById(R.id.sign_setting_recyclerView)).getAdapter() != adapter);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.sign_setting_recyclerView);
        return list == null ? new ArrayList<View>() : Accounts.rows(list, R.id.iv_src);
    }

    /** A stroke across the pad, as a finger draws it. */
    private static void draw(View pad) {
        // All four events share one down time and are 10 ms apart. They sweep from 20% to 80% of
        // the pad's width, so the stroke stays inside the pad at any size.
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
        Accounts.click(home.findViewById(R.id.ly_sign_set));
        SignSettingActivity screen = (SignSettingActivity) Screens.next(3000);
        assertTrue(Screens.until(() -> Screens.text(screen).contains("没有数据")));

        Accounts.click(screen.findViewById(R.id.rv_add));
        Accounts.pickAndCrop(screen, Accounts.photo(120));
        assertEquals("上传成功,可在审核中列表查看", Accounts.awaitToast(15000));
        List<View> review = tab(screen, 1);
        assertEquals(1, review.size());
        // Deleting it removes it here and on the server.
        Accounts.click(review.get(0).findViewById(R.id.iv_delete));
        // The delete asks for confirmation, and tv_ok in the latest dialog gives it.
        Accounts.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // After a delete the list stays in place with an adapter that counts zero, so the cast and
        // getAdapter here cannot meet a missing list.
        Screens.until(() -> ((RecyclerView) screen.findViewById(R.id.sign_setting_recyclerView)).getAdapter().getItemCount() == 0);
        assertEquals(0, Accounts.rows((RecyclerView) screen.findViewById(R.id.sign_setting_recyclerView), R.id.iv_src).size());

        tab(screen, 0);
        Accounts.click(screen.findViewById(R.id.rv_add));
        Accounts.tapInDialog("手绘签名");
        Activity hand = Screens.next(3000);
        assertTrue(hand instanceof HandWriteActivity);
        draw(hand.findViewById(R.id.view));
        // Clearing the toasts keeps the photo's upload toast from satisfying the wait for the
        // drawn one.
        ShadowToast.reset();
        Accounts.click(hand.findViewById(R.id.tv_r));
        assertEquals("上传成功,可在审核中列表查看", Accounts.awaitToast(15000));
        assertTrue(hand.isFinishing());
        assertEquals(1, tab(screen, 1).size());

        // The stand-in's review passes a signature after 3 s.
        Thread.sleep(3000);
        // The drawn signature now shows in the valid tab with its iv_flag visible, and the review
        // tab is empty again.
        List<View> valid = tab(screen, 0);
        assertEquals(1, valid.size());
        assertEquals(View.VISIBLE, valid.get(0).findViewById(R.id.iv_flag).getVisibility());
        tab(screen, 1);
        assertTrue(Screens.text(screen).contains("没有数据"));
    }

    @Test
    public void anAnswerForTheTabTheUserLeftIsNotShown() throws Exception {
        Accounts.newUser();
        // One valid signature (the stand-in's review passes it after 3 s), none under review.
        Peer.call("method", "com.shuige.signature.usersign.qrCodeLogin", "token", SPUtils.getToken(),
                "filePath", Base64.getEncoder().encodeToString(Files.readAllBytes(Accounts.photo(60).toPath())));
        assertTrue(Screens.until(() -> Peer.call("method", "com.shuige.signature.usersign.getSignFileVo",
                "token", SPUtils.getToken(), "signType", "1").getAsJsonArray("data").size() == 1));
        // Only create runs, so tab 1 is selected before the screen goes any further.
        SignSettingActivity screen = Robolectric.buildActivity(SignSettingActivity.class).create().get();
        ((TabLayout) screen.findViewById(R.id.tab_layou)).getTabAt(1).select();
        // The answers are taken one at a time: the first one to replace the loading view must be
        // that of 审核中 (没有数据), not the list of 有效签名.
        ViewGroup page = (ViewGroup) screen.findViewById(R.id.tab_layou).getParent();
        // The page's third child is the loading view. The first answer handled replaces it.
        View loading = page.getChildAt(2);
        // Screens.step advances only until that child first changes. At that point no recycler
        // view may exist, which shows that the review tab's empty answer came first.
        Screens.step(() -> page.getChildAt(2) != loading);
        assertTrue(page.getChildAt(2) != loading && screen.findViewById(R.id.sign_setting_recyclerView) == null);
    }

    @Test
    public void drawingNothingSaysSo() {
        // With no stroke, the upload button only shows a toast. A stroke that is then cleared also
        // counts as nothing, and the screen stays open.
        HandWriteActivity hand = Robolectric.buildActivity(HandWriteActivity.class).setup().get();
        Accounts.click(hand.findViewById(R.id.tv_r));
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());
        draw(hand.findViewById(R.id.view));
        Accounts.click(hand.findViewById(R.id.tv_clear));
        ShadowToast.reset();
        Accounts.click(hand.findViewById(R.id.tv_r));
        assertEquals("您没有签名~", ShadowToast.getTextOfLatestToast());
        assertFalse(hand.isFinishing());
    }
}
