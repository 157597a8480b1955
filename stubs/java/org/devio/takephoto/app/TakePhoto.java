// Stand-in for org.devio.takephoto.app.TakePhoto (TakePhoto library): picks a photo from the
// camera or the gallery through Android intents and hands the file back through
// TakeResultListener. Implemented by TakePhotoImpl; callers wrap it with
// TakePhotoInvocationHandler so each call is first checked for permissions.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.model.TResult;

public interface TakePhoto {
    /** Takes a photo with the camera app into outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Picks a photo from the gallery. */
    void onPickFromGallery();

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
