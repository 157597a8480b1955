/*
 * Lists activities fetched under id_GetQiActivity with pull-to-refresh turned off, binding each
 * row through MostNewActivityView. Tapping a row opens MostNewAtivityDetailActivity with that item
 * and isMe set to true. The screen closes on message 11, on which the detail screen also finishes.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseRecyclerViewAcrtivity;
import com.altemex.weilaixiaoqi.gangxiang.bean.MostNewActivity;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.model.RequestIds;
import com.altemex.weilaixiaoqi.gangxiang.ui.view.MostNewActivityView;

public class MostNewAtivityActivity extends BaseRecyclerViewAcrtivity<MostNewActivity.DataBean> {
    @Override
    public void init() {
        super.init();
        mLoadingDiaolg.show();
        // Refresh is disabled and getOnRefreshListener returns null, so the one request made here
        // is the only load.
        mSwipeRefreshLayout.setEnabled(false);
        ApiService.getBoyActivity(mStringCallback, RequestIds.id_GetQiActivity);
    }

    @Override public void messageCallBack(Message message) {
        super.messageCallBack(message);
        if (message.what == 11) {
            finish();
        }
    }

    @Override public String setTitle() {
        return getString(R.string.zxhd);
    }

    @Override public void convertView(BaseViewHolder holder, MostNewActivity.DataBean item) {
        ((MostNewActivityView) holder.getView(R.id.MostNewActivityView)).bindeDateToView(item);
    }


    @Override public void onViewItemClick(View view, int position) {
        super.onViewItemClick(view, position);
        // The item is taken from mDateList by position, so adapter rows must follow mDateList
        // order; isMe true makes the detail button show the ckbmxx text.
        startActivity(new Intent(mActivity, MostNewAtivityDetailActivity.class).putExtra("data", mDateList.get(position)).putExtra("isMe", true));
    }

    @Override public int attachItemLayoutRes() {
        return R.layout.item_most_new_activity1;
    }

    @Override public int getListDateInterfaceId() {
        return RequestIds.id_GetQiActivity;
    }

    @Override public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return null;
    }

    @Override public OnRequestDataListener getOnRequestDataListener() {
        return null;
    }

}
