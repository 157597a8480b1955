/*
 * Checks whether the GPS provider is enabled and, if it is not, shows a dialog that can open the
 * system location settings. Back and outside touches cannot dismiss the dialog, so one of its two
 * buttons must be pressed.
 */
package com.altemex.weilaixiaoqi.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;

/**
 * Tips:  判断Gps模块是否开启，如果没有则提示用户去设置中开启GPS模块
 **/
public class GPSPermission {

    private static final String TAG = "==GPSPermission";

    public static void initGPS(final Activity activity) {
        // The Activity supplies the system service and also owns the dialog and receives the
        // settings result.
        LocationManager lm = ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Log.d(TAG, "---> 判断GPS模块是否开启，如果没有则开启");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("要使用定位功能，请打开GPS连接");
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Log.d(TAG, "---> 设置");
                    // 转到手机设置界面，用户设置GPS
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Uses request code 0, which the Activity's onActivityResult sees on return;
                    // GPS state is not rechecked here.
                    activity.startActivityForResult(intent, 0); // 设置完成后返回到原来的界面

                }
            });
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Log.d(TAG, "---> 取消");
                    dialogInterface.dismiss();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            // With both flags off, only the Settings or Cancel button closes the dialog.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            Log.d(TAG, "---> GPS模块已开启");
        }
    }
}
