/*
 * Binds a GelingContentMainFragment's views to its fields and routes two views' clicks to its
 * handler. bind looks up each required view by resource id in source, casts it to the field's type
 * and stores it on target. The two views that also carry onViewClicked get a click listener that
 * passes the tapped view on. unbind clears the same ten fields, so bind must run before any field
 * is read and unbind only once the views are no longer used.
 */
package com.altemex.weilaixiaoqi.ui.geling;

import android.view.View;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class GelingContentMainFragment$$ViewBinder<T extends com.altemex.weilaixiaoqi.ui.geling.GelingContentMainFragment> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView fails with the quoted description when the id is absent from source.
        // castView reports the same text when the view is not of the field's type, so a mismatched
        // layout shows up at bind time.
        target.rlvClassTitleContent = finder.castView((View) finder.findRequiredView(source, R.id.rlvClassTitleContent, "field 'rlvClassTitleContent'"), R.id.rlvClassTitleContent, "field 'rlvClassTitleContent'");
        target.rlvClassificationGrade = finder.castView((View) finder.findRequiredView(source, R.id.rlvClassificationGrade, "field 'rlvClassificationGrade'"), R.id.rlvClassificationGrade, "field 'rlvClassificationGrade'");
        target.rlvClassificationVersion = finder.castView((View) finder.findRequiredView(source, R.id.rlvClassificationVersion, "field 'rlvClassificationVersion'"), R.id.rlvClassificationVersion, "field 'rlvClassificationVersion'");
        target.rlvClassificationTerm = finder.castView((View) finder.findRequiredView(source, R.id.rlvClassificationTerm, "field 'rlvClassificationTerm'"), R.id.rlvClassificationTerm, "field 'rlvClassificationTerm'");
        target.rlvClassContent = finder.castView((View) finder.findRequiredView(source, R.id.rlvClassContent, "field 'rlvClassContent'"), R.id.rlvClassContent, "field 'rlvClassContent'");
        target.llGLClassification = finder.castView((View) finder.findRequiredView(source, R.id.llGLClassification, "field 'llGLClassification'"), R.id.llGLClassification, "field 'llGLClassification'");
        target.imgGLPull = finder.castView((View) finder.findRequiredView(source, R.id.imgGLPull, "field 'imgGLPull'"), R.id.imgGLPull, "field 'imgGLPull'");
        // One local is reused for both clickable views, because each needs the raw View twice:
        // once for its field and once for attaching its listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.llGLPull, "field 'llGLPull' and method 'onViewClicked'");
        target.llGLPull = finder.castView(view, R.id.llGLPull, "field 'llGLPull'");
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
        // doClick passes on the tapped view, so onViewClicked can switch on its id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        target.tv_empty_content = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_content, "field 'tv_empty_content'"), R.id.tv_empty_content, "field 'tv_empty_content'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        // Clears every field that bind set; the click listeners stay attached to the views
        // themselves.
        target.rlvClassTitleContent = null;
        target.rlvClassificationGrade = null;
        target.rlvClassificationVersion = null;
        target.rlvClassificationTerm = null;
        target.rlvClassContent = null;
        target.llGLClassification = null;
        target.imgGLPull = null;
        target.llGLPull = null;
        target.tv_empty_content = null;
        target.iv_back = null;
    }
}
