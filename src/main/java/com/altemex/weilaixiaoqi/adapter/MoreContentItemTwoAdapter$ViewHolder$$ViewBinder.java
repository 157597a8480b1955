/*
 * ButterKnife view binder for MoreContentItemTwoAdapter.ViewHolder. bind fetches each required
 * child of the row by resource id, casts it to its field's type and assigns it, and unbind clears
 * the same eight fields. The holder's constructor calls ButterKnife.bind, so this binding runs
 * before getView reads any field.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.altemex.weilaixiaoqi.R;

public class MoreContentItemTwoAdapter$ViewHolder$$ViewBinder<T extends MoreContentItemTwoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView throws an exception naming the field if an id is missing from the row view,
	 * so every one of these ids must exist in item_more_content_item_two.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.llItemMoreContentItemTwoLeftSelect, "field 'llItemMoreContentItemTwoLeftSelect'");
		// Declared as a plain View, so it is assigned without castView.
		target.llItemMoreContentItemTwoLeftSelect = view;
		view = finder.findRequiredView(source, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'");
		target.civItemMoreItemTwoNormal = finder.castView(view, R.id.civItemMoreItemTwoNormal, "field 'civItemMoreItemTwoNormal'");
		view = finder.findRequiredView(source, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'");
		target.civItemMoreItemTwoSelect = finder.castView(view, R.id.civItemMoreItemTwoSelect, "field 'civItemMoreItemTwoSelect'");
		view = finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
		target.tvItemMoreItemTwoCenterTopName = finder.castView(view, R.id.tvItemMoreItemTwoCenterTopName, "field 'tvItemMoreItemTwoCenterTopName'");
		view = finder.findRequiredView(source, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
		target.ivItemMoreItemTwoCenterTopIcon = finder.castView(view, R.id.ivItemMoreItemTwoCenterTopIcon, "field 'ivItemMoreItemTwoCenterTopIcon'");
		// The play-count text view is the one field this holder has beyond the collect-and-recent
		// holder's set.
		view = finder.findRequiredView(source, R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'");
		target.tvItemMoreItemTwoCenterBottomNumber = finder.castView(view, R.id.tvItemMoreItemTwoCenterBottomNumber, "field 'tvItemMoreItemTwoCenterBottomNumber'");
		view = finder.findRequiredView(source, R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'");
		target.llItemMoreContentItemTwoRight = finder.castView(view, R.id.llItemMoreContentItemTwoRight, "field 'llItemMoreContentItemTwoRight'");
		view = finder.findRequiredView(source, R.id.iv_play_state, "field 'mIvPlayState'");
		target.mIvPlayState = finder.castView(view, R.id.iv_play_state, "field 'mIvPlayState'");
	}

	/**
	 * Nulls the eight fields that bind set.
	 */
	@Override public void unbind(T target) {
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
