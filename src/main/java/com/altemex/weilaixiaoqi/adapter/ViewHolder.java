/*
 * Holds the five views of a content row: a rounded image, three text views and a second image. On
 * construction it hands itself and the row view to ButterKnife, which assigns each annotated field
 * the view with the matching id.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.view.RoundCornerImageView;

class ViewHolder {
    @Bind(R.id.ivItemMoreContentItemLeft)
    RoundCornerImageView ivItemMoreContentItemLeft;
    @Bind(R.id.tvItemMoreContentItemCenterTop)
    TextView tvItemMoreContentItemCenterTop;
    @Bind(R.id.tvItemMoreContentItemCenterLeft)
    TextView tvItemMoreContentItemCenterLeft;
    @Bind(R.id.tvItemMoreContentItemCenterRight)
    TextView tvItemMoreContentItemCenterRight;
    @Bind(R.id.ivItemMoreContentItemBack)
    ImageView ivItemMoreContentItemBack;

    ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

}
