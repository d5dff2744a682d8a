/*
 * Replaces the media content provider with Media, so SelectFilesActivity lists a chosen set of
 * files. Media keeps each file as a row of path, name, size, modified time and MIME type, and
 * query returns the rows whose MIME type is among the selection args, with values in the order the
 * projection asks for. One test expects only the document to be listed and, once picked, to start
 * PactSignActivity carrying its name; the other expects a file whose display name has no dot to be
 * listed too.
 */
package com.example.jgxixin.signing;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.signpact.PactSignActivity;
import com.example.jgxixin.view.activity.signpact.SelectFilesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class LocalFileTest {

    /** The device's media index: files on disk with their MIME types, answered by MIME type. */
    public static class Media extends ContentProvider {
        /**
         * Each entry holds path, display name, size, modified seconds and MIME type at indexes 0
         * to 4; tests may add entries directly.
         */
        final List<Object[]> files = new ArrayList<>();

        void add(File file, String mime) {
            // lastModified is in milliseconds, and dividing by 1000 gives the seconds that
            // DATE_MODIFIED holds.
            files.add(new Object[]{file.getPath(), file.getName(), file.length(), file.lastModified() / 1000, mime});
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] f : files) {
                // The selection text is ignored; a row is kept only when its MIME type is one of
                // the args.
                if (!Arrays.asList(args).contains(f[4])) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Each requested column is found by its position among the four known columns,
                    // so only projections made of DATA, DISPLAY_NAME, SIZE and DATE_MODIFIED can
                    // be answered.
                    row[i] = f[Arrays.asList(MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME,
                            MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED).indexOf(projection[i])];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static File file(String name, String content) throws IOException {
        // Written to the app's external files dir, so the path stored in Media points at a real
        // file with a real length.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(content.getBytes("UTF-8"));
        }
        return f;
    }

    @Test
    public void listsTheDevicesDocumentsAndAChosenOneStartsASigning() throws IOException {
        Media media = new Media();
        media.add(file("租赁合同.docx", "PK contract text"), "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        media.add(file("notes.txt", "a note"), "text/plain");
        // Registered under the authority "media", the one MediaStore URIs use, so the screen's
        // queries reach this provider.
        ShadowContentResolver.registerProviderInternal("media", media);
        Users.register();

        SelectFilesActivity select = Robolectric.buildActivity(SelectFilesActivity.class).setup().get();
        // Only one row is expected, so the text/plain file must not be among the MIME types the
        // screen asks for.
        assertEquals(1, Signers.rows(select, R.id.recyclerView));
        Signers.click(Signers.row(select, R.id.recyclerView, 0));
        // Picking a row opens a confirm dialog, and neadpay goes on to start a signing.
        Signers.click(ShadowDialog.getLatestDialog().findViewById(R.id.neadpay));

        // Waits up to 15 seconds for the next started screen, which must be PactSignActivity.
        Activity pact = Screens.next(15000);
        assertTrue(pact instanceof PactSignActivity);
        Signers.answered();
        // The file's own name, extension included, becomes the document name.
        assertEquals("租赁合同.docx", ((EditText) pact.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals(1, Signers.rows(pact, R.id.recyclerView));
    }

    @Test
    public void aDocumentWhoseShownNameHasNoDotIsListed() throws IOException {
        Media media = new Media();
        File pdf = file("报价单.pdf", "%PDF-1.4");
        // Added directly, so the display name differs from the file name on disk and has no dot.
        media.files.add(new Object[]{pdf.getPath(), "报价单", pdf.length(), pdf.lastModified() / 1000, "application/pdf"});
        ShadowContentResolver.registerProviderInternal("media", media);

        SelectFilesActivity select = Robolectric.buildActivity(SelectFilesActivity.class).setup().get();
        assertEquals(1, Signers.rows(select, R.id.recyclerView));
        assertEquals("报价单", ((TextView) Signers.row(select, R.id.recyclerView, 0).findViewById(R.id.tv_name)).getText().toString());
    }
}
