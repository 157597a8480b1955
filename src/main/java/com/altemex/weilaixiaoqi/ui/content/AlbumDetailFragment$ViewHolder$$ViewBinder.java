/*
 * Looks up the eight views of one album track row, stores them on an
 * AlbumDetailFragment.ViewHolder, and nulls them again in unbind. The ViewHolder constructor calls
 * ButterKnife.bind with the inflated row as source, so each row pays for these lookups once and
 * getView then reuses the holder kept in the row's tag.
 */
package com.altemex.weilaixiaoqi.ui.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class AlbumDetailFragment$ViewHolder$$ViewBinder<T extends AlbumDetailFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup here is required: a row layout that lacks any of these ids makes bind
        // throw, with the quoted field description in the message.
        view = finder.findRequiredView(source, R.id.llItemMoreContentItemTwoLeftSelect, "field 'llItemMoreContentItemTwoLeftSelect'");
        // There is no castView on this line because the field is declared as a plain View, so
        // whatever view type carries this id is accepted.
        target.llItemMoreContentItemTwoLeftSelect = view;
        view = finder.findRequiredView(source, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'");
        target.civItemMoreItemTwoNormal = finder.castView(view, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'");
        view = finder.findRequiredView(source, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'");
        target.civItemMoreItemTwoSelect = finder.castView(view, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'");
        view = finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
        target.tvItemMoreItemTwoCenterTopName = finder.castView(view, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
        view = finder.findRequiredView(source, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
        target.ivItemMoreItemTwoCenterTopIcon = finder.castView(view, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
        view = finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'");
        target.tvItemMoreItemTwoCenterBottomNumber = finder.castView(view, R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'");
        view = finder.findRequiredView(source, R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'");
        target.llItemMoreContentItemTwoRight = finder.castView(view, R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'");
        // mIvPlayState is the play state icon whose drawable getView starts animating for the row
        // of the current track.
        view = finder.findRequiredView(source, R.id.iv_play_state, "field 'mIvPlayState'");
        target.mIvPlayState = finder.castView(view, R.id.iv_play_state, "field 'mIvPlayState'");
    }

    @Override
    public void unbind(T target) {
        target.llItemMoreContentItemTwoLeftSelect = null;
        target.civItemMoreItemTwoNormal = null;
        target.civItemMoreItemTwoSelect = null;
        target.tvItemMoreItemTwoCenterTopName = null;
        target.ivItemMoreItemTwoCenterTopIcon = null;
        target.tvItemMoreItemTwoCenterBottomNumber = null;
        target.llItemMoreContentItemTwoRight = null;
        target.mIvPlayState = null;
    }
}
