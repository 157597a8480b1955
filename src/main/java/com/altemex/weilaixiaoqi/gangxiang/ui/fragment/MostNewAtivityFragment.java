/*
 * Lists the latest activities from ApiService.getQiActivity under call id 20, which matches
 * getListDateInterfaceId. Pull-to-refresh is switched off. The list reloads only when a message
 * with what 11 arrives, and each load shows the loading dialog first. Row binding is handed to
 * MostNewActivityView, and a tap passes the whole bean to the detail screen.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseRecyclerViewFragment;
import com.altemex.weilaixiaoqi.gangxiang.bean.MostNewActivity;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.MostNewAtivityDetailActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.view.MostNewActivityView;

/**
 * Description:最新活动
 */
public class MostNewAtivityFragment extends BaseRecyclerViewFragment<MostNewActivity.DataBean> {
    @Override
    public void init() {
        super.init();
        mLoadingDiaolg.show();
        // Turned off because getOnRefreshListener returns null.
        mSwipeRefreshLayout.setEnabled(false);
        ApiService.getQiActivity(mStringCallback, 20);
    }

    @Override
    public void messageCallBack(Message message) {
        super.messageCallBack(message);
        // Every message reaches super first, and only what 11 refetches here.
        if (message.what == 11) {
            mLoadingDiaolg.show();
            ApiService.getQiActivity(mStringCallback, 20);
        }
    }

    @Override
    public String setTitle() {
        return getString(R.string.zxhd);
    }

    @Override
    public void onViewItemClick(View view, int position) {
        // The whole DataBean travels as the "data" extra, so it must be a type putExtra accepts,
        // Serializable or Parcelable.
        startActivity(new Intent(mActivity, MostNewAtivityDetailActivity.class)
                .putExtra("data", mDateList.get(position)));
    }

    @Override
    public void convertView(BaseViewHolder holder, Object item) {
        MostNewActivityView mostNewActivityView = holder.getView(R.id.MostNewActivityView);
        mostNewActivityView.bindeDateToView((MostNewActivity.DataBean) item);
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_most_new_activity1;
    }

    @Override
    public int getListDateInterfaceId() {
        // Must equal the call id used in init and messageCallBack.
        return 20;
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return null;
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return null;
    }
}
