/*
 * Binds a list of albums into rows that show each album's name. One row is drawn as selected, with
 * a white background, red title and a visible line; the others get the common background, black
 * text and no line. Row views are reused through a holder kept in each row's tag. setSelectedIndex
 * moves the highlight and redraws the list.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altemex.kar.audio.bean.Album;
import com.altemex.weilaixiaoqi.R;

import java.util.List;

public class StoryAlbumAdapter extends BaseAdapter {

	private Context	mContext	= null;

	/**
	 * Public and kept as the same list object the caller passed, so changes made to it show up the
	 * next time the list redraws.
	 */
	public List<Album> list = null;

	/**
	 * Starts at 0, so the first album is highlighted until setSelectedIndex is called.
	 */
	private	int	selectedIndex = 0;

	public StoryAlbumAdapter(Context context, List<Album> list) {
		this.mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		ViewHolder	viewHolder	= null;
		Album	am	= list.get(position);
		if(convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_album_collection_item, null);
			viewHolder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
			viewHolder.rl_context = (RelativeLayout)convertView.findViewById(R.id.rl_context);
			viewHolder.view_line = (View)convertView.findViewById(R.id.view_line);
			convertView.setTag(viewHolder);
		}
		else{
			viewHolder = (ViewHolder)convertView.getTag();
		}

		viewHolder.tv_title.setText(am.getAlbumName());
		// Both branches set all three properties because a reused row may still show the other
		// state.
		if(selectedIndex == position){
			viewHolder.rl_context.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
			viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_text_red_header));
			viewHolder.view_line.setVisibility(View.VISIBLE);
		}else{
			viewHolder.rl_context.setBackgroundColor(mContext.getResources().getColor(R.color.color_bg_common));
			viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.color_black));
			viewHolder.view_line.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void setSelectedIndex(int index){
		selectedIndex = index;
		notifyDataSetChanged();
	}
	
	
	final static class ViewHolder{
		public TextView	tv_title;
		public	RelativeLayout	rl_context;
		public  View  view_line;
	}
}
