/*
 * Looks up the fragment's RecyclerView and empty-content TextView by id in source, casts them and
 * assigns them to its fields. unbind nulls both fields so the fragment keeps no views once they
 * are released.
 */
package com.altemex.weilaixiaoqi.ui.geling;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class GeLingChildFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.geling.GeLingChildFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is absent from source, so
        // the layout must contain both views.
        view = finder.findRequiredView(source, R.id.geling_recylerlist, "field 'gelingRecylerlist'");
        target.gelingRecylerlist = finder.castView(view, R.id.geling_recylerlist, "field 'gelingRecylerlist'");
        view = finder.findRequiredView(source, R.id.tv_empty_content, "field 'tvEmptyContent'");
        target.tvEmptyContent = finder.castView(view, R.id.tv_empty_content, "field 'tvEmptyContent'");
    }

    @Override
    public void unbind(T target) {
        target.gelingRecylerlist = null;
        target.tvEmptyContent = null;
    }
}
