/*
 * Shows one of two user lists, picked by the "type" argument: the people the user follows, or the
 * people who follow the user. init asks ApiService.getFocus for the list under call id 16, the
 * same id getListDateInterfaceId returns. In follower mode each row's button only shows whether
 * the user follows that person back. In the other mode the button unfollows the person under call
 * id 10. A successful unfollow reloads the list with id 16 and sends message 8. Pull-to-refresh
 * and load-more listeners are both null.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseRecyclerViewFragment;
import com.altemex.weilaixiaoqi.gangxiang.bean.Focus;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.ui.activitty.UserDetailActivity;
import com.altemex.weilaixiaoqi.gangxiang.util.SimpleDraweeViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:关注
 */
public class FocusFragment extends BaseRecyclerViewFragment<Focus.DataBean> {
    /**
     * Filled only from the arguments Bundle and left null without one. convertView calls equals on
     * it, so the argument must be supplied before any row is bound.
     */
    private String mType;
    /**
     * Key in the arguments Bundle whose value must be one of the two mode strings below.
     */
    public static final String type = "type";
    /**
     * Passed unchanged to ApiService.getFocus. Any value other than type_Focus_me gives the
     * unfollow-button rows.
     */
    public static final String type_my_Focus = "WoUserFollow";
    public static final String type_Focus_me = "ToMeUserFollow";

    @Override
    public void init() {
        super.init();
        Bundle arg = getArguments();
        if (arg != null) {
            mType = arg.getString(type);
        }
        mRecyclerView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        // Call id 16 matches getListDateInterfaceId and the reload in requestCallBack.
        ApiService.getFocus(mType, mStringCallback, 16);
    }


    @Override
    public void onViewItemClick(View view, int position) {
        Intent intent = new Intent(mActivity, UserDetailActivity.class);
        // Opens the tapped row's user, with FriendCircle_type telling UserDetailActivity which
        // circle to show.
        intent.putExtra("userId", mDateList.get(position).getUserId());
        intent.putExtra("FriendCircle_type", "GetOtherFriendCircle");
        startActivity(intent);
    }

    @Override
    public void convertView(final BaseViewHolder holder, Object item) {
        final Focus.DataBean dataBean = (Focus.DataBean) item;
        SimpleDraweeView iv_me = holder.getView(R.id.iv_me);
        SimpleDraweeViewUtil.setNetWorkImage(iv_me, dataBean.getUserImg());
        holder.setText(R.id.name, dataBean.getRealName());
        // Follower mode sets no click listener, so the button is display-only. getIsGuan "0" gives
        // the grey gz text; any other value, null included, gives the blue ygz text.
        if (mType.equals(type_Focus_me)) {
            if ("0".equals(dataBean.getIsGuan())) {
                holder.setTextColor(R.id.gz, Color.parseColor("#999999"));
                holder.setBackgroundRes(R.id.gz, R.drawable.bg_gz12);
                holder.setText(R.id.gz, getString(R.string.gz));
            } else {
                holder.setText(R.id.gz, getString(R.string.ygz));
                holder.setTextColor(R.id.gz, Color.parseColor("#4992FF"));
                holder.setBackgroundRes(R.id.gz, R.drawable.bg_gz13);
            }
        } else {
            // The listener captures this row's bean, and the loading dialog stays up until the
            // reply arrives as call id 10.
            holder.setOnClickListener(R.id.gz, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadingDiaolg.show();
                    ApiService.quxiaoGuanZhu(dataBean.getUserId(), mStringCallback, 10);
                }
            });
        }
    }

    @Override
    public void requestCallBack(String result, int callId) {
        // The base class sees every reply first; only call id 10 is handled here.
        super.requestCallBack(result, callId);
        switch (callId) {
            case 10:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The "data" text is shown whether or not success is true. Only a true success
                    // triggers the reload and message 8, and a parse failure is just printed.
                    showShort(jsonObject.optString("data"));
                    if (jsonObject.optBoolean("success")) {
                        ApiService.getFocus(mType, mStringCallback, 16);
                        mMessageManager.sendMessage(8);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_gz;
    }

    @Override
    public int getListDateInterfaceId() {
        return 16;
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        // Returning null supplies no refresh handler; getOnRequestDataListener below does the same
        // for load-more.
        return null;
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return null;
    }
}
