/*
 * Shows a paged list of articles whose category comes from the "typeId" argument. The first page
 * loads in init, pull-to-refresh reloads page 0, and scrolling to the end requests the next page.
 * All three calls return results under code 4. Each item renders in one of two layouts: a single
 * image, or a small grid of two or three images when a second image exists. Tapping an item opens
 * the article detail.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.adapter.ImageAdapter;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseRecyclerViewFragment;
import com.altemex.weilaixiaoqi.gangxiang.bean.XiaoQiNew;
import com.altemex.weilaixiaoqi.gangxiang.config.Configs;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.NewDetailActivity;
import com.altemex.weilaixiaoqi.gangxiang.util.EmptyCheck;
import com.altemex.weilaixiaoqi.gangxiang.util.SimpleDraweeViewUtil;
import com.altemex.weilaixiaoqi.gangxiang.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class XiaoQiNewFragment extends BaseRecyclerViewFragment<XiaoQiNew.DataBean> {
    /**
     * Category id sent with every page request. It is read once in init.
     */
    private int mTypeId;
    public static final String typeId = "typeId";
    /**
     * The home fragment passes 67 or 72 under the typeId key. 67 is also the fallback when the key
     * is absent.
     */
    public static final int typeId_xiaoqi_new = 67;
    public static final int typeId_play = 72;

    @Override
    public void init() {
        super.init();
        mTypeId = getArguments().getInt(typeId, typeId_xiaoqi_new);
        ApiService.getTopArticleListPage(mTypeId, mPageIndex, mStringCallback, getListDateInterfaceId());
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging to page 0 and marks the request as not a load-more.
                mPageIndex = 0;
                mIsLoadMore = false;
                ApiService.getTopArticleListPage(mTypeId, mPageIndex, mStringCallback, getListDateInterfaceId());
            }
        };
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                // The page index is advanced before the request, so the request asks for the next
                // page.
                mPageIndex++;
                mIsLoadMore = true;
                ApiService.getTopArticleListPage(mTypeId, mPageIndex, mStringCallback, getListDateInterfaceId());
            }
        };
    }

    @Override
    public void onViewItemClick(View view, int position) {
        // Passes the article id, its title under "content" and its full image URL built with the
        // Configs.IMG prefix.
        startActivity(new Intent(mActivity, NewDetailActivity.class).
                putExtra("id", mDateList.get(position).getId())
                .putExtra("content", mDateList.get(position).getTitle()).
                        putExtra("url", Configs.IMG + mDateList.get(position).getImgUrl()));
    }

    @Override
    public int getListDateInterfaceId() {
        // Request code shared by the init, refresh and load-more requests, so all their results
        // come back under 4.
        return 4;
    }

    @Override
    public void convertView(BaseViewHolder holder, Object item) {
        XiaoQiNew.DataBean dataBean = (XiaoQiNew.DataBean) item;


        // Items without a second image use the single-image row "rl" and hide the grid "ll". Items
        // with a second image do the reverse.
        if (EmptyCheck.isEmpty(dataBean.getTwoImg())){
            holder.setVisible(R.id.rl,true);
            holder.setVisible(R.id.ll,false);

            holder.setText(R.id.title1, dataBean.getTitle());
            SimpleDraweeViewUtil.setNetWorkImage((View) holder.getView(R.id.iv_me1), Configs.IMG + dataBean.getImgUrl());
            holder.setText(R.id.content1, TimeUtil.getDate3(TimeUtil.getTimeStamp3(dataBean.getAddDate())) + " " + dataBean.getComNumber() + getString(R.string.pl));

        }else{
            holder.setVisible(R.id.rl,false);
            holder.setVisible(R.id.ll,true);

            holder.setText(R.id.title2, dataBean.getTitle());
            holder.setText(R.id.content2, TimeUtil.getDate3(TimeUtil.getTimeStamp3(dataBean.getAddDate())) + " " + dataBean.getComNumber() + getString(R.string.pl));
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.itemRecyclerView);
            // A new adapter is created and attached on every bind of a multi-image item.
            ImageAdapter searchTopicAdapter = new ImageAdapter(mActivity);
            RecyclerViewHelper.initRecyclerViewG(mActivity, recyclerView, searchTopicAdapter, 3);

            List<String> imageList = new ArrayList<>();
            System.out.println("====>img" +Configs.IMG + dataBean.getImgUrl());
            // The main image always comes first, followed by the second and third images when they
            // are present. The grid therefore holds two or three URLs.
            imageList.add(Configs.IMG + dataBean.getImgUrl());

            if(!EmptyCheck.isEmpty(dataBean.getTwoImg())) {
                imageList.add(Configs.IMG + dataBean.getTwoImg());
            }
            if(!EmptyCheck.isEmpty(dataBean.getThreeImg())) {
                imageList.add(Configs.IMG + dataBean.getThreeImg());
            }
            searchTopicAdapter.updateItems(imageList);
        }




    }

    @Override
    public int attachItemLayoutRes() {
        // This item layout holds both the single-image row and the grid row, and convertView
        // toggles between them.
        return R.layout.item_xiaoqi_new;
    }
}
