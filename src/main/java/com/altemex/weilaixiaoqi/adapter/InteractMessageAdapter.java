/*
 * Binds notification message records to list rows. Each row shows a formatted creation time, an
 * unread dot, the title, a formatted notification date and the summary. Tapping a row asks
 * RecordStatusPresenter to update that record's status for the udid and app key given at
 * construction. It then starts UseAnalysisFragment with those two values and the record's
 * notification date. setData swaps the whole backing list, and the caller refreshes the view
 * afterwards.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altemex.kar.report.bean.MessageRecord;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.presenter.interact.RecordStatusPresenter;
import com.altemex.weilaixiaoqi.ui.interact.UseAnalysisFragment;
import com.altemex.weilaixiaoqi.util.UnikarTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class InteractMessageAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until setData supplies records.
     */
    private List<MessageRecord> mRecordList = new ArrayList<>();
    private final RecordStatusPresenter mRecordStatusPresenter;
    private String mDeviceUdid;
    private String mDeviceAppkey;

    public InteractMessageAdapter(Context context, String deviceUdid, String deviceAppKey) {
        mContext = context;
        mDeviceUdid = deviceUdid;
        mDeviceAppkey = deviceAppKey;
        // One presenter per adapter, shared by every row's click listener.
        mRecordStatusPresenter = new RecordStatusPresenter(mContext);
    }

    @Override
    public int getCount() {
        return mRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a record when setData changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row runs the findViewById lookups; a recycled row takes its holder
        // back from the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_interact_message, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.vPoint = convertView.findViewById(R.id.v_point);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_message_title);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvSummary = (TextView) convertView.findViewById(R.id.tv_message_summary);
            holder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MessageRecord messageRecord = mRecordList.get(position);
        holder.tvTime.setText(UnikarTimeUtils.getShowTime(messageRecord.getCreateTime()));
        // A read flag of "0" shows the unread dot and "1" hides it; any other value leaves the dot
        // as the recycled row last had it.
        if (messageRecord.getRead().equals("0")) {
            holder.vPoint.setVisibility(View.VISIBLE);
        } else if (messageRecord.getRead().equals("1")) {
            holder.vPoint.setVisibility(View.INVISIBLE);
        }
        holder.tvSummary.setText(messageRecord.getSummary());
        holder.tvTitle.setText(messageRecord.getTitle());
        holder.tvDate.setText(UnikarTimeUtils.getShowData(messageRecord.getNotificationDate()));
        // A new listener is set on each bind so it captures this position's record, not the one a
        // recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecordStatusPresenter.setRecordStatus(mDeviceUdid, mDeviceAppkey, messageRecord.getId(), true);
                Bundle bundle = new Bundle();
                bundle.putString("deviceUdid", mDeviceUdid);
                bundle.putString("deviceAppkey", mDeviceAppkey);
                bundle.putString("notificationDate", messageRecord.getNotificationDate());
                // The cast requires the adapter's context to be an Activity.
                ActivityUtils.startActivity((Activity) mContext, UseAnalysisFragment.class, bundle);
            }
        });

        return convertView;
    }

    /**
     * Keeps the caller's list reference as is and does not call notifyDataSetChanged, so the
     * caller has to.
     */
    public void setData(List<MessageRecord> recordList) {
        mRecordList = recordList;
    }

    static class ViewHolder {
        TextView tvTime;
        View vPoint;
        TextView tvTitle;
        TextView tvDate;
        TextView tvSummary;
        TextView tvMore;
    }
}
