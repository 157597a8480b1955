/*
 * Each overload ends in startActivityForResult with an intent for BaseFragmentActivity built by
 * newIntent. The shorter overloads pass a null bundle and request code -1. The bundle's entries
 * become extras first, and the fragment class name is then put under DATA_FRAGMENT_NAME, so a
 * bundle entry with that key is overwritten.
 */
package com.altemex.vui.lib.basics.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.altemex.vui.lib.basics.base.BaseFragment;
import com.altemex.vui.lib.basics.base.BaseFragmentActivity;

/**
 * Opens a BaseFragment page: BaseFragmentActivity is started with the caller's bundle as the
 * fragment's arguments and the "fragmentName" extra naming the class to show.
 */
public class ActivityUtils {

    public static void startActivity(Fragment from, Class<? extends BaseFragment> target) {
        startActivity(from, target, null);
    }

    public static void startActivity(Fragment from, Class<? extends BaseFragment> target, Bundle bundle) {
        // A request code of -1 asks for no result, so onActivityResult is not called for this
        // launch.
        startActivity(from, target, bundle, -1);
    }

    public static void startActivity(Fragment from, Class<? extends BaseFragment> target, Bundle bundle, int requestCode) {
        // Starting through the fragment sends any result back to this fragment's onActivityResult.
        from.startActivityForResult(newIntent(from.getContext(), target, bundle), requestCode);
    }

    public static void startActivity(Activity from, Class<? extends BaseFragment> target) {
        startActivity(from, target, null);
    }

    public static void startActivity(Activity from, Class<? extends BaseFragment> target, Bundle bundle) {
        startActivity(from, target, bundle, -1);
    }

    public static void startActivity(Activity from, Class<? extends BaseFragment> target, Bundle bundle, int requestCode) {
        from.startActivityForResult(newIntent(from, target, bundle), requestCode);
    }

    private static Intent newIntent(android.content.Context context, Class<? extends BaseFragment> target, Bundle bundle) {
        Intent intent = new Intent(context, BaseFragmentActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // getName gives the binary name, for example Outer$Inner for a nested class, which is the
        // form Class.forName accepts.
        intent.putExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME, target.getName());
        return intent;
    }
}
