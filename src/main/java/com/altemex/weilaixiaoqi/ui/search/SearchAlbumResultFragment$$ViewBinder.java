/*
 * Copies the album search fragment's result list and its refresh wrapper out of the inflated
 * layout into the target's fields. findRequiredView fails at bind time if either id is absent from
 * the layout, and unbind nulls both fields again.
 */
package com.altemex.weilaixiaoqi.ui.search;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.altemex.weilaixiaoqi.R;

public class SearchAlbumResultFragment$$ViewBinder<T extends SearchAlbumResultFragment> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.lv_alarm_content, "field 'mLvAlarmContent'");
		target.mLvAlarmContent = finder.castView(view, R.id.lv_alarm_content, "field 'mLvAlarmContent'");
		view = finder.findRequiredView(source, R.id.xrv_view, "field 'mXrvView'");
		target.mXrvView = finder.castView(view, R.id.xrv_view, "field 'mXrvView'");
	}

	/**
	 * Nulling both fields lets the fragment drop its hold on a destroyed view tree.
	 */
	@Override public void unbind(T target) {
		target.mLvAlarmContent = null;
		target.mXrvView = null;
	}
}
