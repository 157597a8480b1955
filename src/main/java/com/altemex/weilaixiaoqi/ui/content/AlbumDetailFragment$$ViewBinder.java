/*
 * Wires AlbumDetailFragment's seven header and list views from a layout root: bind looks up each
 * id in source, casts it to the field's declared type and stores it on the target, and unbind sets
 * the same fields back to null. The fields are only usable between those two calls, and
 * ButterKnife.unbind in the fragment's onDestroyView leads to unbind here.
 */
package com.altemex.weilaixiaoqi.ui.content;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.altemex.weilaixiaoqi.R;

public class AlbumDetailFragment$$ViewBinder<T extends AlbumDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when source holds no view with this id, and the quoted field
        // description goes into that error, so every listed id must exist in the fragment's
        // layout.
        view = finder.findRequiredView(source, R.id.iv_album_img, "field 'mIvAlbumImg'");
        // castView converts to the field's type, here RoundedImageView; a view of another type
        // fails the same way, naming the field.
        target.mIvAlbumImg = finder.castView(view, R.id.iv_album_img, "field 'mIvAlbumImg'");
        view = finder.findRequiredView(source, R.id.llMoreContentItemHeardLeft, "field 'mLlMoreContentItemHeardLeft'");
        target.mLlMoreContentItemHeardLeft = finder.castView(view, R.id.llMoreContentItemHeardLeft, "field 'mLlMoreContentItemHeardLeft'");
        view = finder.findRequiredView(source, R.id.tv_album_name, "field 'mTvAlbumName'");
        target.mTvAlbumName = finder.castView(view, R.id.tv_album_name, "field 'mTvAlbumName'");
        view = finder.findRequiredView(source, R.id.llMoreContentItemHeardCenter, "field 'mLlMoreContentItemHeardCenter'");
        target.mLlMoreContentItemHeardCenter = finder.castView(view, R.id.llMoreContentItemHeardCenter, "field 'mLlMoreContentItemHeardCenter'");
        view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'mTvEmptyContent'");
        target.mTvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'mTvEmptyContent'");
        view = finder.findRequiredView(source, R.id.lvMoreContentItemTwoCenterBootom, "field 'mLvMoreContentItemTwoCenterBootom'");
        target.mLvMoreContentItemTwoCenterBootom = finder.castView(view, R.id.lvMoreContentItemTwoCenterBootom, "field 'mLvMoreContentItemTwoCenterBootom'");
        view = finder.findRequiredView(source, R.id.custom_view, "field 'mCustomView'");
        target.mCustomView = finder.castView(view, R.id.custom_view, "field 'mCustomView'");
    }

    @Override
    public void unbind(T target) {
        target.mIvAlbumImg = null;
        target.mLlMoreContentItemHeardLeft = null;
        target.mTvAlbumName = null;
        target.mLlMoreContentItemHeardCenter = null;
        target.mTvEmptyContent = null;
        target.mLvMoreContentItemTwoCenterBootom = null;
        target.mCustomView = null;
    }
}
