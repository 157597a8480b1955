/*
 * Launches a fragment screen by starting the generic host activity AppBaseFragmentActivity with
 * the fragment's class name in the fragmentName extra, after copying any caller arguments into the
 * intent. Fragment and Activity entry points mirror each other, and the shorter overloads fill in
 * a null bundle and request code -1.
 */
package com.altemex.weilaixiaoqi.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.altemex.vui.lib.basics.base.BaseFragment;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragmentActivity;

class ActivityUtils {

    public static void startActivity(Fragment from, Class<? extends BaseFragment> target) {
        startActivity(from, target, null);
    }

    public static void startActivity(Fragment from, Class<? extends BaseFragment> target, Bundle bundle) {
        startActivity(from,target,bundle,-1);
    }

    public static void startActivity(Fragment from, Class<? extends BaseFragment> target, Bundle bundle,int requestCode) {
        Intent intent = new Intent(from.getContext(), AppBaseFragmentActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Written after putExtras, so a caller bundle key named fragmentName is overwritten by the
        // target class.
        intent.putExtra("fragmentName", target.getName());
        // A negative request code such as the default -1 asks for no result; onActivityResult is
        // called only for codes of zero or more.
        from.startActivityForResult(intent,requestCode);
    }

    public static void startActivity(Activity from, Class<? extends BaseFragment> target) {
        startActivity(from, target, null);
    }

    public static void startActivity(Activity from, Class<? extends BaseFragment> target, Bundle bundle) {
        startActivity(from,target,bundle,-1);
    }

    public static void startActivity(Activity from, Class<? extends BaseFragment> target, Bundle bundle,int requestCode) {
        // The application context is enough here, since the intent uses it only to resolve the
        // component's package.
        Intent intent = new Intent(from.getApplicationContext(), AppBaseFragmentActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("fragmentName", target.getName());
        from.startActivityForResult(intent, requestCode);
    }
}
