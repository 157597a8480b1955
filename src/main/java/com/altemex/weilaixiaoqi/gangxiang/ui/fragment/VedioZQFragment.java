/*
 * Shows a paged list of videos from ApiService.getTopArticleListPage, always with first argument
 * 73 and call id 4, the id getListDateInterfaceId returns. Refresh resets mPageIndex to 0 and
 * clears mIsLoadMore, while load-more sets the flag and increments the page; both run before the
 * request. Each row shows a title and a cover image. A tap hands the row's bean to
 * VideoPlayActivity as the "data" extra.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseRecyclerViewFragment;
import com.altemex.weilaixiaoqi.gangxiang.bean.XiaoQiNew;
import com.altemex.weilaixiaoqi.gangxiang.config.Configs;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.VideoPlayActivity;
import com.altemex.weilaixiaoqi.gangxiang.util.SimpleDraweeViewUtil;

public class VedioZQFragment extends BaseRecyclerViewFragment<XiaoQiNew.DataBean> {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void init() {
        super.init();
        // Unlike the other list screens, no loading dialog is shown before this first request.
        ApiService.getTopArticleListPage(73, mPageIndex, mStringCallback, 4);
    }

    @Override
    public void onPause() {
        // Only delegates to the framework and adds no behaviour.
        super.onPause();
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsLoadMore = false;
                mPageIndex = 0;
                ApiService.getTopArticleListPage(73, mPageIndex, mStringCallback, 4);
            }
        };
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mIsLoadMore = true;
                mPageIndex++;
                // The page index is advanced before the request is sent.
                ApiService.getTopArticleListPage(73, mPageIndex, mStringCallback, 4);
            }
        };
    }

    @Override
    public void onViewItemClick(View view, int position) {
        startActivity(new Intent(mActivity, VideoPlayActivity.class)
                .putExtra("data", mDateList.get(position)));
    }

    @Override
    public void convertView(BaseViewHolder holder, Object item) {
        XiaoQiNew.DataBean date = (XiaoQiNew.DataBean) item;
        holder.setText(R.id.title, date.getTitle());
        SimpleDraweeView iv_vedio = holder.getView(R.id.iv_vedio);
        // The cover URL is Configs.IMG prefixed to the bean's relative image path.
        SimpleDraweeViewUtil.setNetWorkImage(iv_vedio, Configs.IMG + date.getImgUrl());
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_vedio_zq;
    }


    @Override
    public int getListDateInterfaceId() {
        // Must equal the call id 4 used in init, refresh and load-more.
        return 4;
    }
}
