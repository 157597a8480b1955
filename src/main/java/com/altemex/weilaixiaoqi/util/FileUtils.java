package com.altemex.weilaixiaoqi.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * The file at the path; null for an empty path.
     */
    public static File getFileByPath(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }
}
