/*
 * Shows a list of sleep durations in minutes, one row per entry of the array passed in, and tracks
 * which one the user has picked. Each getView call builds its row fresh from the layout. Tapping a
 * row stores that row's value as the current time and rebinds all rows, so the check mark moves to
 * the tapped row. Callers read the choice back with getCurrentSleepTime.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;

public class SetDeviceSleepTimeAdapter extends BaseAdapter {

	private Context	context	= null;
	/**
	 * Compared by value against each array entry, so if it matches none of them no row is drawn as
	 * selected.
	 */
	private int mCurrentSleepTime;  //当前休眠时间
	private int[]	timeList = null;

	public SetDeviceSleepTimeAdapter(Context context, int[] timeList,int currentSleepTime) {
		this.context = context;
		this.timeList = timeList;
		this.mCurrentSleepTime = currentSleepTime;
	}

	public int getCurrentSleepTime(){
		return mCurrentSleepTime;
	}

	@Override
	public int getCount() {
		return timeList.length;
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position, not the minute value; read the array entry to get the duration.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_set_device_sleep_time_item, parent, false);
		final int time = timeList[position];

		final ImageView iv_select = (ImageView) v.findViewById(R.id.iv_select);
		if(mCurrentSleepTime == time){
			iv_select.setImageResource(R.drawable.device_select);
		}else{
			iv_select.setImageResource(R.drawable.device_uselect);
		}

		TextView tvTime = (TextView) v.findViewById(R.id.tv_time);
		if(time == 10){
			tvTime.setText("休眠"+time+"分钟（推荐）");
		}else{
			tvTime.setText("休眠"+time+"分钟");
		}

		v.findViewById(R.id.rl_info).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv_select.setImageResource(R.drawable.device_select);
				mCurrentSleepTime = time;
				notifyDataSetChanged();
			}
			
		});
		
		View viewLine = v.findViewById(R.id.view_line);
		if(position == timeList.length-1){
			viewLine.setVisibility(View.GONE);
		}else{
			viewLine.setVisibility(View.VISIBLE);
		}
		
		return v;
	}

}
