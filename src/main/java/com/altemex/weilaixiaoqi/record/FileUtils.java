/*
 * Builds absolute paths for PCM, WAV and Opus audio files under a uniskar folder and creates each
 * folder on first use: PCM and Opus folders sit on external storage, and the WAV folder sits under
 * FileConstant.filePath(). Also lists the PCM and WAV folders and encodes PCM bytes into an Opus
 * file with UniCodec. createOpus gets its target from getOpusFileAbsolutePath, so the same name
 * and mount checks apply to it. Every method is static, and the class keeps no state beyond
 * rootPath and the path prefixes fixed at load time.
 */
package com.altemex.weilaixiaoqi.record;

import android.os.Environment;
import android.text.TextUtils;

import cn.yunzhisheng.utils.codec.UniCodec;

import com.altemex.weilaixiaoqi.constants.FileConstant;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils {

    /**
     * Read only when the path constants below are initialized.
     */
    private static String rootPath = "uniskar";
    /**
     * These prefixes are fixed when the class loads, so a later setRootPath call leaves them
     * unchanged. With the default root they read /uniskar/pcm/ and /uniskar/wav/.
     */
    private static final String AUDIO_PCM_BASEPATH = "/" + rootPath + "/pcm/";
    private static final String AUDIO_WAV_BASEPATH = "/" + rootPath + "/wav/";
    /**
     * Opus files share the /wav/ folder, so getWavFiles also returns any .opus files written by
     * createOpus.
     */
    private static final String AUDIO_OPUS_BASEPATH = "/" + rootPath + "/wav/";

    private static void setRootPath(String root) {
        rootPath = root;
    }

    /**
     * Encodes the first length bytes of pcmBytes in a single UniCodec.deal call and writes the
     * result to <name>.opus. If length exceeds the array, Arrays.copyOf pads the copy with zero
     * bytes. A negative length throws NegativeArraySizeException, which is not caught here.
     */
    public static void createOpus(byte[] pcmBytes, int length, String filename) {
        File file = new File(getOpusFileAbsolutePath(filename));
        // The existing file is removed first, so a failed encode leaves no old audio behind. If
        // deal returns null, the new file stays empty.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        DataOutputStream output = null;
        UniCodec encoder = new UniCodec(true);
        try {
            fos = new FileOutputStream(file);
            output = new DataOutputStream(fos);

            byte[] opusBytes = encoder.deal(Arrays.copyOf(pcmBytes, length));
            if (opusBytes != null) {
                output.write(opusBytes);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The I/O errors above are only printed, so the caller gets no result either way. The
            // encoder is released first, and any failure of release is ignored.
            if (encoder != null) {
                try {
                    encoder.release();
                } catch (Exception e) {
                }
            }

            // Closing output also closes fos, which makes the later fos.close() a harmless repeat.
            // The separate fos close still matters when the DataOutputStream was never built.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rejects both null and "" through TextUtils.isEmpty, whereas the WAV and Opus variants reject
     * only null. For example, "take1" gives <external storage>/uniskar/pcm/take1.pcm, while
     * "take1.pcm" is kept as it is. The suffix test is case-sensitive, so "a.PCM" becomes
     * "a.PCM.pcm".
     */
    public static String getPcmFileAbsolutePath(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("fileName isEmpty");
        }
        if (!isSdcardExit()) {
            throw new IllegalStateException("sd card no found");
        }
        String mAudioAbsolutePath = "";
        if (FileUtils.isSdcardExit()) {
            if (!fileName.endsWith(".pcm")) {
                fileName = fileName + ".pcm";
            }
            String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_PCM_BASEPATH;
            File file = new File(fileBasePath);
            // Creates the folder tree on first use, so the parent of the returned path exists when
            // a writer opens it.
            if (!file.exists()) {
                file.mkdirs();
            }
            mAudioAbsolutePath = fileBasePath + fileName;
        }
        return mAudioAbsolutePath;
    }

    /**
     * Follows the same steps as the PCM variant, but an empty name passes and yields a file named
     * ".wav". The base folder comes from FileConstant.filePath() rather than from the external
     * storage directory.
     */
    public static String getWavFileAbsolutePath(String fileName) {
        if (null == fileName) {
            throw new NullPointerException("fileName can't be null");
        }
        if (!isSdcardExit()) {
            throw new IllegalStateException("sd card no found");
        }
        String mAudioAbsolutePath = "";
        if (FileUtils.isSdcardExit()) {
            if (!fileName.endsWith(".wav")) {
                fileName = fileName + ".wav";
            }
            String fileBasePath = FileConstant.filePath() + AUDIO_WAV_BASEPATH;
            File file = new File(fileBasePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            mAudioAbsolutePath = fileBasePath + fileName;
        }
        return mAudioAbsolutePath;
    }

    /**
     * createOpus relies on this method for its target, so it throws before any encoding starts
     * when the name is null or storage is not mounted.
     */
    public static String getOpusFileAbsolutePath(String fileName) {
        if (null == fileName) {
            throw new NullPointerException("fileName can't be null");
        }
        if (!isSdcardExit()) {
            throw new IllegalStateException("sd card no found");
        }
        String mAudioAbsolutePath = "";
        if (FileUtils.isSdcardExit()) {
            if (!fileName.endsWith(".opus")) {
                fileName = fileName + ".opus";
            }
            String fileBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_OPUS_BASEPATH;
            File file = new File(fileBasePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            mAudioAbsolutePath = fileBasePath + fileName;
        }
        return mAudioAbsolutePath;
    }

    /**
     * True only for MEDIA_MOUNTED. A read-only mount or a missing card gives false, which makes
     * the path builders throw IllegalStateException.
     */
    public static boolean isSdcardExit() {
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lists whatever File.listFiles returns, subfolders included, in no guaranteed order. A
     * missing folder gives an empty list, and no mount check is made here.
     */
    public static List<File> getPcmFiles() {
        List<File> list_filename = new ArrayList<>();
        String mAudioAbsolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_PCM_BASEPATH;
        File file = new File(mAudioAbsolutePath);
        if (file.exists()) {
            for (File listFile : file.listFiles()) {
                list_filename.add(listFile);
            }
        }
        return list_filename;
    }


    /**
     * Reads the /uniskar/wav/ folder on external storage, where Opus files are written. WAV paths
     * come from FileConstant.filePath() instead, so this list matches them only when that root is
     * the external storage directory.
     */
    public static List<File> getWavFiles() {
        List<File> list_filename = new ArrayList<>();
        String mAudioAbsolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + AUDIO_WAV_BASEPATH;
        File file = new File(mAudioAbsolutePath);
        if (file.exists()) {
            for (File listFile : file.listFiles()) {
                list_filename.add(listFile);
            }
        }
        return list_filename;
    }
}
