/*
 * Stand-in for the "gateway" server of the contract-signing app (the real one cannot be had), its
 * PDF and image part (PDFBox and Java2D): text PDFs, PDFs from photos, page images, stamping, seal
 * images and certificate cards. Page positions are in the app's page space: a page is 793 units
 * wide (A4 at 96 dpi), so pages are rendered at 96 dpi. Text is written in the Chinese font of
 * Debian's fonts-droid-fallback; what that font lacks (Latin letters, digits) in a standard font.
 */
package gateway;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

final class Pdfs {

    static final double UNITS = 793;
    /** Debian's fonts-droid-fallback: Chinese and the other CJK glyphs, but no Latin letters or digits. */
    private static final File FONT_FILE = new File("/usr/share/fonts/truetype/droid/DroidSansFallbackFull.ttf");
    private static final Font FONT = font();
    /** What the Droid font lacks is written in a standard font. */
    private static final PDType1Font REGULAR = PDType1Font.HELVETICA;
    private static final PDType1Font BOLD = PDType1Font.HELVETICA_BOLD;
    private static final float MARGIN = 60;
    private static final Color RED = new Color(215, 30, 35);

    private Pdfs() {
    }

    private static Font font() {
        try {
            return Font.createFont(Font.TRUETYPE_FONT, FONT_FILE);
        } catch (FontFormatException | IOException e) {
            throw new IllegalStateException("the stand-in server needs the font " + FONT_FILE + " (fonts-droid-fallback)", e);
        }
    }

