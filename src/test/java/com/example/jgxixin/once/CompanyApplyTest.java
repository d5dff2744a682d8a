/*
 * Runs the company application from the filled form to the signed document, and checks some edge
 * cases of the stamping screen. issued() takes a new user through real name and registration to
 * the issuing screen, using Flow. The main test reads the issued PDF and the signed page image
 * back from the server. It checks the name in the PDF and that the seal sits on the page where it
 * stood on screen, using the red pixels' mean x. The stamping screen announces the signed pages
 * through EventBus; Signed must be registered before the sign tap and unregistered after it.
 */
package com.example.jgxixin.once;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.bean.sign.PicRequstBean;
import com.example.jgxixin.bean.sign.SignTemplates;
import com.example.jgxixin.http.Config;
import com.example.jgxixin.onlyrunone.activity.CompanyApplyActivity;
import com.example.jgxixin.onlyrunone.activity.ImageCompanyApplyActivity;
import com.example.jgxixin.onlyrunone.activity.NewSignDetailStampActivity;
import com.example.jgxixin.onlyrunone.activity.OnlyPactSignActivity;
import com.example.jgxixin.onlyrunone.activity.OnlyRegisterProcessActivity;
import com.example.jgxixin.onlyrunone.onlybean.RefreshActivityEvent;
import com.example.jgxixin.widgets.PictureTagLayout;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class CompanyApplyTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A user with a submitted registration, on the issuing screen of the filled application. */
    private static OnlyPactSignActivity issued(String entName) {
        // The first two characters of the company name serve as both the real name and the
        // investor name.
        OnlyRegisterProcessActivity process = Flow.realUser(entName.substring(0, 2));
        Flow.submitRegistration(process, entName, entName.substring(0, 2));
        // A fresh progress screen is needed because the one used for the submission does not show
        // the updated steps.
        process = Flow.process();
        Flow.click(process, R.id.iv_company);
        Activity image = Flow.next();
        assertTrue(image instanceof ImageCompanyApplyActivity);
        Flow.click(image, R.id.text_right);
        CompanyApplyActivity form = (CompanyApplyActivity) Flow.next();
        // The demo fill supplies every field, and the name is then overwritten with the test's own
        // company name.
        Flow.click(form, R.id.iv_yanshi_anli);
        EditText name = Flow.row(form.findViewById(R.id.home_gridlist1), 0).findViewById(R.id.tv_name);
        // The hint check confirms that row 0 of the first grid really is the name field before the
        // test types into it.
        assertEquals("名称", name.getHint().toString());
        name.setText(entName);
        Flow.click(form, R.id.text_right);
        return (OnlyPactSignActivity) Flow.next();
    }

    @Test
    public void filledApplicationIsIssuedAndSigned() throws Exception {
        OnlyPactSignActivity issue = issued("郑和航运有限公司");
        assertEquals("企业设立登记申请书.pdf", text(issue, R.id.tv_file_name));
        String pdf = ((SignTemplates) issue.getIntent().getSerializableExtra("pactbean")).getPdfPath();
        // The PDF is downloaded from the server's file base URL and its text is extracted with
        // PDFBox.
        try (InputStream in = new URL(Config.LoadImg + pdf).openStream(); PDDocument doc = PDDocument.load(in)) {
            assertTrue(new PDFTextStripper().getText(doc).contains("Name: 郑和航运有限公司"));
        }
        assertEquals("郑和航运有限公司", text(issue, R.id.tv_name));
        assertTrue(((RecyclerView) issue.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        Flow.click(issue, R.id.text_right);
        final NewSignDetailStampActivity stamp = (NewSignDetailStampActivity) Flow.next();
        // placeStamp returns how many stamps the popup offered; a new user has exactly one.
        assertEquals(1, Flow.placeStamp(stamp));
        PictureTagLayout page = stamp.findViewById(R.id.pic_layout);
        assertEquals(1, page.getAllPictureTagView().size());
        View placed = page.getAllPictureTagView().get(0);
        Signed signed = new Signed();
        // Registering before the sign tap ensures the event, which is posted during signing, is
        // not missed.
        EventBus.getDefault().register(signed);
        Flow.click(stamp, R.id.tv_right);
        // The finished dialog appears only after the server answers, so the test polls for a
        // dialog that contains the hint text view.
        assertTrue("the signed dialog", Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_hit_text) != null));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals("已完成签署", ((TextView) done.findViewById(R.id.tv_hit_text)).getText().toString());
        assertTrue("the screen to close", Screens.until(stamp::isFinishing));
        EventBus.getDefault().unregister(signed);
        // The seal lands on the signed page where it stood on the screen (page units across the page's width).
        BufferedImage signedPage;
        // The pic path lists the signed pages separated by commas; the first one holds the seal.
        try (InputStream in = new URL(Config.LoadImg + signed.event.getPicPath().split(",")[0]).openStream()) {
            signedPage = ImageIO.read(in);
        }
        // The stamp's on-screen centre is scaled to the signed image's width. For example, left
        // 300 and width 100 on a page 1000 wide give a centre of 350, which on a 2000-pixel image
        // is 700, with 10 pixels allowed either way.
        double across = (placed.getLeft() + placed.getWidth() / 2.0) * signedPage.getWidth() / page.getWidth();
        assertEquals(across, redCentre(signedPage), 10);

        OnlyRegisterProcessActivity process = Flow.process();
        // Once signed, the company step shows its done background, the start button is hidden and
        // the next step becomes available.
        assertEquals(R.mipmap.only_bg_company_yi, shadowOf(process.findViewById(R.id.iv_company).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, process.findViewById(R.id.text_right).getVisibility());
        assertTrue(process.findViewById(R.id.iv_ic).isEnabled());
        assertEquals(View.VISIBLE, process.findViewById(R.id.iv_ic_in_status).getVisibility());
    }

    /** Hears the signed pages the stamping screen announces. */
    public static class Signed {
        /**
         * Holds the latest signed event; it is null until the stamping screen posts one.
         */
        RefreshActivityEvent event;

        @Subscribe
        public void on(RefreshActivityEvent signed) {
            event = signed;
        }
    }

    /** The mean x of the red (seal) pixels of an image. */
    private static double redCentre(BufferedImage img) {
        long sum = 0, n = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                // A pixel counts as seal red when red is above 150 and green and blue are each
                // below 100.
                if ((rgb >> 16 & 0xff) > 150 && (rgb >> 8 & 0xff) < 100 && (rgb & 0xff) < 100) {
                    sum += x;
                    n++;
                }
            }
        }
        // If no red pixel is found, n is 0 and the result is NaN, so the position assertion fails.
        return (double) sum / n;
    }

    @Test
    public void fieldsLeftEmptyAreSentEmpty() {
        // The form is opened directly, without the flow, so every field except the typed name
        // stays empty.
        CompanyApplyActivity form = Robolectric.buildActivity(CompanyApplyActivity.class).setup().get();
        ((EditText) Flow.row(form.findViewById(R.id.home_gridlist1), 0).findViewById(R.id.tv_name)).setText("郑氏五金有限公司");
        Flow.click(form, R.id.text_right);
        // templateValues holds the JSON the form sent on submit.
        String sent = (String) Steps.field(form, "templateValues");
        assertTrue(sent, sent.startsWith("[{\"id\":\"0\",\"val\":\"郑氏五金有限公司\"},{\"id\":\"1\",\"val\":\"\"}"));
        // Empty fields go out as "" rather than null, as the second entry with id "1" shows.
        assertFalse(sent, sent.contains("null"));
    }

    /** The stamping screen opens for a document without pages, and for pages without their document. */
    @Test
    public void stampingOpensWithoutPagesOrWithoutTheDocument() {
        PicRequstBean.DataBean doc = new PicRequstBean.DataBean();
        // A bare DataBean has no page list, and the screen still opens with zero pages.
        assertEquals(0, pages(stamping(doc)));
        doc.signDocumentPages = new ArrayList<>();
        doc.signDocumentPages.add(new PicRequstBean.DataBean.SignDocumentPagesBean());
        // One page without its document gives a one-page adapter.
        assertEquals(1, pages(stamping(doc)));
    }

    private static int pages(Activity stamp) {
        return ((ViewPager) stamp.findViewById(R.id.view_page)).getAdapter().getCount();
    }

    private static NewSignDetailStampActivity stamping(PicRequstBean.DataBean doc) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("picbean", doc);
        bundle.putString("checkId", "250");
        Intent intent = new Intent(Steps.context(), NewSignDetailStampActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(NewSignDetailStampActivity.class, intent).setup().get();
    }

    @Test
    public void issuingNeedsAFileNameAndSigningNeedsAStamp() {
        OnlyPactSignActivity issue = issued("郑氏五金有限公司");
        ((EditText) issue.findViewById(R.id.tv_file_name)).setText("  ");
        Flow.click(issue, R.id.text_right);
        assertEquals("请输入文件名称", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.next(300));
        ((EditText) issue.findViewById(R.id.tv_file_name)).setText("设立登记申请书");
        Flow.click(issue, R.id.text_right);
        NewSignDetailStampActivity stamp = (NewSignDetailStampActivity) Flow.next();
        Flow.click(stamp, R.id.tv_right);
        // The refusal may come only after a server round trip, so the test polls for the toast and
        // then checks it was the latest one.
        assertTrue("the refusal", Screens.until(() -> ShadowToast.showedToast("请先添加签章")));
        assertEquals("请先添加签章", ShadowToast.getTextOfLatestToast());
        assertFalse(stamp.isFinishing());
    }

    @Test
    public void movingOrDeletingTheNewerOfTwoStampsActsOnThatStamp() {
        Steps.application(Steps.upTo(Steps.COMPANY));
        // The stamping screen is opened straight from the prepared application "250", without
        // going through the issuing screen.
        NewSignDetailStampActivity stamp = Screens.open(Steps.signing(NewSignDetailStampActivity.class, "250"));
        Flow.placeStamp(stamp);
        Flow.placeStamp(stamp);
        PictureTagLayout page = stamp.findViewById(R.id.pic_layout);
        // Index 0 is the first stamp placed; both stamps land on the same spot.
        View older = page.getAllPictureTagView().get(0);
        // Both lie on the same spot: a tap takes the older to the front, a long press then finds the newer.
        press(page, older, 50);
        // The 400 ms press is long enough to count as a long press and opens the move/delete popup
        // for the newer stamp.
        press(page, older, 400);
        Steps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_move));
        // The move acts on the newer stamp, so the older one's marker stays invisible.
        assertEquals(View.INVISIBLE, older.findViewById(R.id.iv_led).getVisibility());
        press(page, older, 50);
        press(page, older, 400);
        Steps.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete));
        // Deleting removes only the newer stamp, and the older one stays as the layout's second
        // child.
        assertEquals(Collections.singletonList(older), page.getAllPictureTagView());
        assertSame(older, page.getChildAt(1));
    }

    /** A touch of ms milliseconds at the middle of a view of the page. */
    private static void press(View page, View at, long ms) {
        // Coordinates are the centre of the view in the page's own coordinate space, which is what
        // dispatchTouchEvent on the page expects.
        float x = at.getLeft() + at.getWidth() / 2f, y = at.getTop() + at.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up share the same down time, and the up's event time is ms later, which sets
        // the press length the layout sees.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, x, y, 0));
        // The idle lets the layout's delayed handlers, such as the long-press check, run before
        // the next step.
        Screens.idle(50);
    }
}
