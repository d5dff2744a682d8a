/*
 * Checks the sender's stamping: a new user with no sign password is sent to set one first, a wrong
 * password keeps the screen open, and a stamped page stored on the server holds clearly more red
 * than the unsigned page. The class's Config qualifiers fix the screen size and density. red()
 * downloads an image from the same base address the app uses and counts strongly red pixels.
 */
package com.example.jgxixin.signing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.bean.sign.PicRequstBean;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.signpact.SignDetailAct;
import com.example.jgxixin.view.activity.signpact.SignDetailStampActivity;
import com.example.jgxixin.view.activity.user.ResetSignAndLoginPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SenderStampTest {

    @Test
    public void setsSignPasswordThenSignsAndThePageShowsTheSeal() throws Exception {
        String receiver = Documents.user("李四");
        Documents.user("张三");
        // A freshly made user reports "0" for having a sign password, which sends the stamp tap to
        // the password setup.
        Screens.until(() -> "0".equals(SPUtils.getHasSignPsd()));
        SignDetailStampActivity stamp = Documents.send("租赁协议", receiver);
        assertEquals(View.VISIBLE, stamp.findViewById(R.id.iv_sign).getVisibility());

        stamp.findViewById(R.id.text_right).performClick();
        // Tapping neadpay on the dialog opened by the stamp tap starts
        // ResetSignAndLoginPwdActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        Activity reset = Screens.next(Documents.WAIT);
        assertTrue(reset instanceof ResetSignAndLoginPwdActivity);
        assertEquals("设置签署密码", ((TextView) reset.findViewById(R.id.tv_headmiddle)).getText().toString());
        Documents.setPassword(reset);
        assertEquals("签署密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        // The stamping screen stayed open during the setup, so the same instance is stamped with
        // the new password.
        Documents.stamp(stamp, Documents.SIGN_PASSWORD);
        assertTrue(stamp.isFinishing());

        // The unsigned first page comes from the document the stamping screen was started with.
        // The detail screen opened with "2" shows the stored pages, and tapping the first page
        // opens a viewer whose image_urls extra holds the stamped page.
        String page = ((PicRequstBean.DataBean) stamp.getIntent().getSerializableExtra("picbean")).signDocumentPages.get(0).docPath;
        SignDetailAct detail = Documents.detail(Documents.id(stamp), "2");
        RecyclerView pages = Screens.view(detail, R.id.detail_gridlist);
        Screens.until(() -> pages.findViewHolderForAdapterPosition(0) != null);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        ArrayList<String> shown = Screens.next(Documents.WAIT).getIntent().getStringArrayListExtra("image_urls");
        assertNotEquals(page, shown.get(0));
        // The stamped page must have a different path and more than 500 more red pixels than the
        // original.
        assertTrue(red(shown.get(0)) > red(page) + 500);
    }

    @Test
    public void wrongSignPasswordIsRefused() {
        String receiver = Documents.user("李四");
        Documents.user("张三");
        Documents.signPassword();
        SignDetailStampActivity stamp = Documents.send("采购合同", receiver);
        // Any password other than SIGN_PASSWORD gets the refusal toast, and the password dialog
        // stays up.
        Documents.stamp(stamp, "135799");
        assertEquals("签署密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(stamp.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Red pixels of a stored image, fetched as the app fetches images. */
    private static int red(String path) throws Exception {
        BufferedImage img;
        try (InputStream in = new URL(com.example.jgxixin.http.Config.LoadImg + path).openStream()) {
            img = ImageIO.read(in);
        }
        int n = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                // Shift binds tighter than &, so these read the red, green and blue bytes. A pixel
                // such as 0xFFD03020 (red 208, green 48, blue 32) counts, while white or black
                // never does.
                if ((rgb >> 16 & 0xff) > 150 && (rgb >> 8 & 0xff) < 100 && (rgb & 0xff) < 100) {
                    n++;
                }
            }
        }
        return n;
    }
}
