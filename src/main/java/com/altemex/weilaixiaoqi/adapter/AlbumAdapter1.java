/*
 * Renders sections the same way as AlbumAdapter, with a title bar that opens the section's detail
 * page and an embedded grid of its tags in tag-sorted order, but inflates fragment_story_album1.
 * Grid cells are built by AlbumItemAdapter1. The header text is shown with a leading "#", and only
 * the header TextView is toggled; the divider and header layout are looked up but left as the
 * layout defines them. Cell size uses the same width, column and dp-margin formula.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.SectionModel;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.ComparatorTag;
import com.altemex.weilaixiaoqi.util.ImageLoaderUtils;
import com.altemex.weilaixiaoqi.util.MobileUtils;
import com.altemex.weilaixiaoqi.view.ExpandGridView;

import java.util.Collections;
import java.util.List;

public class AlbumAdapter1 extends BaseAdapter {

	private Activity mActivity;
	public List<SectionModel> sectionModel;
	/**
	 * Row width that cell sizes are derived from, taken from the constructor's third argument.
	 */
	private int device_width;

	public AlbumAdapter1(Activity activity, List<SectionModel> listsections,
						 int item_width) {
		super();
		this.mActivity = activity;
		this.sectionModel = listsections;
		this.device_width = item_width;

	}

	@Override
	public int getCount() {
		return sectionModel.size();
	}

	@Override
	public Object getItem(int position) {
		// Yields the position, not the SectionModel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder albumHolder = null;
		// New rows inflate the layout and cache their views in a ViewHolder stored as the tag;
		// recycled rows reuse it.
		if (convertView == null) {
			albumHolder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.fragment_story_album1, null);
			albumHolder.rl_album_title = (RelativeLayout) convertView
					.findViewById(R.id.rl_album_title);
			albumHolder.rl_head = (RelativeLayout) convertView.findViewById(R.id.rl_head);
			albumHolder.tv_head = (TextView) convertView.findViewById(R.id.tv_head);
			albumHolder.iv_title = (ImageView) convertView
					.findViewById(R.id.iv_title);
			albumHolder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			albumHolder.gv_album = (ExpandGridView) convertView
					.findViewById(R.id.gv_album);
			albumHolder.divider = convertView.findViewById(R.id.view_diver);
			convertView.setTag(albumHolder);
		} else {
			albumHolder = (ViewHolder) convertView.getTag();
		}
		final SectionModel sectionModelItem = sectionModel.get(position);
		if (TextUtils.isEmpty(sectionModelItem.getHeaderText())) {
			// Visibility is set in both branches because recycled rows keep whatever state the
			// last bind left.
			albumHolder.tv_head.setVisibility(View.GONE);
		} else {
			albumHolder.tv_head.setVisibility(View.VISIBLE);
			albumHolder.tv_head.setText("#"+sectionModelItem.getHeaderText());
		}
		// Rebinding the listener each time keeps a recycled row's click tied to its current
		// section.
		albumHolder.rl_album_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ActivityJumpUtils.toBannerDetail(mActivity, sectionModelItem);
			}
		});
		if (sectionModelItem != null) {
			albumHolder.tv_title.setText(sectionModelItem.getName());

			ImageLoaderUtils.getInstance().getImgFromNetByUrl("",
					albumHolder.iv_title,
					R.drawable.banner_im);
			albumHolder.gv_album.setNumColumns(sectionModelItem.getColumns());
			AlbumItemAdapter1 albumItem;
			// With 3 columns and a width of 1080, if dip2px(40) returns 80, each cell is (1080 -
			// 80) / 3 = 333 px wide; a column count of 0 would throw ArithmeticException.
			int item_width = (device_width - MobileUtils.dip2px(mActivity, 25 + 5 * sectionModelItem.getColumns()))
					/ sectionModelItem.getColumns();
			int item_height;
			// Only two-column sections get the 156:74 wide shape; other counts use square cells.
			if (sectionModelItem.getColumns() == 2) {
				item_height = item_width * 74 / 156;
			} else {
				item_height = item_width;
			}

			ComparatorTag tagcomparator = new ComparatorTag();
			// Sorting in place changes the order of the model's list for every later reader,
			// including the grid adapter below.
			Collections.sort(sectionModel.get(position).getList(), tagcomparator);

			albumItem = new AlbumItemAdapter1(mActivity,
					sectionModel.get(position).getList(), item_width,
					item_height);
			albumHolder.gv_album.setAdapter(albumItem);
		}
		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout rl_album_title;
		TextView tv_title;
		RelativeLayout rl_head;
		TextView tv_head;
		ExpandGridView gv_album;
		ImageView iv_title;
		View divider;
	}
}
