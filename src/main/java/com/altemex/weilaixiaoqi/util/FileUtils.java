package com.altemex.weilaixiaoqi.util;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /** The file at the path, or null for an empty path. */
    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }
}
