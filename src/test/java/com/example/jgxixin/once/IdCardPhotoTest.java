/*
 * Tests the ID-card scan path that starts from the legal-person screen. With the camera permission
 * granted, choosing scan opens the OCR screen. The test then starts its preview by driving the
 * fake surface holder's callbacks by hand, takes a picture, and expects the screen to finish with
 * exactly one idcard_ jpg in its files dir. A refused permission must give a toast and open no
 * screen. A third test checks that recreating the screen drops the open sheet and that rows can
 * still be added afterwards. chooseScan holds the tap sequence the first two tests share.
 */
package com.example.jgxixin.once;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.IdCardOcrActivity;
import com.example.jgxixin.onlyrunone.activity.LegalPersonActivity;
import com.example.jgxixin.onlyrunone.widgets.CameraSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class IdCardPhotoTest {

    @Test
    public void scanShowsThePreviewAndTakesAPicture() {
        // The grant must come before chooseScan; otherwise tapping scan goes down the
        // permission-request path used by aRefusedCameraSaysSo instead of opening the OCR screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LegalPersonActivity legal = Robolectric.buildActivity(LegalPersonActivity.class).setup().get();
        chooseScan(legal);
        Activity ocr = Screens.next(3000);
        assertTrue(ocr instanceof IdCardOcrActivity);
        assertTrue(ocr.findViewById(R.id.rectOnCamera).isShown());

        CameraSurfaceView preview = ocr.findViewById(R.id.cameraSurfaceView);
        // Robolectric's SurfaceView never makes a surface by itself, so surfaceCreated goes to
        // every registered callback and a 720x1280 change is emitted. The preview's camera is only
        // expected to be previewing after both have run.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) {
            c.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, 720, 1280);
        // The camera is read by reflection from the preview's field named "camera".
        Camera camera = (Camera) Steps.field(preview, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        Steps.tap(ocr.findViewById(R.id.btn_takePic));
        assertTrue(ocr.isFinishing());
        // The filter keeps only names that start with idcard_ and end with .jpg, so the count of 1
        // ignores any other files in the dir.
        File[] photos = ocr.getFilesDir().listFiles((dir, name) -> name.startsWith("idcard_") && name.endsWith(".jpg"));
        assertEquals(1, photos.length);
    }

    @Test
    public void aRefusedCameraSaysSo() {
        // No permission is granted here, so choosing scan leads to a request that the test then
        // answers itself.
        LegalPersonActivity legal = Robolectric.buildActivity(LegalPersonActivity.class).setup().get();
        chooseScan(legal);
        ShadowActivity.PermissionsRequest asked = shadowOf(legal).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The refusal is delivered by calling onRequestPermissionsResult directly, with the
        // request code and permissions the shadow recorded.
        legal.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Screens.idle(200);
        assertEquals("请打开相机权限", ShadowToast.getTextOfLatestToast());
        // A null from Screens.next shows that no OCR screen followed the refusal.
        assertNull(Screens.next(300));
    }

    @Test
    public void aTurnedScreenDropsTheOpenSheetAndAddsRowsAfterwards() {
        ActivityController<LegalPersonActivity> screen = Robolectric.buildActivity(LegalPersonActivity.class).setup();
        Steps.freshTaps();
        Steps.tap(screen.get().findViewById(R.id.iv_add));
        Screens.idle(200);
        // recreate tears down the activity with the sheet still open and builds a new instance,
        // and the latest dialog must no longer be showing.
        screen.recreate();
        Screens.idle(200);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // screen.get() now returns the new instance, so the row count and the next taps use its
        // views, not the old ones.
        LegalPersonActivity legal = screen.get();
        int rows = ((RecyclerView) legal.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        Steps.tap(legal.findViewById(R.id.iv_add));
        Screens.idle(200);
        // The take_finger item of the sheet adds one row, as the rows + 1 check shows.
        Steps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.editheadpicture_take_finger));
        assertEquals(rows + 1, ((RecyclerView) legal.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** "+" then "扫描" in the bottom sheet. */
    private static void chooseScan(Activity legal) {
        Steps.freshTaps();
        Steps.tap(legal.findViewById(R.id.iv_add));
        // The idle lets the sheet come up before its scan item is looked up in the latest dialog.
        Screens.idle(200);
        Steps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.editheadpicture_from_scan));
        Screens.idle(200);
    }
}
