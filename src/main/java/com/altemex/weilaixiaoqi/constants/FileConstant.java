package com.altemex.weilaixiaoqi.constants;

import android.os.Environment;

/**
 * Where the app keeps its files: the KAR folder KarApplication creates on external storage.
 */
public class FileConstant {

    public static String filePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/KAR/";
    }
}
