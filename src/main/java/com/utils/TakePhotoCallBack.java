/*
 * Lifecycle calls are forwarded to one lazily created TakePhotoImpl, so it can save and restore
 * its own state and receive the activity results. The three-argument show has to be used to set
 * the selection limit and the result listener before the sheet appears. Each outcome of TakePhoto
 * (success, failure or cancel) is passed to the listener once and then closes the sheet.
 */
package com.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

import java.io.File;

/**
 * Base of the photo bottom sheets: shows the sheet, lets the subclass open the camera or the
 * gallery through TakePhoto, and hands the result to the OnChoosePhoneResult given to show. The
 * sheet stays open while the camera or gallery runs, so its onActivityResult gets the answer; it
 * closes itself once the result is handed over.
 */
public abstract class TakePhotoCallBack extends BottomSheetDialogFragment implements TakePhoto.TakeResultListener {

    public interface OnChoosePhoneResult {
        void onHandlerSuccess(TResult result);

        void onHandlerFailure(String msg);

        void onHandlerCancel();
    }

    /**
     * With the default of 1 the gallery opens for a single pick.
     */
    private int maxSelectNum = 1;
    /**
     * This is null when the sheet was opened through the plain show(manager, tag), and then every
     * outcome is skipped but the sheet still closes.
     */
    private OnChoosePhoneResult onChoosePhoneResult;
    private TakePhoto takePhoto;

    public void show(FragmentManager manager, int maxSelectNum, OnChoosePhoneResult onChoosePhoneResult) {
        this.maxSelectNum = maxSelectNum;
        this.onChoosePhoneResult = onChoosePhoneResult;
        // The fragment tag is the subclass's simple name.
        show(manager, getClass().getSimpleName());
    }

    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The fragment acts both as the host that starts activities and as the listener that
            // receives the outcome. Creating it lazily means onCreate, onSaveInstanceState and
            // onActivityResult all reach the same instance.
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State restored here reaches TakePhoto before any activity result is delivered to it.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    /** Takes one photo into a new file in the app's cache dir. */
    public void openCamera() {
        // Every shot gets a new file named by the current time in milliseconds under photo/ in the
        // cache directory. The fragment must be attached, since getActivity() is used.
        File file = new File(getActivity().getCacheDir(), "photo/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        getTakePhoto().onPickFromCapture(Uri.fromFile(file));
    }

    /** Picks up to the maxSelectNum given to show from the gallery. */
    public void openDcimMuti() {
        // A limit above 1 opens multi-pick capped at that limit, while 1, 0 or a negative limit
        // all open the single picker.
        if (maxSelectNum > 1) {
            getTakePhoto().onPickMultiple(maxSelectNum);
        } else {
            getTakePhoto().onPickFromGallery();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result is what makes TakePhoto call takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        if (onChoosePhoneResult != null) {
            onChoosePhoneResult.onHandlerSuccess(result);
        }
        // The result can arrive after the host has saved its state, where a plain dismiss would
        // throw, so the variant that allows state loss is used.
        dismissAllowingStateLoss();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        if (onChoosePhoneResult != null) {
            onChoosePhoneResult.onHandlerFailure(msg);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void takeCancel() {
        if (onChoosePhoneResult != null) {
            onChoosePhoneResult.onHandlerCancel();
        }
        dismissAllowingStateLoss();
    }
}
