/*
 * Lists notices from a single request (id 22), with no pull-to-refresh or load-more because both
 * listener getters return null. Tapping a row opens NoticeDetailActivity with that row's bean,
 * marks the notice read on the server (id 26) and sends message 16. When the id-26 reply arrives,
 * the list is fetched again so the unread marker updates.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseRecyclerViewAcrtivity;
import com.altemex.weilaixiaoqi.gangxiang.bean.Notice;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;

/**
 * * 通知公告列表
 */
public class NoticeActivity extends BaseRecyclerViewAcrtivity<Notice.DataBean> {


    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return null;
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return null;
    }

    @Override
    public void init() {
        super.init();
        mLoadingDiaolg.show();
        ApiService.getNotice(mStringCallback,22);
    }

    @Override
    public String setTitle() {
        return getString(R.string.tz);
    }

    @Override
    public void onViewItemClick(View view, int position) {
        super.onViewItemClick(view, position);

        // The bean is passed whole as an extra that NoticeDetailActivity reads back with
        // getSerializableExtra, so Notice.DataBean must stay serializable.
        startActivity(new Intent(mActivity, NoticeDetailActivity.class).putExtra(NoticeDetailActivity.data, mDateList.get(position)));
        mLoadingDiaolg.show();
        ApiService.updateNotice(mDateList.get(position).getId(), mStringCallback, 26);
        mMessageManager.sendMessage(16);
    }

    @Override
    public void convertView(BaseViewHolder helper, Notice.DataBean item) {
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.time, item.getAddDate());
        // The unread dot shows only when getIsStates equals the string "0".
        helper.setVisible(R.id.is_unread, item.getIsStates().equals("0"));
    }

    @Override
    public void requestCallBack(String response, int requestId) {
        super.requestCallBack(response, requestId);
        switch (requestId) {
            case 26:
                // Any id-26 reply reloads the list, without checking for success.
                ApiService.getNotice(mStringCallback,22);
                break;
        }
    }

    @Override
    public int getListDateInterfaceId() {
        // Matches the id passed to getNotice.
        return 22;
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_tz;
    }
}
