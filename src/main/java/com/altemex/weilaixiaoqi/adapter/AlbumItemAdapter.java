/*
 * Builds the grid cells for one section: an image sized to fixed pixel dimensions, a label, and a
 * click area that opens the tag's detail page. AlbumAdapter creates a new instance on each row
 * bind and passes it the section's sorted tag list and a precomputed cell width and height. The
 * label shows the tag's display name when that name is non-null and non-empty, otherwise its plain
 * name.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.SectionModel;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.ImageLoaderUtils;
import com.altemex.weilaixiaoqi.view.roundedimageview.RoundedImageView;

import java.util.List;

public class AlbumItemAdapter extends BaseAdapter {

	private Activity mActivity;
	public List<SectionModel.Tag> tagContents;
	/**
	 * Cell dimensions in pixels, computed by the owning row adapter from the row width and column
	 * count.
	 */
	private int item_width;
	private int item_height;

	public AlbumItemAdapter(Activity activity,
			List<SectionModel.Tag> tagContents, int item_width, int item_height) {
		super();
		this.mActivity = activity;
		this.tagContents = tagContents;
		this.item_width = item_width;
		this.item_height = item_height;
	}

	@Override
	public int getCount() {
		return tagContents.size();
	}

	@Override
	public Object getItem(int position) {
		// The index is returned instead of the Tag; tagContents holds the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder albumItemHolder = null;

		if (convertView == null) {
			albumItemHolder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.fragment_story_album_item, null);
			albumItemHolder.rl_info = (RelativeLayout) convertView
					.findViewById(R.id.rl_info);
			albumItemHolder.avatar = (RoundedImageView) convertView
					.findViewById(R.id.avatar);
			// The size is fixed once, when the cell is inflated. Recycled cells keep it, which
			// matches because one adapter instance uses a single size for all its cells.
			albumItemHolder.avatar.setLayoutParams(new RelativeLayout.LayoutParams(item_width,
					item_height));
			albumItemHolder.name = (TextView) convertView
					.findViewById(R.id.name);
			convertView.setTag(albumItemHolder);
		} else {
			albumItemHolder = (ViewHolder) convertView.getTag();
		}
		final SectionModel.Tag tagContent = tagContents.get(position);
		// The click target is set on every bind, so a reused cell opens the tag it now displays.
		albumItemHolder.rl_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityJumpUtils.toBannerDetail(mActivity, tagContent);
			}
		});
		if (tagContent != null) {
			// The plain name is written first and may then be overwritten by the display-name
			// check below.
			albumItemHolder.name.setText(tagContent.getName());
			ImageLoaderUtils.getInstance().getImgFromNetByUrl(tagContent.getUri(),
					albumItemHolder.avatar,
					R.drawable.banner_im);
			// A null or empty display name falls back to getName().
			if (tagContent.getDisplayName() != null && !tagContent.getDisplayName().equals("")) {
				albumItemHolder.name.setText(tagContent.getDisplayName());
			} else {
				albumItemHolder.name.setText(tagContent.getName());
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout rl_info;
		TextView name;
		RoundedImageView avatar;
	}

}
