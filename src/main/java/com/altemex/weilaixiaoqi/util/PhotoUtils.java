package com.altemex.weilaixiaoqi.util;

import android.net.Uri;

import com.altemex.weilaixiaoqi.constants.FileConstant;

import org.devio.takephoto.app.TakePhoto;

import java.io.File;

/**
 * Starts picking a photo: type 1 takes one with the camera (into the app's folder), 0 picks one
 * from the gallery. The result reaches the TakePhoto's listener.
 */
public class PhotoUtils {

    public static void click(TakePhoto takePhoto, int type) {
        if (type == 1) {
            File file = new File(FileConstant.filePath() + "photo/" + System.currentTimeMillis() + ".jpg");
            file.getParentFile().mkdirs();
            takePhoto.onPickFromCapture(Uri.fromFile(file));
        } else {
            takePhoto.onPickFromGallery();
        }
    }
}
