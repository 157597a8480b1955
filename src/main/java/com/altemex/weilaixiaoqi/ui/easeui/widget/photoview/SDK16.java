/*
 * Runs a Runnable on a view's next animation frame through View.postOnAnimation, which needs API
 * level 16.
 */
package com.altemex.weilaixiaoqi.ui.easeui.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}
