/*
 * Binds the views of MusicPlayerFragment's layout to the fragment's fields and routes taps on them
 * to its onClick method. bind looks up each id in the inflated source, casts the view to the
 * field's declared type and stores it, and gives every clickable view a debounced listener that
 * forwards to target.onClick. Nineteen views become fields and fifteen get click listeners; four
 * of the clickable views (ll_music_back, iv_next, iv_pre, ll_volume) are bound for clicks only.
 * unbind later clears exactly the nineteen fields that bind set.
 */
package com.altemex.weilaixiaoqi.ui.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.view.loadview.AVLoadingIndicatorView;

/**
 * ButterKnife finds this binder for MusicPlayerFragment through the $$ViewBinder suffix and calls
 * bind after the layout is inflated and unbind when the fragment releases its views.
 */
public class MusicPlayerFragment$$ViewBinder<T extends MusicPlayerFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The single local view is reused for each id, so each listener must be attached right
		// after its lookup and before the next findRequiredView replaces it.
		view = finder.findRequiredView(source, R.id.rl_select_device, "field 'mRlSelectDevice' and method 'onClick'");
		target.mRlSelectDevice = (RelativeLayout) finder.castView(view, R.id.rl_select_device, "field 'mRlSelectDevice'");
		// DebouncingOnClickListener turns a burst of rapid taps into one doClick call, so
		// target.onClick is not run twice for a double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_music_title, "field 'mTvMusicTitle'");
		target.mTvMusicTitle = (TextView) finder.castView(view, R.id.tv_music_title, "field 'mTvMusicTitle'");
		view = finder.findRequiredView(source, R.id.iv_mode, "field 'mIvMode' and method 'onClick'");
		target.mIvMode = (ImageView) finder.castView(view, R.id.iv_mode, "field 'mIvMode'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_music_cover, "field 'mIvMusicCover'");
		target.mIvMusicCover = (ImageView) finder.castView(view, R.id.iv_music_cover, "field 'mIvMusicCover'");
		view = finder.findRequiredView(source, R.id.tv_music_player_collection, "field 'mTvMusicPlayerCollection' and method 'onClick'");
		target.mTvMusicPlayerCollection = (TextView) finder.castView(view, R.id.tv_music_player_collection, "field 'mTvMusicPlayerCollection'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_music_player_lock, "field 'mTvMusicPlayerLock' and method 'onClick'");
		target.mTvMusicPlayerLock = (TextView) finder.castView(view, R.id.tv_music_player_lock, "field 'mTvMusicPlayerLock'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_music_player_sleeping, "field 'mTvMusicPlayerSleeping' and method 'onClick'");
		target.mTvMusicPlayerSleeping = (TextView) finder.castView(view, R.id.tv_music_player_sleeping, "field 'mTvMusicPlayerSleeping'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_music_player_volume, "field 'mTvMusicPlayerVolume' and method 'onClick'");
		target.mTvMusicPlayerVolume = (TextView) finder.castView(view, R.id.tv_music_player_volume, "field 'mTvMusicPlayerVolume'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_surplus_time, "field 'mTvSurplusTime'");
		target.mTvSurplusTime = (TextView) finder.castView(view, R.id.tv_surplus_time, "field 'mTvSurplusTime'");
		// The field name iv_list is kept exactly as it is declared in the fragment, because the
		// assignment has to match that declaration.
		view = finder.findRequiredView(source, R.id.iv_list, "field 'iv_list' and method 'onClick'");
		target.iv_list = (ImageView) finder.castView(view, R.id.iv_list, "field 'iv_list'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'onClick'");
		target.iv_play = (ImageView) finder.castView(view, R.id.iv_play, "field 'iv_play'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_music_cover_in, "field 'mIvMusicCoverIn'");
		target.mIvMusicCoverIn = (ImageView) finder.castView(view, R.id.iv_music_cover_in, "field 'mIvMusicCoverIn'");
		view = finder.findRequiredView(source, R.id.iv_music_cover_center, "field 'mIvMusicCoverCenter'");
		target.mIvMusicCoverCenter = (ImageView) finder.castView(view, R.id.iv_music_cover_center, "field 'mIvMusicCoverCenter'");
		view = finder.findRequiredView(source, R.id.tv_all_time, "field 'mTvAllTime'");
		target.mTvAllTime = (TextView) finder.castView(view, R.id.tv_all_time, "field 'mTvAllTime'");
		view = finder.findRequiredView(source, R.id.tv_music_player_timing, "field 'mTvMusicPlayerTiming' and method 'onClick'");
		target.mTvMusicPlayerTiming = (TextView) finder.castView(view, R.id.tv_music_player_timing, "field 'mTvMusicPlayerTiming'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// This progress container and the wave indicator below are bound as fields only; their
		// visibility and indicator are set from the fragment's code.
		view = finder.findRequiredView(source, R.id.rl_music_progress, "field 'mRlMusicProgress'");
		target.mRlMusicProgress = (RelativeLayout) finder.castView(view, R.id.rl_music_progress, "field 'mRlMusicProgress'");
		view = finder.findRequiredView(source, R.id.alv_wave, "field 'mAlvWave'");
		target.mAlvWave = (AVLoadingIndicatorView) finder.castView(view, R.id.alv_wave, "field 'mAlvWave'");
		view = finder.findRequiredView(source, R.id.tv_music_player_uncollect, "field 'mTvMusicPlayerUncollect' and method 'onClick'");
		target.mTvMusicPlayerUncollect = (TextView) finder.castView(view, R.id.tv_music_player_uncollect, "field 'mTvMusicPlayerUncollect'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_pause, "field 'mIvPause' and method 'onClick'");
		target.mIvPause = (ImageView) finder.castView(view, R.id.iv_pause, "field 'mIvPause'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// These last four views have no field in the fragment, so only their click listener is
		// set, and unbind has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.ll_music_back, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_next, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_pre, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = finder.findRequiredView(source, R.id.ll_volume, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mRlSelectDevice = null;
		target.mTvMusicTitle = null;
		target.mIvMode = null;
		target.mIvMusicCover = null;
		target.mTvMusicPlayerCollection = null;
		target.mTvMusicPlayerLock = null;
		target.mTvMusicPlayerSleeping = null;
		target.mTvMusicPlayerVolume = null;
		target.mTvSurplusTime = null;
		target.iv_list = null;
		target.iv_play = null;
		target.mIvMusicCoverIn = null;
		target.mIvMusicCoverCenter = null;
		target.mTvAllTime = null;
		target.mTvMusicPlayerTiming = null;
		target.mRlMusicProgress = null;
		target.mAlvWave = null;
		target.mTvMusicPlayerUncollect = null;
		target.mIvPause = null;
	}
}
