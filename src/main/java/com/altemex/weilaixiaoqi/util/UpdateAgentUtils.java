/*
 * Runs the in-app update flow on top of UniOTAManager. update stores the context, listener and
 * toast flag, builds a main-looper Handler, fills a VersionInfo with the current version and the
 * check URL, creates a fresh manager and asks it to check. The manager's onResult JSON decides
 * whether a DownLoadTaskInfo is built and the confirm dialog is posted. Confirming starts the
 * download, registers a network listener and opens a progress dialog, which DOWNLOAD_PROGRESS
 * events then drive. A network-loss status swaps that dialog for a popup that restarts the
 * download once the network is back. END_DOWNLOAD and ALREADY_DOWNLOAD open the installer only
 * when the saved file's size and signing certificates match. All of this state lives in one lazily
 * created singleton, so each call to update replaces the previous context, listener, handler and
 * manager.
 */
package com.altemex.weilaixiaoqi.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.kar.client.KarConstants;
import com.altemex.uniotaserver.client.DownLoadTaskInfo;
import com.altemex.uniotaserver.client.UniOTAError;
import com.altemex.uniotaserver.client.UniOTAEvent;
import com.altemex.uniotaserver.client.UniOTAManager;
import com.altemex.uniotaserver.client.UniOTAManagerListener;
import com.altemex.uniotaserver.client.UniOTAResult;
import com.altemex.uniotaserver.client.VersionInfo;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAgentUtils {
    String TAG = "UpdateAgentUtils";
    /**
     * Decides whether the "already newest" case also shows a toast. It is overwritten on every
     * update call.
     */
    boolean needToast;
    private UpdateStatusListener mUpdateStatusListener;
    private static UpdateAgentUtils updateAgent;
    private UniOTAManager mManager;
    private VersionInfo mVersionInfo;
    /**
     * Used for every dialog and file path. The network-loss popup casts it to Activity, so that
     * path needs an Activity context.
     */
    private Context mContext;
    private Handler handler;
    /**
     * Set by onResult when the server reports a newer version and cleared otherwise. The confirm
     * button, the resume button, the stop button and installed all act on it.
     */
    private DownLoadTaskInfo mTaskInfo;
    ProgressDialog mypDialog;
    PopupWindow wifi_dialog;
    /**
     * Of these codes, only DOWNLOAD_PROGRESS has a case in the handler.
     */
    private final int NOT_UPDATE = 1;
    private final int HAS_UPDATE = 2;
    private final int DOWNLOAD_PROGRESS = 3;
    private final int NOT_NEED_UPDATE = 4;

    public static synchronized UpdateAgentUtils getInstance() {
        if (updateAgent == null) {
            updateAgent = new UpdateAgentUtils();
        }
        return updateAgent;
    }

    public void update(final Context mContext, boolean needToast, UpdateStatusListener updateStatusListener) {
        this.needToast = needToast;
        this.mContext = mContext;
        mUpdateStatusListener = updateStatusListener;
        // Bound to the context's main looper, so runnables posted to it, including dialog
        // creation, run on that thread.
        handler = new Handler(mContext.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            switch (msg.what) {


                case DOWNLOAD_PROGRESS:
                    // arg1 is bytes downloaded and arg2 is the total size. When progress reaches
                    // the total, for example 5000 of 5000, the dialog is dismissed instead of
                    // updated.
                    int progress = msg.arg1;
                    // Remembered so the network-resume popup can reopen the progress dialog at the
                    // same point.
                    down_progress = progress;
                    int max = msg.arg2;
                    if (mypDialog != null) {
                        Log.i(TAG + "setDownloadProgress", "progress:" + progress + "----max:" + max);
                        if (progress >= max) {
                            mypDialog.dismiss();
                        } else {
                            mypDialog.setMax(max);
                            mypDialog.setProgress(progress);
                        }
                    }
                    break;

            }
            }
        };
        mVersionInfo = new VersionInfo();
        mVersionInfo.setAppkey("YOUR_OTA_APP_KEY");
        mVersionInfo.setVersionInfo("" + Utils.getVersion(mContext));
        mVersionInfo.setVersionCheckUrl(KarConstants.SERVER_DOMAIN + "/rest/v1/data/check_update");

        // This must come before the check, because it is what creates mManager. Without it the
        // null check below would skip the version check.
        initUpdateListener();

        if (mManager != null) {
            mManager.checkVersion(mVersionInfo);
        }
    }

    Dialog dialog;

    /**
     * Replaces any dialog still showing. The ok text is set to "确定" on both branches, so the click
     * check always passes, and whether a download starts depends only on mManager and mTaskInfo.
     */
    private void updateDialog(boolean isUpdate, String update_desc) {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }
        }
        dialog = new Dialog(mContext, R.style.dialog);
        View view = View.inflate(mContext, R.layout.dialog_update_app, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        final TextView ok = (TextView) view.findViewById(R.id.ok);
        final TextView cancel = (TextView) view.findViewById(R.id.cancel);
        final TextView promote1 = (TextView) view.findViewById(R.id.dialog_promote1);
        final TextView promote2 = (TextView) view.findViewById(R.id.dialog_promote2);
        ok.setText("确定");
        cancel.setText("取消");
        if (isUpdate) {
            promote1.setText("有新的更新版本，确定更新吗？");
            ok.setText("确定");
            promote2.setVisibility(View.VISIBLE);
            promote2.setText(update_desc);
        } else {
            promote1.setText("没有新的更新版本?");
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ok.getText().toString().equals("确定")) {
                    if (mManager != null) {
                        if (mTaskInfo != null) {
                            // Registered before the download starts so that losing the network
                            // mid-download brings up the resume popup. It is removed by the stop
                            // button, by a cancel, or in installed.
                            KarApplication.getInstance().addOnNetWorkChangeListener(onNetWorkChangeListener);
                            mManager.startDownloadTask(mTaskInfo);
                            // A fresh download starts the dialog at zero. Its maximum is the
                            // server-reported file size cast to int.
                            down_progress = 0;
                            downloadProgressDialog(down_progress, (int) mTaskInfo.getFileSize());
                        }
                    }
                }
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Full-screen, transparent popup with a single button. The button restarts the download and
     * reopens progress at down_progress only if the network is available; otherwise it shows a
     * toast and leaves the popup up.
     */
    private void showWIFIUnableDialog() {
        if (wifi_dialog != null)
            if (wifi_dialog.isShowing()) {
                wifi_dialog.dismiss();
                wifi_dialog = null;
            }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_wifi_unable, null);
        wifi_dialog = new PopupWindow(view);
        Button btn_set = (Button) view.findViewById(R.id.btn_set);
        btn_set.setText(mContext.getResources().getText(R.string.common_sure));
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(mContext)) {
                    wifi_dialog.dismiss();
                    if (mManager != null) {
                        if (mTaskInfo != null) {
                            // The network listener is still registered at this point, because the
                            // progress dialog was dismissed rather than cancelled, so a later loss
                            // shows this popup again.
                            mManager.startDownloadTask(mTaskInfo);
                            downloadProgressDialog(down_progress, (int) mTaskInfo.getFileSize());
                        }
                    }
                } else {
                    Toaster.showShortToast(mContext, R.string.network_unable);
                }
            }
        });
        TextView text_back = (TextView) view.findViewById(R.id.text_back);
        text_back.setVisibility(View.GONE);
        //拦截弹出窗体内的触摸事件
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        //设置弹出窗体的宽
        wifi_dialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        wifi_dialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可触摸
        wifi_dialog.setTouchable(true);
        //设置弹出窗体可聚焦
        wifi_dialog.setFocusable(true);
        //设置弹出窗体外部可点击
        wifi_dialog.setOutsideTouchable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        wifi_dialog.setBackgroundDrawable(dw);
        // Throws ClassCastException if the stored context is not an Activity.
        wifi_dialog.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Closes the WIFI popup and any earlier progress dialog so only one is shown. A cancel with
     * the back key or the 停止 button unregisters the network listener.
     */
    private void downloadProgressDialog(int progress, int max) {
        if (wifi_dialog != null)
            if (wifi_dialog.isShowing()) {
                wifi_dialog.dismiss();
                wifi_dialog = null;
            }
        if (mypDialog != null)
            if (mypDialog.isShowing()) {
                mypDialog.dismiss();
                mypDialog = null;
            }
        mypDialog = new ProgressDialog(mContext);//实例化
        mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条风格，风格为水平进度条
        mypDialog.setMessage("正在下载");//设置ProgressDialog 提示信息
        mypDialog.setIcon(R.drawable.icon_add);//设置ProgressDialog 标题图标
        mypDialog.setProgress(progress);//设置ProgressDialog 进度条进度
        mypDialog.setMax(max);
        mypDialog.setButton(DialogInterface.BUTTON_POSITIVE, "停止", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stops the current task. The positive button also closes the dialog on its own,
                // so this dismiss only makes sure it is gone.
                mManager.stopDownloadTask(mTaskInfo);
                KarApplication.getInstance().removeOnNetWorkChangeListener(onNetWorkChangeListener);
                if (mypDialog != null)
                    mypDialog.dismiss();
            }
        });
        mypDialog.setIndeterminate(false);//设置ProgressDialog 的进度条是否不明确
        mypDialog.setCancelable(true);//设置ProgressDialog 是否可以按退回按键取消
        mypDialog.setCanceledOnTouchOutside(false);
        // Cancel fires only on the back key, not on the dismiss calls used elsewhere in this
        // class. Those paths leave the network listener registered.
        mypDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                KarApplication.getInstance().removeOnNetWorkChangeListener(onNetWorkChangeListener);
            }
        });
        mypDialog.show();//让ProgressDialog显示

    }

    private void initUpdateListener() {
        // A new manager and listener are created on every update call, so events from an earlier
        // manager still reach this same singleton's fields.
        mManager = new UniOTAManager();
        mManager.setListener(new UniOTAManagerListener() {

            @Override
            public void onEvent(UniOTAEvent.Event event, UniOTAEvent mEvent) {
                Log.e(TAG + "1", "Event type = " + mEvent.toJsonString());
                if (event == UniOTAEvent.Event.DOWNLOAD_PROGRESS) {
                    Message msg = handler.obtainMessage();
                    msg.what = DOWNLOAD_PROGRESS;
                    msg.arg1 = (int) mEvent.getDownloadFileSize();
                    msg.arg2 = (int) mEvent.getFileSize();
                    // Calls handleMessage directly instead of sending the message, so the progress
                    // dialog is updated on whichever thread delivers the event.
                    handler.handleMessage(msg);

                } else if (event == UniOTAEvent.Event.ALREADY_DOWNLOAD) {
                    // A file that was already downloaded and a finished download both go through
                    // the same install checks.
                    installed();
                } else if (event == UniOTAEvent.Event.END_DOWNLOAD) {
                   installed();
                } else if (event == UniOTAEvent.Event.NOT_NEED_UPDATE) {
                    // The listener passed to update must be non-null for this case.
                    mUpdateStatusListener.onVersionNewest();
                    if (needToast) {
                        Toaster.showShortToast(mContext, R.string.already_newest);
                    }
                }
            }

            @Override
            public void onError(UniOTAError mError) {
                Log.e(TAG + "2", mError.toJsonString());

            }

            @Override
            public void onResult(UniOTAResult mResult) {
                if (mResult.getVersionInfoResult() != null) {

                   try{
                       JSONObject jsonObject = new JSONObject(mResult.getVersionInfoResult().toJsonString());
                       // A returncode of 1 means a newer version exists. A missing field throws
                       // JSONException, which leaves mTaskInfo unchanged and shows no dialog.
                       int returncode = jsonObject.getInt("returncode");
                       //是否有新版本可更新
                     if(returncode == 1){
                         final String downloadurl = jsonObject.getString("downloadurl");
                         final int filesize = jsonObject.getInt("filesize");
                         final String md5 = jsonObject.getString("md5");
                        final String update_desc = jsonObject.getString("releasenote");
                         String version = jsonObject.getString("version");
                         mTaskInfo = new DownLoadTaskInfo();
                         mTaskInfo.setFileDownloadUrl(downloadurl);
                         // Saved in the app's external files directory as the version followed by
                         // "-KAR.apk", for example "2.1.0-KAR.apk". installed rebuilds exactly
                         // this path.
                         mTaskInfo.setSaveFilePath(mContext.getExternalFilesDir(null).getAbsolutePath());
                         mTaskInfo.setSavefileName(version+"-KAR.apk");
                         mTaskInfo.setFileSize(filesize);
                         mTaskInfo.setMd5(md5);
                         Log.i(TAG, "size:" + filesize);
                         // Posted so the dialog is built on the handler's main-looper thread
                         // rather than the callback's thread.
                         handler.post(new Runnable() {
                             @Override
                             public void run() {
                                 if (mTaskInfo != null) {
                                     updateDialog(true, update_desc);
                                 }
                             }
                         });
                     }else{
                         // Clears any earlier task so that confirm, resume and install have
                         // nothing to act on.
                         mTaskInfo = null;
                         handler.post(new Runnable() {
                             @Override
                             public void run() {
                                 if (mTaskInfo != null) {
                                     updateDialog(false, "");
                                 }
                             }
                         });
                     }

                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
                    Log.e(TAG + "3", mResult.getVersionInfoResult().toJsonString());
                }

                if (mResult.getTaskInfoResult() != null) {
                    Log.e(TAG + "4", mResult.getTaskInfoResult().toJsonString());

                }
            }
        });

    }

    /**
     * Unregisters the network listener first, because the download is over. The installer opens
     * only if the file exists, its byte length equals the server-reported size, and its signatures
     * match this app. Otherwise nothing happens and no message is shown. NEW_TASK is set because
     * the stored context may not be an Activity.
     */
    private void installed() {
        KarApplication.getInstance().removeOnNetWorkChangeListener(onNetWorkChangeListener);

        if (mTaskInfo != null) {
            String filePath = mContext.getExternalFilesDir(null).getAbsolutePath()
                    + File.separator + mTaskInfo.getSavefileName();
            File apkFile = new File(filePath);
            if(apkFile.exists() && apkFile.length() == mTaskInfo.getFileSize()
                    && isSignedLikeThisApp(filePath)){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file://" + filePath),
                        "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

        }
    }

    /**
     * Returns false if the archive can't be read, has no signatures or declares a different
     * package name. Otherwise the two signature arrays are compared as sets, so order does not
     * matter but the certificates must match exactly.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo current = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (current.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(current.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Status -1 is treated as network loss and swaps the progress dialog for the resume popup. Any
     * other status is only logged.
     */
    KarApplication.OnNetWorkChangeListener onNetWorkChangeListener = new KarApplication.OnNetWorkChangeListener() {
        @Override
        public void onNetWorkStatusChange(int status) {
            Log.i(TAG, "OnNetWorkChangeListener:status:" + status);
            if (status == -1) {
                if (mypDialog != null)
                    if (mypDialog.isShowing()) {
                        mypDialog.dismiss();
                        mypDialog = null;
                    }
                showWIFIUnableDialog();
            }
        }
    };
    /**
     * Bytes downloaded so far. It is reset to zero on confirm and reused when the download
     * restarts from the popup.
     */
    int down_progress = 0;

    /**
     * Only onVersionNewest is invoked in this class, when the manager reports that no update is
     * needed.
     */
    public interface UpdateStatusListener {
        void onUpdateComplete();
        void onVersionNewest();
    }

}
