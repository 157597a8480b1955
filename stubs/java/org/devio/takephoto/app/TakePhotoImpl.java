// Stand-in for org.devio.takephoto.app.TakePhotoImpl (TakePhoto library): starts the camera app
// (ACTION_IMAGE_CAPTURE into the given Uri) or the gallery (ACTION_PICK of an image) from the
// fragment, and turns the result that the fragment forwards to onActivityResult into a file path:
// a file Uri is used as it is, a content Uri is copied into <cache>/takephoto/. No crop and no
// compression, so TImage's compress path is null.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int RC_PICK_FROM_CAPTURE = 1002;
    private static final int RC_PICK_FROM_GALLERY = 1005;
    private static final String KEY_OUT_PUT_URI = "takephoto.outPutUri";

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private Uri outPutUri;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        // The Uri reaches the camera app exactly as given. On newer Android versions the library
        // first turns a file Uri into a FileProvider content Uri.
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        start(intent, RC_PICK_FROM_CAPTURE);
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, RC_PICK_FROM_GALLERY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(KEY_OUT_PUT_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUT_PUT_URI, outPutUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_FROM_CAPTURE && requestCode != RC_PICK_FROM_GALLERY) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        Uri uri = requestCode == RC_PICK_FROM_CAPTURE ? outPutUri : (data != null ? data.getData() : null);
        if (resultCode != Activity.RESULT_OK || uri == null) {
            listener.takeFail(new TResult(null), "no picture was taken");
            return;
        }
        try {
            listener.takeSuccess(new TResult(new TImage(toFilePath(uri), null)));
        } catch (IOException e) {
            listener.takeFail(new TResult(null), "the picture can't be read: " + e.getMessage());
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            contextWrap.getFragment().startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(new TResult(null), "no app can pick the picture");
        }
    }

    private String toFilePath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = contextWrap.getActivity();
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "takephoto");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("can't open " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
