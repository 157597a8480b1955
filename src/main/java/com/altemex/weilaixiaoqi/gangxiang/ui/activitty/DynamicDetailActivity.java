/*
 * Shows one circle post from the intent as the header item, its comments as the main list, and a
 * bottom bar for liking and commenting. init reads the post, attaches the bottom layout, builds
 * the header and bottom views, then requests comments under id_getAppraise. Every request uses
 * mStringCallback and returns through requestCallBack, which switches on the id. A successful
 * comment add or delete requests the comments again and sends message 10. A successful post
 * deletion sends message 2 and closes the screen.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;
import com.dl7.recycler.listener.OnRequestDataListener;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.adapter.DynamicAdapter;
import com.altemex.weilaixiaoqi.gangxiang.adapter.ImageAdapter;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseRecyclerViewAcrtivity;
import com.altemex.weilaixiaoqi.gangxiang.bean.FriendCircle;
import com.altemex.weilaixiaoqi.gangxiang.bean.FriendCircleAppraise;
import com.altemex.weilaixiaoqi.gangxiang.model.ApiService;
import com.altemex.weilaixiaoqi.gangxiang.model.RequestIds;
import com.altemex.weilaixiaoqi.gangxiang.util.EmptyCheck;
import com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils;
import com.altemex.weilaixiaoqi.gangxiang.util.SimpleDraweeViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailActivity extends BaseRecyclerViewAcrtivity<FriendCircleAppraise.DataBean> {
    /**
     * Intent key for the FriendCircle.DataBean extra; init casts and dereferences it without a
     * check, so every caller must put a post under this key.
     */
    public static final String data = "data";

    private FriendCircle.DataBean mFriendCircle;
    private RecyclerView mHeadRecyclerView;
    private ImageAdapter mImageAdapter;
    private DynamicAdapter mDynamicAdapter;

    @Override
    public void init() {
        super.init();
        mFriendCircle = (FriendCircle.DataBean) getIntent().getSerializableExtra(data);
        // The bottom layout is attached before initBottomview, which looks up its views inside
        // mBottomView.
        addBottomView(R.layout.bottomview_dynamic);
        initHeadView();
        initBottomview();
        mLoadingDiaolg.show();
        ApiService.getFCReply(mFriendCircle.getId(), mStringCallback, RequestIds.id_getAppraise);
    }

    @Override
    public String setTitle() {
        return getString(R.string.dtxq);
    }

    private void initHeadView() {
        RecyclerView mItemRecyclerView = (RecyclerView) mHeadView.findViewById(R.id.itemRecyclerView);

        mDynamicAdapter = new DynamicAdapter(mActivity);
        mDynamicAdapter.setDianZhanPingLunVisable(false);
        RecyclerViewHelper.initRecyclerViewV(mActivity, mItemRecyclerView, mDynamicAdapter);
        // The adapter gets a one-element list holding only the passed post, so the header shows
        // just that post; its like, comment and follow controls are switched off around this.
        List<FriendCircle.DataBean> b = new ArrayList<>();
        b.add(mFriendCircle);
        mDynamicAdapter.updateItems(b);
        mDynamicAdapter.setGuanZhuVisable(false);
        // Only sc has a body here: it shows the dialog and sends the delete request with the
        // string it receives, answered under id_delFriendCircle; dz and gz do nothing.
        mDynamicAdapter.setOnClickListen(new DynamicAdapter.OnClickListen() {
            @Override
            public void dz(String FabulousCount, int position) {

            }

            @Override
            public void sc(String position) {
                mLoadingDiaolg.show();
                ApiService.delFriendCircle(position, mStringCallback, RequestIds.id_delFriendCircle);

            }

            @Override
            public void gz(String MemberID, int is) {

            }
        });

    }

    private void initBottomview() {
        EditText et = (EditText) mBottomView.findViewById(R.id.et_pl);
        et.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // soft keyboard is considered open when it covers more than a third of the screen
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                // Example: root height 1920 and visible bottom 1000 give a gap of 920, above 640,
                // so the send control shows and the like area hides; a gap of 100 restores them.
                if ((screenHeight - r.bottom) > (screenHeight / 3)) {
                    f(R.id.fs).setVisibility(View.VISIBLE);
                    f(R.id.rl_dd).setVisibility(View.GONE);
                } else {
                    f(R.id.fs).setVisibility(View.GONE);
                    f(R.id.rl_dd).setVisibility(View.VISIBLE);
                }
            }
        });
        // The like count is a numeric string: below 1 the badge is hidden, otherwise the string is
        // shown as is, so "0" hides it and "5" shows 5.
        if (Integer.valueOf(mFriendCircle.getFabulousCount()) < 1) {
            mBottomView.findViewById(R.id.num).setVisibility(View.GONE);
        } else {
            ((TextView) mBottomView.findViewById(R.id.num)).setText(mFriendCircle.getFabulousCount());
        }
        mBottomView.findViewById(R.id.rl_dd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingDiaolg.show();
                // The count is not changed here; requestCallBack raises it only when the
                // id_dianzhan response reports success.
                ApiService.updateFabulous(mFriendCircle.getId(), mStringCallback, RequestIds.id_dianzhan);
            }
        });
        mBottomView.findViewById(R.id.fs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting is gated by SharedUtils.isCanPublishDynamic; when it is false, or the
                // text is empty, a toast is shown and no request goes out.
                if (SharedUtils.isCanPublishDynamic()) {
                    String content = getEtString(R.id.et_pl);
                    if (EmptyCheck.isEmpty(content)) {
                        showShort(R.string.nrbkwek);
                    } else {
                        mLoadingDiaolg.show();
                        setEtText(R.id.et_pl, "");
                        ApiService.addFCReply(mFriendCircle.getId(), content, mStringCallback, RequestIds.id_addAppraise);
                    }
                } else {
                    showShort(R.string.ggnbjr);
                }
            }
        });
    }


    /**
     * Binds one comment row; the delete control appears only when the comment's user id equals
     * getMemberId().
     */
    @Override
    public void convertView(BaseViewHolder holder, final FriendCircleAppraise.DataBean item) {
        holder.setText(R.id.name, item.getRealName());
        holder.setText(R.id.content, item.getReplyTitle());
        if (getMemberId().equals(item.getUserId())) {
            holder.setVisible(R.id.scpl, true);
            holder.setOnClickListener(R.id.scpl, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mLoadingDiaolg.show();
                    ApiService.delFCReply(item.getId(), mStringCallback, RequestIds.id_delAppraise);
                }
            });
        } else {

            // Hidden explicitly because RecyclerView reuses row views, so a row that showed the
            // control for the user's own comment would otherwise keep it.
            holder.setVisible(R.id.scpl, false);
        }
        SimpleDraweeViewUtil.setNetWorkImage((View) holder.getView(R.id.head_img_tp), item.getUserImg());
    }

    @Override
    public void requestCallBack(String json, int requestId) {
        super.requestCallBack(json, requestId);
        switch (requestId) {
            // The server's data string is toasted whether or not success is true; only on success
            // are the comments requested again and message 10 sent. The delete case below does the
            // same.
            case RequestIds.id_addAppraise:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    showShort(jsonObject.optString("data"));
                    if (jsonObject.optBoolean("success")) {
                        mLoadingDiaolg.show();
                        ApiService.getFCReply(mFriendCircle.getId(), mStringCallback, RequestIds.id_getAppraise);
                        mMessageManager.sendMessage(10);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RequestIds.id_delAppraise:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    showShort(jsonObject.optString("data"));
                    if (jsonObject.optBoolean("success")) {
                        mLoadingDiaolg.show();
                        ApiService.getFCReply(mFriendCircle.getId(), mStringCallback, RequestIds.id_getAppraise);
                        mMessageManager.sendMessage(10);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // On success message 2 is sent and the screen closes; on failure it stays open after
            // the toast.
            case RequestIds.id_delFriendCircle:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    showShort(jsonObject.optString("data"));
                    if (jsonObject.optBoolean("success")) {
                        mMessageManager.sendMessage(2);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case RequestIds.id_getAppraise:
                // The header label is the yhpl text plus the comment count, so three comments give
                // that text followed by 3; a null list gives 0.
                if (mDateList != null)
                    ((TextView) (mHeadView.findViewById(R.id.yhpl))).setText(getString(R.string.yhpl) + mDateList.size());
                else
                    ((TextView) (mHeadView.findViewById(R.id.yhpl))).setText(getString(R.string.yhpl) + "0");
                // A null or empty list clears the adapter, so once the last comment is deleted no
                // old rows stay on screen.
                if (mDateList == null || mDateList.size() == 0) {
                    mAdapter.cleanItems();
                }
                break;
            case RequestIds.id_dianzhan:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    showShort(jsonObject.optString("data"));
                    if (jsonObject.optBoolean("success")) {
                        // Parses the string count, adds one and stores it back as a string, so "4"
                        // becomes "5"; the badge is made visible because init hides it when the
                        // count was below 1.
                        mFriendCircle.setFabulousCount(Integer.valueOf(mFriendCircle.getFabulousCount()) + 1 + "");
                        ((TextView) (mBottomView.findViewById(R.id.num))).setText(mFriendCircle.getFabulousCount());
                        mBottomView.findViewById(R.id.num).setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public int attachHeadViewLayoutRes() {
        return R.layout.headview_dymaic;
    }

    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_new_detail;
    }

    @Override
    public int getListDateInterfaceId() {
        // The same id that init and the add and delete paths request with, linking id_getAppraise
        // responses to the comment list.
        return RequestIds.id_getAppraise;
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
