/*
 * Wires the fields of AlbumContentAdapter.ViewHolder to the views of one inflated row for
 * ButterKnife, and clears them again. bind finds each id in source through the finder;
 * findRequiredView fails when the id is absent, and the quoted string names the field for that
 * error. castView converts the found View to the field's declared type. unbind sets the same eight
 * fields to null.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class AlbumContentAdapter$ViewHolder$$ViewBinder<T extends AlbumContentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This field is declared as plain View, so a direct cast is enough and castView is not
        // needed.
        target.llItemMoreContentItemTwoLeftSelect = (View) finder.findRequiredView(source, R.id.llItemMoreContentItemTwoLeftSelect, "field 'llItemMoreContentItemTwoLeftSelect'");
        target.civItemMoreItemTwoNormal = finder.castView((View) finder.findRequiredView(source, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'"), R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'");
        target.civItemMoreItemTwoSelect = finder.castView((View) finder.findRequiredView(source, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'"), R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'");
        target.tvItemMoreItemTwoCenterTopName = finder.castView((View) finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'"), R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
        target.ivItemMoreItemTwoCenterTopIcon = finder.castView((View) finder.findRequiredView(source, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'"), R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
        target.tvItemMoreItemTwoCenterBottomNumber = finder.castView((View) finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'"), R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'");
        target.llItemMoreContentItemTwoRight = finder.castView((View) finder.findRequiredView(source, R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'"), R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'");
        // The id iv_play_state feeds mIvPlayState; this is the only field whose name differs from
        // its id.
        target.mIvPlayState = finder.castView((View) finder.findRequiredView(source, R.id.iv_play_state, "field 'mIvPlayState'"), R.id.iv_play_state, "field 'mIvPlayState'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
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
