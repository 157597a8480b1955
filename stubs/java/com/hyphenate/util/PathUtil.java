// Stand-in for com.hyphenate.util.PathUtil of the Hyphenate (Easemob) IM SDK: the per-user folders
// of the IM client. EMClient.init sets the base folder (the app's files dir); the voice folder is
// <base>/<current user>/voice.
package com.hyphenate.util;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File baseDir;

    public static PathUtil getInstance() {
        return instance;
    }

    public void initDirs(File baseDir) {
        this.baseDir = baseDir;
    }

    public File getVoicePath() {
        return new File(new File(baseDir, String.valueOf(EMClient.getInstance().getCurrentUser())), "voice");
    }
}
