/*
 * Lists the episodes of one album, one row per Audio. Every row shows the same album image, the
 * title and the play count. getView resets each row to its plain look on every bind, then
 * highlights only the episode whose id equals the stored play id from SharedPreferencesUtils. On
 * that highlighted row, the play-state icon animates only while the cached "playing_status" is 1.
 * ViewHolder fields are filled by ButterKnife when a row is first inflated.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.util.UnisCacheUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.util.ImageLoaderUtils;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;

import java.util.List;

public class AlbumContentAdapter extends BaseAdapter {
    private Context mContext;
    public List<Audio> mAudioList; //专辑集数列表信息
    private String mAlbumImageUrl; //专辑图片

    public AlbumContentAdapter(Context context, List<Audio> audioList, String albumImageUrl) {
        super();
        this.mContext = context;
        this.mAudioList = audioList;
        this.mAlbumImageUrl = albumImageUrl;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getItem or getView for positions
        // in it.
        return mAudioList != null ? mAudioList.size() : 0;
    }

    /**
     * Replaces the list reference and tells the attached view to rebuild its rows.
     */
    public void setData(List<Audio> audioList) {
        this.mAudioList = audioList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mAudioList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false lets the row take layout params
            // from the list without being added to it twice.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_content_item_two, parent, false);
            holder = new ViewHolder(convertView);
            // The right-hand block is hidden only at inflation; nothing shows it again, so
            // recycled rows keep it hidden.
            holder.llItemMoreContentItemTwoRight.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Audio audio = mAudioList.get(position);
        holder.tvItemMoreItemTwoCenterTopName.setText(audio.getTitle());
        // Each row loads the album image, not a per-episode one, with default_im as the
        // placeholder.
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(mAlbumImageUrl, holder.civItemMoreItemTwoNormal, R.drawable.default_im);
        holder.tvItemMoreItemTwoCenterBottomNumber.setText(String.valueOf(audio.getPlayTimes()));
        // These resets undo any highlight left on a recycled row; without them, several rows could
        // look selected.
        holder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
        holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);
        holder.mIvPlayState.setVisibility(View.GONE);
        holder.tvItemMoreItemTwoCenterTopName.setTextColor(mContext.getResources().getColor(R.color.vui_basics_color_text_L2));
        // Highlight rule: the row's audio id must equal the saved play id, and at most the rows
        // carrying that id are marked.
        if (audio.getAudioId() == SharedPreferencesUtils.getPlayFid()) {
            holder.mIvPlayState.setVisibility(View.VISIBLE);
            holder.civItemMoreItemTwoSelect.setVisibility(View.VISIBLE);
            holder.mIvPlayState.setImageResource(R.drawable.drawable_music_playstate_blue);
            holder.tvItemMoreItemTwoCenterTopName.setTextColor(mContext.getResources().getColor(R.color.color_blue));
            // The cast unboxes the cached value; the animation starts only for status 1, otherwise
            // the drawable's current frame stays still.
            if ((int) UnisCacheUtils.getResult("playing_status") == 1) {
                AnimationDrawable background = (AnimationDrawable) holder.mIvPlayState.getDrawable();
                background.start();
            }
            holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    public class ViewHolder {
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
        @Bind(R.id.tvItemMoreItemTwoCenterBottomNumber)
        TextView tvItemMoreItemTwoCenterBottomNumber;
        @Bind(R.id.llItemMoreContentItemTwoRight)
        LinearLayout llItemMoreContentItemTwoRight;
        @Bind(R.id.iv_play_state)
        ImageView mIvPlayState;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

}
