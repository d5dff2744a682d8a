/*
 * Walks the template path: open a template's preview from the signing home, fill in its fields,
 * and check that the signing screen gets a generated PDF containing the typed values. The user is
 * made first so the screens have someone signed in. The PDF is fetched from the server and
 * searched as text with PDFBox.
 */
package com.example.jgxixin.signing;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.bean.sign.SignTemplates;
import com.example.jgxixin.http.Config;
import com.example.jgxixin.view.activity.signpact.PactParentActivity;
import com.example.jgxixin.view.activity.signpact.PactSignActivity;
import com.example.jgxixin.view.activity.signpact.SignFillInActivity;
import com.example.jgxixin.view.activity.signpact.SignPactPreviewActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TemplateTest {

    @Test
    public void previewsATemplateFillsItAndStartsItsSigning() throws Exception {
        Documents.user(null);
        PactParentActivity parent = Robolectric.buildActivity(PactParentActivity.class).setup().get();
        // ly_sign_home opens the rental preview and ly_pac_moban opens the labour one, and
        // preview() waits for each.
        parent.findViewById(R.id.ly_sign_home).performClick();
        SignPactPreviewActivity rental = preview();
        assertEquals("租房合同预览", title(rental));
        parent.findViewById(R.id.ly_pac_moban).performClick();
        SignPactPreviewActivity labour = preview();
        assertEquals("劳动合同预览", title(labour));

        labour.findViewById(R.id.text_right).performClick();
        SignFillInActivity fill = (SignFillInActivity) Screens.next(Documents.WAIT);
        assertEquals("劳动合同", title(fill));
        RecyclerView rows = fill.findViewById(R.id.rv_fill_in);
        // The idle lets the fill-in list bind its rows, so positions 0 and 6 have view holders.
        Screens.idle(100);
        ((EditText) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.et_fill_value)).setText("杭州钱氏科技有限公司");
        ((EditText) rows.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.et_fill_value)).setText("8000");
        fill.findViewById(R.id.text_right).performClick();

        PactSignActivity pact = (PactSignActivity) Screens.next(Documents.WAIT);
        // The file name is the template's title with .pdf added.
        assertEquals("劳动合同.pdf", ((TextView) pact.findViewById(R.id.tv_file_name)).getText().toString());
        SignTemplates made = (SignTemplates) pact.getIntent().getSerializableExtra("pactbean");
        assertTrue(((RecyclerView) pact.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        String text;
        // The generated PDF is read from LoadImg plus its path, and try-with-resources closes both
        // the stream and the document.
        try (InputStream in = new URL(Config.LoadImg + made.getPdfPath()).openStream(); PDDocument pdf = PDDocument.load(in)) {
            text = new PDFTextStripper().getText(pdf);
        }
        // Each filled value appears after "Item" and its row position, so row 6's value shows as
        // "Item 6: 8000". The extracted text is used as the failure message.
        assertTrue(text, text.contains("Item 0: 杭州钱氏科技有限公司") && text.contains("Item 6: 8000"));
    }

    private static SignPactPreviewActivity preview() {
        SignPactPreviewActivity preview = (SignPactPreviewActivity) Screens.next(Documents.WAIT);
        RecyclerView pages = Screens.view(preview, R.id.recyclerView);
        // preview() returns only after the preview shows at least one page.
        Screens.until(() -> pages.getAdapter().getItemCount() > 0);
        return preview;
    }

    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_headmiddle)).getText().toString();
    }
}
