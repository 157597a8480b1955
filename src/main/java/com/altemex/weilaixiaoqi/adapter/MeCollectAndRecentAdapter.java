/*
 * Binds a list of Audio entries into RecyclerView rows showing a title and a circular cover, and
 * marks the row whose audio id equals the stored play id. Whole-row taps go through the adapter's
 * own onClick, which reads the position stored in the row's tag and passes it to the
 * OnItemClickListener. Taps on the right-hand area go to the OnClickChildItemListener with the
 * tapped view's id. Both listeners are optional and are set after construction; with no child
 * listener the tap is only logged.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.util.UnisCacheUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.interfaces.OnClickChildItemListener;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;
import com.altemex.weilaixiaoqi.util.ImageLoaderUtils;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class MeCollectAndRecentAdapter extends RecyclerView.Adapter<MeCollectAndRecentAdapter.MeCollectItemViewHolder>
        implements View.OnClickListener {
    private Context mContext;
    private List<Audio> mListAudios = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener = null;
    private int selected = -1;
    private LayoutInflater mLayoutInflater;
    private KarAudioManager karAudioManager;
    private boolean isMeCollect = true;
    private OnClickChildItemListener mOnClickChildItemListener;

    /**
     * The caller's list is kept by reference, so changes to it appear only after the caller
     * notifies the adapter; a null list yields zero items.
     */
    public MeCollectAndRecentAdapter(Context mContext, List<Audio> listAudios) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(this.mContext);
        this.mListAudios = listAudios;
    }

    public void setOnClickChildItemListener(OnClickChildItemListener onClickChildItemListener) {
        this.mOnClickChildItemListener = onClickChildItemListener;
    }

    public void setMeCollect(boolean meCollect) {
        isMeCollect = meCollect;
    }

    public void setKarAudioManager(KarAudioManager karAudioManager) {
        this.karAudioManager = karAudioManager;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MeCollectItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.item_my_collect_content_item, parent, false);
        // The adapter itself listens on every row, so whole-row clicks all arrive in onClick
        // below.
        v.setOnClickListener(this);
        MeCollectItemViewHolder holder = new MeCollectItemViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MeCollectItemViewHolder holder, final int position) {
        // The bound position is stored as the row's tag; onClick casts it back to int to find
        // which entry was tapped.
        holder.itemView.setTag(position);
        // Recycled holders may still show the playing marks of an earlier row, so all three are
        // hidden before the current entry decides whether to show them.
        holder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
        holder.mIvPlayState.setVisibility(View.GONE);
        holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);

        final Audio audio = mListAudios.get(position);
        holder.tvItemMoreItemTwoCenterTopName.setText(audio.getTitle());
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(audio.getImgUrl(), holder.civItemMoreItemTwoNormal, R.drawable.default_im);
        // position is captured at bind time and passed along with the right-hand view's id, so the
        // receiver can tell which child and which row were tapped.
        holder.llItemMoreContentItemTwoRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mOnClickChildItemListener != null) {
                    mOnClickChildItemListener.onChildItemClick(view.getId(), position, view);
                } else {
                    Logger.e("mOnClickChildItemListener is empty");
                }
            }
        });
        // The playing row shows the state icon, the selected overlay and the left marker. The
        // state drawable is cast to AnimationDrawable and started only when the cached playing
        // status is 1, so a paused track shows the icon without animation.
        if (audio.getAudioId() == SharedPreferencesUtils.getPlayFid()) {
            holder.mIvPlayState.setVisibility(View.VISIBLE);
            holder.civItemMoreItemTwoSelect.setVisibility(View.VISIBLE);
            holder.mIvPlayState.setImageResource(R.drawable.drawable_music_playstate_blue);
            if ((Integer) UnisCacheUtils.getResult("playing_status") == 1) {
                AnimationDrawable drawable = (AnimationDrawable) holder.mIvPlayState.getDrawable();
                drawable.start();
            }
            holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.VISIBLE);
        }

        // Covers are center-cropped into a circle, with default_im shown while loading and on
        // failure; Glide is given the application's base context, not the adapter's context.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop().transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_im).error
                (R.drawable.default_im);
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(audio.getImgUrl())
                .apply(requestOptions)
                .into(holder.civItemMoreItemTwoNormal);
    }

    @Override
    public int getItemCount() {
        return mListAudios != null ? mListAudios.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in onBindViewHolder; selected is updated only when a
        // listener is set.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
            selected = (int) v.getTag();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and keep package access so the view
     * binder can assign them.
     */
    public class MeCollectItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llItemMoreContentItemTwoLeftSelect)
        View llItemMoreContentItemTwoLeftSelect;
        @Bind(R.id.civItemMoreItemTwoNormal)
        ImageView civItemMoreItemTwoNormal;
        @Bind(R.id.civItemMoreItemTwoSelect)
        ImageView civItemMoreItemTwoSelect;
        @Bind(R.id.tvItemMoreItemTwoCenterTopName)
        TextView tvItemMoreItemTwoCenterTopName;
        @Bind(R.id.ivItemMoreItemTwoCenterTopIcon)
        ImageView ivItemMoreItemTwoCenterTopIcon;
        @Bind(R.id.llItemMoreContentItemTwoRight)
        LinearLayout llItemMoreContentItemTwoRight;
        @Bind(R.id.iv_play_state)
        ImageView mIvPlayState;

        public MeCollectItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
