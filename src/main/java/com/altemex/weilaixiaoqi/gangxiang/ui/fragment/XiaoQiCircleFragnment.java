package com.altemex.weilaixiaoqi.gangxiang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.adapter.DynamicAdapter;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseRecyclerViewFragment;
import com.altemex.weilaixiaoqi.gangxiang.bean.FriendCircle;
import com.altemex.weilaixiaoqi.gangxiang.bean.UnReadNew;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.DynamicDetailActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.PublishDynamicActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.UnReadActivity;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.UserDetailActivity;
import com.altemex.weilaixiaoqi.gangxiang.util.GsonUtils;
import com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoQiCircleFragnment extends BaseRecyclerViewFragment<FriendCircle.DataBean> {
    public static final String userId = "userId";
    public static final String FriendCircle_type = "FriendCircle_type";
    public static final String FriendCircle_xiaoqi_circle = "GetFriendCircle";
    public static final String FriendCircle_user = "GetOtherFriendCircle";//用户朋友圈
    public static final String isHavePyq = "isHavePyq";
    public static final String isHaveTop = "isHaveTop";
    private boolean mIsHaveTop;
    private boolean mIsHavePyq;
    private String mType;
    private String mUserId;
    private int mDianZhanPosition;


    @Override
    public void init() {
        super.init();
        if (getArguments() != null) {
            mIsHaveTop = getArguments().getBoolean(isHaveTop, true);
            mIsHavePyq = getArguments().getBoolean(isHavePyq, true);
            if (mIsHaveTop) {
                addTopeView(R.layout.topview_xqq);
                mTopView.findViewById(R.id.rl_wdxx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent(UnReadActivity.class);
                    }
                });
            }
            if (mIsHavePyq)
                f(R.id.pyq).setVisibility(View.VISIBLE);
            mUserId = getArguments().getString(userId);
            mType = getArguments().getString(FriendCircle_type, FriendCircle_xiaoqi_circle);
        }

        mLoadingDiaolg.show();
        if (mType.equals(FriendCircle_xiaoqi_circle)) {
            ApiService.getTopFriendCircle(mStringCallback, 27);
            ApiService.getWeiFCReply(mStringCallback, 28);
        } else
            ApiService.getFriendCircle(mType, mUserId, mPageIndex, mStringCallback, 7);

        initAdapter();
        setImageResource(R.id.iv_no_date, R.drawable.dongtai011);
    }

    private void initAdapter() {
        DynamicAdapter dynamicAdapter = (DynamicAdapter) mAdapter;
        if (FriendCircle_user.equals(mType))
            dynamicAdapter.setGuanZhuVisable(false);
        else
            dynamicAdapter.setGuanZhuVisable(true);

        dynamicAdapter.setOnClickListen(new DynamicAdapter.OnClickListen() {
            @Override
            public void sc(String id) {
                mLoadingDiaolg.show();
                ApiService.delFriendCircle(id, mStringCallback, 9);
            }

            @Override
            public void gz(String id, int isGz) {
                mLoadingDiaolg.show();
                if (isGz == 1)
                    ApiService.addUserFollow(id, mStringCallback, 10);
                else
                    ApiService.quxiaoGuanZhu(id, mStringCallback, 10);
            }

            @Override
            public void dz(String id, int p) {
                mDianZhanPosition = p;
                mLoadingDiaolg.show();
                ApiService.updateFabulous(id, mStringCallback, 8);
            }
        });
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        switch (msg.what) {
            case 17:
            case 20:
                mLoadingDiaolg.show();
                ApiService.updateWeiFCReply(mStringCallback, 29);
                break;
            case 7:
            case 8:
            case 2:
            case 5:
            case 10:
                mPageIndex = 0;
                mIsLoadMore = false;
                ApiService.getFriendCircle(mType, mUserId, mPageIndex, mStringCallback, 7);
                break;
        }
    }

    @OnClick({R.id.pyq, R.id.rl_top})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.pyq:
                startActivity(new Intent(mActivity, UserDetailActivity.class).putExtra(userId, getMemberId()).putExtra(FriendCircle_type, FriendCircle_user));
                break;
            case R.id.rl_top:
                if (SharedUtils.isCanPublishDynamic()) {
                    intent(PublishDynamicActivity.class);
                } else
                    showLong(R.string.ggnbjr);
                break;
        }
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mType.equals(FriendCircle_xiaoqi_circle))
                    ApiService.getTopFriendCircle(mStringCallback, 27);
                else {
                    mPageIndex = 0;
                    mIsLoadMore = false;
                    ApiService.getFriendCircle(mType, mUserId, mPageIndex, mStringCallback, 7);
                }
            }
        };
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return new OnRequestDataListener() {
            @Override
            public void onLoadMore() {
                mPageIndex++;
                mIsLoadMore = true;
                ApiService.getFriendCircle(mType, mUserId, mPageIndex, mStringCallback, 7);
            }
        };
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new DynamicAdapter(mActivity);
    }

    @Override
    public void convertView(BaseViewHolder baseViewHolder, Object o) {

    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_xq_circle;
    }

    @Override
    public void onViewItemClick(View view, int i) {
        startActivity(new Intent(mActivity, DynamicDetailActivity.class).putExtra("data", mDateList.get(i)));
    }

    @Override
    public void requestCallBack(String result, int tag) {
        super.requestCallBack(result, tag);
        try {
            switch (tag) {
                case 9://删除朋友圈
                case 10://关注，取消关注
                    JSONObject object = new JSONObject(result);
                    showShort(object.optString("data"));
                    if (object.optBoolean("success")) {
                        if (mType.equals(FriendCircle_xiaoqi_circle))
                            ApiService.getTopFriendCircle(mStringCallback, 27);
                        else {
                            mPageIndex = 0;
                            mIsLoadMore = false;
                            ApiService.getFriendCircle(mType, mUserId, mPageIndex, mStringCallback, 7);
                        }
                        if (tag == 9 || tag == 10)
                            mMessageManager.sendMessage(6);
                    }
                    break;
                case 27://获取置顶的朋友圈数据
                    FriendCircle friendCircle = GsonUtils.fromJson(result, FriendCircle.class);
                    if (friendCircle != null && friendCircle.getData() != null && friendCircle.getData().size() > 0) {
                        mDateList = friendCircle.getData();
                        mAdapter.updateItems(mDateList);
                    }
                    mIsLoadMore = true;
                    mPageIndex = 0;
                    ApiService.getFriendCircle(mType, mUserId, mPageIndex, mStringCallback, 7);
                    break;
                case 28://获取未读信息
                    UnReadNew un = GsonUtils.fromJson(result, UnReadNew.class);
                    if (un != null && un.getData() != null && un.getData().size() > 0) {
                        mTopView.findViewById(R.id.rl_wdxx).setVisibility(View.VISIBLE);
                        ((TextView) mTopView.findViewById(R.id.tv_unread)).setText(un.getData().size() + getString(R.string.txxx1));
                    } else
                        mTopView.findViewById(R.id.rl_wdxx).setVisibility(View.GONE);
                    break;
                case 29://刷新未读消息
                    JSONObject obj = new JSONObject(result);
                    if (obj.optBoolean("success"))
                        mTopView.findViewById(R.id.rl_wdxx).setVisibility(View.GONE);
                    break;
                case 8://点赞
                    JSONObject object8 = new JSONObject(result);
                    if (object8.optBoolean("success")) {
                        FriendCircle.DataBean xiaoQiQuan = mDateList.get(mDianZhanPosition);
                        xiaoQiQuan.setFabulousCount(Integer.valueOf(xiaoQiQuan.getFabulousCount()) + 1 + "");
                        mAdapter.updateItems(mDateList);
                    } else
                        showShort(object8.optString("data"));
                    break;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getListDateInterfaceId() {
        return 7;
    }

}
