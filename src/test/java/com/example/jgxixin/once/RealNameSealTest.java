/*
 * Tests the personal seal a user gets from the real-name step. verify taps the first seal row and
 * waits for the verification screen to finish loading. The tests check the person and seal details
 * shown there, and that the seal image Glide is pointed at depends on the holder's name. They also
 * check that signing the application is counted and recorded, and that the identity form refuses a
 * missing name, a missing id number or a malformed one.
 */
package com.example.jgxixin.once;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.GenericRequest;
import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.BaseInfoLogActivity;
import com.example.jgxixin.onlyrunone.activity.OnlyRegisterProcessActivity;
import com.example.jgxixin.onlyrunone.activity.ShowPerSignetActivity;
import com.example.jgxixin.onlyrunone.activity.SignetVerifyActivity;

import org.apache.pdfbox.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class RealNameSealTest {

    /**
     * Reads the text of a view inside a list row; the overload below does the same for a whole
     * screen.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the first seal of the list; the verification screen once loaded. */
    private static SignetVerifyActivity verify(ShowPerSignetActivity seals) {
        Flow.row(Screens.view(seals, R.id.recyclerView), 0).performClick();
        final Activity verify = Flow.next();
        // The loading view stands in for the page until the last look-up has come.
        assertTrue("the seal's use", Screens.until(() -> verify.findViewById(R.id.tv_count) != null));
        return (SignetVerifyActivity) verify;
    }

    @Test
    public void realNameGivesAPersonalSealThatShowsThePersonAndTheSeal() {
        Users.register();
        String id = Flow.idCard();
        // Flow.realName returns the seal list reached once the real name is done.
        ShowPerSignetActivity seals = Flow.realName(Flow.process(), "孙明", id);
        RecyclerView list = Screens.view(seals, R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = Flow.row(list, 0);
        assertEquals("孙明印鉴", text(row, R.id.tv_name));
        // The prefix is stripped so the bare serial can be compared with tv_sn on the verification
        // screen.
        String serial = text(row, R.id.tv_sn).replace("序列号：", "");

        SignetVerifyActivity verify = verify(seals);
        assertEquals("孙明", text(verify, R.id.tv_name));
        // The expected sex and birth date are fixed, so these checks hold only for id numbers from
        // Flow.idCard that carry them.
        assertEquals("男", text(verify, R.id.tv_sex));
        assertEquals("1985-06-12", text(verify, R.id.tv_birth).trim());
        // Only the first 14 characters of the id show, and the rest is masked as four stars.
        assertEquals(id.substring(0, 14) + "****", text(verify, R.id.tv_id));
        assertEquals("孙明个人名章", text(verify, R.id.tv_signet_name));
        assertEquals(serial, text(verify, R.id.tv_sn));
        String chip = text(verify, R.id.tv_xinpian_num);
        assertTrue(chip.length() > 0);
        // The chip number must be shown and must differ from the serial.
        assertNotEquals(serial, chip);
        final ImageView image = verify.findViewById(R.id.iv_signet);
        // Glide loads the image later, so the test waits until the placeholder pic_photo has been
        // replaced by another drawable.
        assertTrue("the seal's image", Screens.until(() -> image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.pic_photo));
        // A fresh seal has no uses, so both the count and the records list are empty.
        assertEquals("0", text(verify, R.id.tv_count));
        assertEquals(0, ((RecyclerView) verify.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        Flow.click(verify, R.id.text_right);
        // While the company step has not begun, the right button leads on to the basic
        // information.
        assertTrue(Flow.next() instanceof BaseInfoLogActivity);
    }

    @Test
    public void thePersonalSealDrawsTheHoldersName() throws Exception {
        byte[] seal = sealImage("林晓梅");
        // Each call registers a new user with a new id number. Equal bytes for the same name and
        // different bytes for another name tie the image to the holder's name.
        assertArrayEquals(seal, sealImage("林晓梅"));
        assertFalse(Arrays.equals(seal, sealImage("林晓兰")));
    }

    /** A new user's personal seal image, fetched from where the verification screen pointed Glide. */
    private static byte[] sealImage(String name) throws Exception {
        Users.register();
        ImageView image = verify(Flow.realName(Flow.process(), name, Flow.idCard())).findViewById(R.id.iv_signet);
        // Glide keeps the loaded model in the private field "model" of the request set as the
        // view's tag. Reflection recovers that GlideUrl, so the test can download the same bytes
        // itself.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = ((GlideUrl) model.get(image.getTag())).toURL().openStream()) {
            return IOUtils.toByteArray(in);
        }
    }

    @Test
    public void signingWithTheSealIsCountedAndRecorded() {
        // Flow.applicationSigned returns the process screen after the company's application has
        // been signed.
        OnlyRegisterProcessActivity process = Flow.applicationSigned("孙氏软件有限公司");
        Flow.click(process, R.id.iv_real);
        SignetVerifyActivity verify = verify((ShowPerSignetActivity) Flow.next());
        // The one signing gives a count of 1 and one record named after the application pdf, dated
        // today as yyyy-MM-dd in the default time zone.
        assertEquals("1", text(verify, R.id.tv_count));
        RecyclerView records = Screens.view(verify, R.id.recyclerView);
        assertEquals(1, records.getAdapter().getItemCount());
        View record = Flow.row(records, 0);
        assertEquals("签署《企业设立登记申请书.pdf》", text(record, R.id.tv_name));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(record, R.id.tv_date));
        // The company step has begun: no way on to the basic information from here.
        assertEquals(View.GONE, verify.findViewById(R.id.text_right).getVisibility());
    }

    @Test
    public void realNameNeedsANameAndAValidIdCard() {
        Users.register();
        OnlyRegisterProcessActivity process = Flow.process();
        Flow.click(process, R.id.iv_real);
        Activity identity = Flow.next();
        Flow.click(identity, R.id.btn_confirm);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) identity.findViewById(R.id.edit_name)).setText("孙明");
        Flow.click(identity, R.id.btn_confirm);
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) identity.findViewById(R.id.edit_idcard)).setText("33010219850612");
        Flow.click(identity, R.id.btn_confirm);
        assertTrue("the refusal", Screens.until(() -> ShadowToast.showedToast("身份证号格式错误")));
        // The refused form stays open and no screen follows.
        assertNull(Screens.next(300));
    }
}
