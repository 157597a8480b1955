/*
 * Renders a list of sections, one row each, with three parts: a header strip, a title bar that
 * opens the section's detail page, and an embedded grid of the section's tags. getView reuses rows
 * through ViewHolder and hides the header and divider when the header text is empty. On every bind
 * it sorts the section's tag list in place with ComparatorTag, then gives that list to a new
 * AlbumItemAdapter. The grid's cell size comes from the width passed to the constructor, the
 * section's column count and a fixed dp margin.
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

public class AlbumAdapter extends BaseAdapter {

	private Activity mActivity;
	public List<SectionModel> sectionModel;
	/**
	 * Total width that grid cells are divided from; it is filled from the constructor's third
	 * argument, item_width.
	 */
	private int device_width;

	public AlbumAdapter(Activity activity, List<SectionModel> listsections,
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
		// Returns the index itself rather than the SectionModel, so callers that need the model
		// read sectionModel directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder albumHolder = null;
		// Child views are looked up once per new row; a recycled row gets its holder back from the
		// view tag.
		if (convertView == null) {
			albumHolder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.fragment_story_album, null);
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
		// Both branches set visibility because a recycled row may still carry the previous
		// section's header state.
		if (TextUtils.isEmpty(sectionModelItem.getHeaderText())) {
			albumHolder.divider.setVisibility(View.GONE);
			albumHolder.rl_head.setVisibility(View.GONE);
		} else {
			albumHolder.divider.setVisibility(View.VISIBLE);
			albumHolder.rl_head.setVisibility(View.VISIBLE);
			albumHolder.tv_head.setText(sectionModelItem.getHeaderText());
		}
		// The listener is replaced on every bind, so a recycled row opens the section it shows now
		// rather than the one it showed before.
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
			AlbumItemAdapter albumItem;
			// getColumns() must be nonzero. Example: a width of 1080 and 2 columns, with
			// dip2px(35) returning 70, gives (1080 - 70) / 2 = 505 px per cell.
			int item_width = (device_width - MobileUtils.dip2px(mActivity, 25 + 5 * sectionModelItem.getColumns()))
					/ sectionModelItem.getColumns();
			int item_height;
			// Two-column cells keep a 156:74 aspect, so 505 * 74 / 156 = 239 with integer
			// division; any other column count gives square cells.
			if (sectionModelItem.getColumns() == 2) {
				item_height = item_width * 74 / 156;
			} else {
				item_height = item_width;
			}

			ComparatorTag tagcomparator = new ComparatorTag();
			// The sort reorders the model's own list, and the grid adapter created below reads
			// that same list.
			Collections.sort(sectionModel.get(position).getList(), tagcomparator);

			// A new grid adapter is made on each bind, so cell size and data always match the
			// section now shown in this row.
			albumItem = new AlbumItemAdapter(mActivity,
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
