/*
 * Stand-in for the TakePhoto library (not served by any registry here): the camera is asked for
 * with MediaStore.ACTION_IMAGE_CAPTURE, writing to the given file Uri; the gallery with ACTION_GET_CONTENT. Picked content Uris are
 * copied into the cache dir so that every TImage has a file path.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoImpl implements TakePhoto {
    private static final int CODE_CAPTURE = 1008;
    private static final int CODE_PICK = 1009;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    /** File the camera writes to; kept across recreation. */
    private String capturePath;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        File file = new File(outPutUri.getPath());
        capturePath = file.getAbsolutePath();
        // A file Uri, as the app passes it: MyApplication lifts the VM policy that would refuse it.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        start(intent, CODE_CAPTURE, "没有可用的相机");
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, CODE_PICK, "没有可用的相册");
    }

    @Override
    public void onPickFromGallery() {
        onPickMultiple(1);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // No compressed copies are made (see CompressConfig).
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        // The system gallery is always used (see TakePhotoOptions).
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString("takephoto_capture");
            limit = savedInstanceState.getInt("takephoto_limit", 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("takephoto_capture", capturePath);
        outState.putInt("takephoto_limit", limit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != CODE_CAPTURE && requestCode != CODE_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        if (requestCode == CODE_CAPTURE) {
            images.add(new TImage(capturePath));
            listener.takeSuccess(new TResult(images));
            return;
        }
        try {
            for (Uri uri : pickedUris(data)) {
                // The system picker can return more images than limit, and this stub silently
                // drops the ones past it. The library's own multi-pick screen instead stops the
                // user once the limit is reached.
                if (images.size() < limit) {
                    images.add(new TImage(toFilePath(uri, images.size())));
                }
            }
        } catch (IOException e) {
            listener.takeFail(new TResult(images), "读取图片失败");
            return;
        }
        if (images.isEmpty()) {
            listener.takeFail(new TResult(images), "没有选中图片");
        } else {
            listener.takeSuccess(new TResult(images));
        }
    }

    private void start(Intent intent, int requestCode, String noAppMsg) {
        try {
            contextWrap.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(new ArrayList<TImage>()), noAppMsg);
        }
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** A file Uri gives its path; any other Uri is copied into the cache dir. */
    private String toFilePath(Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Activity activity = contextWrap.getActivity();
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(activity.getContentResolver().getType(uri));
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index + "." + (ext == null ? "jpg" : ext));
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