    /** An A4 PDF with a title and lines: Chinese in the Droid font, Latin letters and digits in a standard font. */
    static String textPdf(Store st, String title, List<String> lines) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            PDType0Font cjk = PDType0Font.load(doc, FONT_FILE);
            List<String> all = new ArrayList<>();
            for (String l : lines) all.addAll(wrap(cjk, l.replaceAll("\\p{Cntrl}", " ")));
            PDPageContentStream cs = null;
            float y = 0;
            for (int i = -1; i < all.size(); i++) {
                if (cs == null || y < MARGIN) {
                    if (cs != null) cs.close();
                    PDPage page = new PDPage(PDRectangle.A4);
                    doc.addPage(page);
                    cs = new PDPageContentStream(doc, page);
                    y = PDRectangle.A4.getHeight() - MARGIN - 10;
                }
                boolean head = i < 0;
                cs.beginText();
                cs.newLineAtOffset(MARGIN, y);
                for (String run : runs(head ? title : all.get(i))) {
                    cs.setFont(FONT.canDisplay(run.charAt(0)) ? cjk : head ? BOLD : REGULAR, head ? 18 : 11);
                    cs.showText(run);
                }
                cs.endText();
                y -= head ? 36 : 17;
            }
            cs.close();
            return save(st, doc);
        }
    }

    /** An A4 PDF with one photo per page, fitted inside the margins. */
    static String imagesPdf(Store st, List<String> images) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            for (String path : images) {
                PDImageXObject img = LosslessFactory.createFromImage(doc, image(st, path));
                PDPage page = new PDPage(PDRectangle.A4);
                doc.addPage(page);
                float w = PDRectangle.A4.getWidth() - 40, h = PDRectangle.A4.getHeight() - 40;
                float k = Math.min(w / img.getWidth(), h / img.getHeight());
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.drawImage(img, 20, PDRectangle.A4.getHeight() - 20 - img.getHeight() * k,
                            img.getWidth() * k, img.getHeight() * k);
                }
            }
            return save(st, doc);
        }
    }

    /** The page images of a stored PDF: {page PNG, thumbnail PNG} per page. */
    static List<String[]> pages(Store st, String pdf) {
        List<String[]> cached = st.pageCache.get(pdf);
        if (cached != null) return cached;
        byte[] bytes = st.files.get(pdf);
        if (bytes == null) throw new GatewayServer.Fail("文件不存在");
        List<String[]> out = new ArrayList<>();
        try (PDDocument doc = PDDocument.load(bytes)) {
            PDFRenderer r = new PDFRenderer(doc);
            for (int i = 0; i < doc.getNumberOfPages(); i++) {
                out.add(new String[]{png(st, "page", r.renderImageWithDPI(i, 96, ImageType.RGB)),
                        png(st, "page", r.renderImageWithDPI(i, 24, ImageType.RGB))});
            }
        } catch (IOException e) {
            throw new GatewayServer.Fail("PDF文件无法解析");
        }
        if (out.isEmpty()) throw new GatewayServer.Fail("PDF文件没有页面");
        st.pageCache.put(pdf, out);
        return out;
    }

    /** Draws every stamp of a document: new signed page images and a new signed PDF. */
    static void signDoc(Store st, Store.Doc d) throws IOException {
        String time = Store.now();
        for (int i = 0; i < d.pages.size(); i++) {
            Store.Page p = d.pages.get(i);
            BufferedImage page = image(st, p.docPath);
            double k = page.getWidth() / UNITS;
            Graphics2D g = page.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            boolean any = false;
            for (Store.Stamp s : d.stamps) {
                if (s.page != i) continue;
                double[] at = place(s, page.getHeight() / k);
                g.drawImage(image(st, s.image), (int) (at[0] * k), (int) (at[1] * k), (int) (s.w * k), (int) (s.h * k), null);
                any = true;
            }
            g.dispose();
            if (any) {
                p.signPath = png(st, "page", page);
                p.signThumbPath = png(st, "page", scaled(page, 4));
                p.signTime = time;
            }
        }
        try (PDDocument doc = PDDocument.load(st.files.get(d.pdfPath))) {
            Map<String, PDImageXObject> images = new HashMap<>();
            for (Store.Stamp s : d.stamps) {
                PDPage page = doc.getPage(s.page);
                PDRectangle box = page.getCropBox();
                float k = (float) (box.getWidth() / UNITS);
                double[] at = place(s, box.getHeight() / k);
                PDImageXObject img = images.get(s.image);
                if (img == null) {
                    img = LosslessFactory.createFromImage(doc, image(st, s.image));
                    images.put(s.image, img);
                }
                try (PDPageContentStream cs = new PDPageContentStream(doc, page, PDPageContentStream.AppendMode.APPEND, true, true)) {
                    cs.drawImage(img, box.getLowerLeftX() + (float) at[0] * k,
                            box.getUpperRightY() - (float) (at[1] + s.h) * k, (float) s.w * k, (float) s.h * k);
                }
            }
            d.signedPdf = save(st, doc);
        }
    }

    /** The top-left corner of a stamp, kept inside a page of the given height in units. */
    private static double[] place(Store.Stamp s, double height) {
        return new double[]{Math.max(0, Math.min(UNITS - s.w, s.cx - s.w / 2)),
                Math.max(0, Math.min(height - s.h, s.cy - s.h / 2))};
    }

    /** A red seal image: round (company: name along the rim, a star, the kind below) or square (name). */
    static String seal(Store st, boolean round, String name, String kind) throws IOException {
        int n = round ? 220 : 160;
        BufferedImage img = new BufferedImage(n, n, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(RED);
        g.setStroke(new BasicStroke(round ? 6 : 8));
        Font font = FONT.deriveFont(Font.BOLD, round ? 22f : 30f);
        double c = n / 2.0;
        if (round) {
            g.drawOval(4, 4, n - 8, n - 8);
            Polygon star = new Polygon();
            for (int i = 0; i < 10; i++) {
                double r = i % 2 == 0 ? 30 : 12, a = -Math.PI / 2 + i * Math.PI / 5;
                star.addPoint((int) (c + r * Math.cos(a)), (int) (c + r * Math.sin(a)));
            }
            g.fill(star);
            double sweep = Math.toRadians(Math.min(270, 18 * name.length()));
            for (int i = 0; i < name.length(); i++) {
                AffineTransform old = g.getTransform();
                g.rotate(-sweep / 2 + sweep * (i + 0.5) / name.length(), c, c);
                TextLayout ch = text(g, font, String.valueOf(name.charAt(i)));
                ch.draw(g, (float) (c - ch.getAdvance() / 2.0), 22 + ch.getAscent());
                g.setTransform(old);
            }
            TextLayout k = text(g, font.deriveFont(16f), kind);
            k.draw(g, (float) (c - k.getAdvance() / 2.0), (float) (c + 62));
        } else {
            g.drawRect(6, 6, n - 12, n - 12);
            TextLayout t = text(g, font, name);
            if (t.getAdvance() > n - 30) t = text(g, font.deriveFont((float) Math.max(10, 30.0 * (n - 30) / t.getAdvance())), name);
            t.draw(g, (float) (c - t.getAdvance() / 2.0), (float) (c + t.getAscent() / 2.0 - 4));
        }
        g.dispose();
        return png(st, "seal", img);
    }

    /** A certificate card (licence, tax, bank, social security) with a title and lines. */
    static String card(Store st, String title, List<String> lines) throws IOException {
        BufferedImage img = new BufferedImage(640, 420, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 640, 420);
        g.setColor(new Color(20, 60, 140));
        g.setStroke(new BasicStroke(6));
        g.drawRect(10, 10, 620, 400);
        text(g, FONT.deriveFont(Font.BOLD, 28f), title).draw(g, 40, 70);
        g.setColor(Color.DARK_GRAY);
        int y = 130;
        for (String l : lines) {
            text(g, FONT.deriveFont(18f), l).draw(g, 40, y);
            y += 36;
        }
        g.dispose();
        return png(st, "img", img);
    }

    static BufferedImage image(Store st, String path) throws IOException {
        byte[] b = path == null ? null : st.files.get(path);
        BufferedImage img = b == null ? null : ImageIO.read(new ByteArrayInputStream(b));
        if (img == null) throw new GatewayServer.Fail("图片不存在或无法读取");
        return img;
    }

    static String png(Store st, String dir, BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return st.put(dir, "png", out.toByteArray());
    }

    private static BufferedImage scaled(BufferedImage img, int by) {
        BufferedImage out = new BufferedImage(Math.max(1, img.getWidth() / by), Math.max(1, img.getHeight() / by), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return out;
    }

    private static String save(Store st, PDDocument doc) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.save(out);
        return st.put("pdf", "pdf", out.toByteArray());
    }

    /** Text cut where it changes between what the Droid font has and what it lacks. */
    private static List<String> runs(String s) {
        List<String> out = new ArrayList<>();
        for (int i = 0, j; i < s.length(); i = j) {
            boolean has = FONT.canDisplay(s.charAt(i));
            j = i + 1;
            while (j < s.length() && FONT.canDisplay(s.charAt(j)) == has) j++;
            out.add(s.substring(i, j));
        }
        return out;
    }

    /** A line of an image in the font (a derived Droid font); what it lacks in the standard sans-serif. */
    private static TextLayout text(Graphics2D g, Font f, String s) {
        AttributedString a = new AttributedString(s);
        Font latin = new Font(Font.SANS_SERIF, f.getStyle(), 1).deriveFont(f.getSize2D());
        int at = 0;
        for (String run : runs(s)) {
            a.addAttribute(TextAttribute.FONT, FONT.canDisplay(run.charAt(0)) ? f : latin, at, at + run.length());
            at += run.length();
        }
        return new TextLayout(a.getIterator(), g.getFontRenderContext());
    }

    /** The width of PDF text at size 1000, each run in its font. */
    private static float width(PDFont cjk, String s) throws IOException {
        float w = 0;
        for (String run : runs(s)) w += (FONT.canDisplay(run.charAt(0)) ? cjk : REGULAR).getStringWidth(run);
        return w;
    }

    private static List<String> wrap(PDFont cjk, String s) throws IOException {
        List<String> out = new ArrayList<>();
        float max = (PDRectangle.A4.getWidth() - 2 * MARGIN) * 1000 / 11;
        while (width(cjk, s) > max) {
            int cut = s.length();
            while (cut > 1 && width(cjk, s.substring(0, cut)) > max) cut--;
            int space = s.lastIndexOf(' ', cut);
            if (space > 0) cut = space;
            out.add(s.substring(0, cut));
            s = s.substring(cut).trim();
        }
        out.add(s);
        return out;
    }
}
