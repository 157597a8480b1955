/*
 * Binds each friend circle post to a row and turns the taps on it into calls of the OnClickListen.
 * Two flags set from outside hide the like and comment block or the follow button on every row;
 * each setter rebinds all rows, so rows already on screen change too. convert decides per row
 * whether the post is the user's own by comparing its author id with the signed-in member id, and
 * shows delete or follow to match.
 */
package com.altemex.weilaixiaoqi.gangxiang.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.bean.FriendCircle;
import com.altemex.weilaixiaoqi.gangxiang.config.Configs;
import com.altemex.weilaixiaoqi.gangxiang.util.EmptyCheck;
import com.altemex.weilaixiaoqi.gangxiang.util.SharedUtils;
import com.altemex.weilaixiaoqi.gangxiang.util.SimpleDraweeViewUtil;
import com.dl7.recycler.adapter.BaseQuickAdapter;
import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.helper.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the friend circle (item_xq_circle): author, time, text and up to three pictures, the
 * like and comment counts, follow for other authors' posts and delete for the user's own. Taps
 * go to the OnClickListen: dz(post id, row) like, sc(post id) delete, gz(author id, 1 follow /
 * 0 unfollow).
 */
public class DynamicAdapter extends BaseQuickAdapter<FriendCircle.DataBean> {
    private final Activity mActivity;
    /**
     * May stay null; every tap checks it first and does nothing without it.
     */
    private OnClickListen mOnClickListen;
    private boolean mDianZhanPingLunVisable = true;
    private boolean mGuanZhuVisable = true;

    public DynamicAdapter(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void setDianZhanPingLunVisable(boolean visable) {
        mDianZhanPingLunVisable = visable;
        notifyDataSetChanged();
    }

    public void setGuanZhuVisable(boolean visable) {
        mGuanZhuVisable = visable;
        notifyDataSetChanged();
    }

    public void setOnClickListen(OnClickListen onClickListen) {
        mOnClickListen = onClickListen;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.item_xq_circle;
    }

    @Override
    protected void convert(BaseViewHolder holder, final FriendCircle.DataBean item) {
        SimpleDraweeViewUtil.setNetWorkImage(holder.getView(R.id.head_img_tp), item.getUserImg());
        holder.setText(R.id.name, item.getRealName());
        holder.setText(R.id.time, item.getAddDate());
        holder.setText(R.id.content, item.getFCTitle());

        List<String> pictures = new ArrayList<>();
        // Empty picture names are skipped and the rest prefixed with Configs.IMG, so a post with
        // only its second and third pictures set shows two cells; with none, the picture grid is
        // hidden.
        for (String picture : new String[]{item.getOneImg(), item.getTwoImg(), item.getThreeImg()}) {
            if (!EmptyCheck.isEmpty(picture)) {
                pictures.add(Configs.IMG + picture);
            }
        }
        holder.setVisible(R.id.itemRecyclerView, pictures.size() > 0);
        // A new picture adapter and a three-column grid are set on the row's recycler view on
        // every bind, so a reused row shows this post's pictures and not the last one's.
        ImageAdapter imageAdapter = new ImageAdapter(mActivity);
        RecyclerViewHelper.initRecyclerViewG(mActivity, (RecyclerView) holder.getView(R.id.itemRecyclerView), imageAdapter, 3);
        imageAdapter.updateItems(pictures);

        boolean own = SharedUtils.getMemberId().equals(item.getUserId());
        holder.setVisible(R.id.sc, own);
        holder.setVisible(R.id.gz, mGuanZhuVisable && !own);
        // Only "0" means not following; any other value, null included, counts as following. With
        // "1" the button shows ygz and a tap sends gz(author id, 0) to unfollow.
        final boolean following = !"0".equals(item.getIsGuan());
        holder.setText(R.id.gz, mActivity.getString(following ? R.string.ygz : R.string.gz));
        holder.setVisible(R.id.ll_dzpl, mDianZhanPingLunVisable);
        holder.setText(R.id.dz, item.getFabulousCount());
        holder.setText(R.id.plsl, item.getCommentCount());

        holder.setOnClickListener(R.id.dz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListen != null) {
                    // The position is looked up when tapped, not when bound, so it is the item's
                    // current index in the adapter data, or -1 if it has been removed since.
                    mOnClickListen.dz(item.getId(), mData.indexOf(item));
                }
            }
        });
        holder.setOnClickListener(R.id.sc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListen != null) {
                    mOnClickListen.sc(item.getId());
                }
            }
        });
        holder.setOnClickListener(R.id.gz, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListen != null) {
                    mOnClickListen.gz(item.getUserId(), following ? 0 : 1);
                }
            }
        });
    }

    public interface OnClickListen {
        void dz(String id, int position);

        void sc(String id);

        void gz(String userId, int isGz);
    }
}
