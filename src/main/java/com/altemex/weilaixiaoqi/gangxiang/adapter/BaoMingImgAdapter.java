package com.altemex.weilaixiaoqi.gangxiang.adapter;

import android.app.Activity;

/**
 * The pictures of an activity registration being written (as for a post).
 */
public class BaoMingImgAdapter extends PublishAppraiseImgAdapter {

    public BaoMingImgAdapter(Activity activity) {
        super(activity);
    }
}
