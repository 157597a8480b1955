/*
 * Shows Wi-Fi networks as plain text rows and colors blue the row whose SSID the current SSID ends
 * with. Rows are TextViews created in code and reused through a holder tag. setCurrentSSID redraws
 * the list, while setData only swaps the list reference, so new items appear at the next redraw.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.model.device.WifiItemInfo;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends BaseAdapter {

	private Context	mContext	= null;
	private	List<WifiItemInfo>	mWifiList	= new ArrayList<WifiItemInfo>();
	private String mCurrentSSID;

	public WifiListAdapter(Context context) {
		this.mContext = context;
	}

	public void setCurrentSSID(String ssid){
		mCurrentSSID = ssid;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mWifiList.size();
	}

	@Override
	public Object getItem(int position) {
		return mWifiList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = new TextView(mContext);
			((TextView)convertView).setTextSize(16);
			holder.tvWifiName = (TextView) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Gray is set first on every bind because a reused row may still be blue from an earlier
		// item.
		holder.tvWifiName.setTextColor(mContext.getResources().getColor(R.color.color_light_gary));
		holder.tvWifiName.setText(mWifiList.get(position).getSsid());
		// This is a suffix match: an item named "Home" is highlighted when the current SSID is
		// "Home" and also when it is "MyHome".
		if(mCurrentSSID.endsWith(mWifiList.get(position).getSsid())){
			holder.tvWifiName.setTextColor(mContext.getResources().getColor(R.color.color_blue));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView	tvWifiName;

	}

	public void setData(List<WifiItemInfo> result) {
		mWifiList = result;
		
	}

}
