// Stand-in for com.altemex.uniotaserver.client.UniOTAManager, the OTA update client, on okhttp3.
// checkVersion posts appkey and version to the check address and hands the reply (JSON with
// returncode, 1 = a newer version) to onResult; any other returncode is also reported as the
// event NOT_NEED_UPDATE. startDownloadTask downloads the file into its folder, reporting
// DOWNLOAD_PROGRESS and END_DOWNLOAD (ALREADY_DOWNLOAD when a file of that size is there);
// stopDownloadTask stops it.
package com.altemex.uniotaserver.client;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs each version check and each download on a new thread and reports to the listener set last,
 * if any. A file already on disk at the task's size reports ALREADY_DOWNLOAD without starting a
 * thread. Otherwise a progress event follows each read, with the total taken from the task's size
 * or else the reply's length, and END_DOWNLOAD closes the download. stopDownloadTask cancels the
 * call held in mDownload, whatever task it is given, and a cancelled download reports no error.
 */
public class UniOTAManager {

    private final OkHttpClient mClient = new OkHttpClient();
    private UniOTAManagerListener mListener;
    private volatile Call mDownload;

    public void setListener(UniOTAManagerListener listener) {
        mListener = listener;
    }

    public void checkVersion(final VersionInfo info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FormBody body = new FormBody.Builder()
                        .add("appkey", info.appkey == null ? "" : info.appkey)
                        .add("version", info.versionInfo == null ? "" : info.versionInfo)
                        .build();
                Request request = new Request.Builder().url(info.versionCheckUrl).post(body).build();
                try (Response response = mClient.newCall(request).execute()) {
                    String json = response.body().string();
                    if (!response.isSuccessful()) {
                        error(response.code(), json);
                        return;
                    }
                    if (mListener != null) {
                        mListener.onResult(new UniOTAResult(new UniOTAResult.Info(json), null));
                        if (new JSONObject(json).optInt("returncode") != 1) {
                            mListener.onEvent(UniOTAEvent.Event.NOT_NEED_UPDATE,
                                    new UniOTAEvent(UniOTAEvent.Event.NOT_NEED_UPDATE, 0, 0));
                        }
                    }
                } catch (Exception e) {
                    error(-1, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    public void startDownloadTask(final DownLoadTaskInfo task) {
        final File file = new File(task.saveFilePath, task.savefileName);
        if (file.exists() && file.length() == task.fileSize) {
            event(UniOTAEvent.Event.ALREADY_DOWNLOAD, task.fileSize, task.fileSize);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Call call = mClient.newCall(new Request.Builder().url(task.fileDownloadUrl).build());
                mDownload = call;
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        error(response.code(), "download failed");
                        return;
                    }
                    long total = task.fileSize > 0 ? task.fileSize : response.body().contentLength();
                    file.getParentFile().mkdirs();
                    long done = 0;
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            event(UniOTAEvent.Event.DOWNLOAD_PROGRESS, done, total);
                        }
                    }
                    event(UniOTAEvent.Event.END_DOWNLOAD, done, total);
                    if (mListener != null) {
                        mListener.onResult(new UniOTAResult(null,
                                new UniOTAResult.Info("{\"file\":\"" + file.getAbsolutePath() + "\"}")));
                    }
                } catch (Exception e) {
                    if (!call.isCanceled()) {
                        error(-1, String.valueOf(e.getMessage()));
                    }
                } finally {
                    mDownload = null;
                }
            }
        }).start();
    }

    public void stopDownloadTask(DownLoadTaskInfo task) {
        Call call = mDownload;
        if (call != null) {
            call.cancel();
        }
    }

    private void event(UniOTAEvent.Event event, long done, long total) {
        if (mListener != null) {
            mListener.onEvent(event, new UniOTAEvent(event, done, total));
        }
    }

    private void error(int code, String message) {
        if (mListener != null) {
            mListener.onError(new UniOTAError(code, message));
        }
    }
}
