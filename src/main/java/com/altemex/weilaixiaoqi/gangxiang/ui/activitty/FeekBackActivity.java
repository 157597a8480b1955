/*
 * Lists the user's feedback entries in the shared recycler layout. init shows the loading dialog
 * and requests id_getFeedBack, the same id getListDateInterfaceId returns, so that response fills
 * the list.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseRecyclerViewAcrtivity;
import com.altemex.weilaixiaoqi.gangxiang.bean.FeedBack;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.model.RequestIds;
import com.altemex.weilaixiaoqi.gangxiang.util.EmptyCheck;

public class FeekBackActivity extends BaseRecyclerViewAcrtivity<FeedBack.DataBean> {
    @Override
    public void init() {
        super.init();
        mLoadingDiaolg.show();
        ApiService.getFeedBack(mStringCallback,RequestIds.id_getFeedBack);
    }

    @Override
    public String setTitle() {
        return getString(R.string.wdfk);
    }
    @Override
    public void convertView(BaseViewHolder holder, FeedBack.DataBean item) {
        // The title goes in tv1; tv2 shows the reply text, or the zwhf string when the reply is
        // empty.
        holder.setText(R.id.tv1,item.getFBTitle());
        if (EmptyCheck.isEmpty( item.getReBack()))
            holder.setText(R.id.tv2,getString(R.string.zwhf));
        else
            holder.setText(R.id.tv2,item.getReBack());

    }
    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_feekback;
    }

    @Override
    public int getListDateInterfaceId() {
        return RequestIds.id_getFeedBack;
    }

    /**
     * No refresh or paging listener is supplied, so the list comes only from the single request
     * made in init.
     */
    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return null;
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return null;
    }

}
