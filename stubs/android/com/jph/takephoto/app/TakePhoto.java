/*
 * Stand-in for the TakePhoto library (not served by any registry here): takes a photo with the
 * camera or picks images from the gallery and reports them through TakeResultListener. The owner
 * must pass its onCreate, onSaveInstanceState and onActivityResult on.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

public interface TakePhoto {

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    /** Takes one photo with the camera into the given file Uri. */
    void onPickFromCapture(Uri outPutUri);

    /** Picks up to limit images from the gallery. */
    void onPickMultiple(int limit);

    /** Picks one image from the gallery. */
    void onPickFromGallery();

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
