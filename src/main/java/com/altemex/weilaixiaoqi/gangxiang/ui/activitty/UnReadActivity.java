/*
 * Lists the unread comments on the member's posts on top of BaseRecyclerViewAcrtivity. init loads
 * them once with getWeiFCReply, and convertView fills each row from UnReadNew.DataBean.
 * requestCallBack lets the base handle the reply before broadcasting message 17 through
 * MessageManager. Both listener getters return null, so no refresh or paging listener is supplied.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseRecyclerViewAcrtivity;
import com.altemex.weilaixiaoqi.gangxiang.bean.UnReadNew;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.model.RequestIds;
import com.altemex.weilaixiaoqi.gangxiang.util.SimpleDraweeViewUtil;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;

/**
 * The new comments on the user's posts. Once they are shown, message 17 tells the friend circle
 * to mark them read (and hide its unread bar).
 */
public class UnReadActivity extends BaseRecyclerViewAcrtivity<UnReadNew.DataBean> {

    @Override
    public void init() {
        // super.init runs first, so the base is set up before the request is sent.
        super.init();
        mLoadingDiaolg.show();
        ApiService.getWeiFCReply(mStringCallback, RequestIds.id_getWeiFCReply);
    }

    @Override
    public String setTitle() {
        return getString(R.string.gx_wdxx);
    }

    @Override
    public void convertView(BaseViewHolder holder, UnReadNew.DataBean item) {
        holder.setText(R.id.name, item.getRealName());
        holder.setText(R.id.content, item.getReplyTitle());
        // The shared row layout item_new_detail has a scpl view that this list keeps hidden.
        holder.setVisible(R.id.scpl, false);
        SimpleDraweeViewUtil.setNetWorkImage((View) holder.getView(R.id.head_img_tp), item.getUserImg());
    }

    @Override
    public void requestCallBack(String json, int requestId) {
        super.requestCallBack(json, requestId);
        if (requestId == RequestIds.id_getWeiFCReply) {
            // Sent after every reply to this request, even one with no comments, so receivers of
            // 17 act as soon as the list has been answered.
            mMessageManager.sendMessage(17);
        }
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_new_detail;
    }

    @Override
    public int getListDateInterfaceId() {
        // Tells the base which reply id carries the list data; it matches the id used in init.
        return RequestIds.id_getWeiFCReply;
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
