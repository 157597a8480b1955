/*
 * ListView adapter for audio search results. Each row shows the title, run through
 * TextViewUtils.matcherSearchTitle with the current keyword when that returns non-null, along with
 * a compact play count, a circular cover and an optional source icon. setDatas replaces the list
 * and keyword together and redraws, and getView recycles rows through the holder kept in the view
 * tag. Tapping a row's right-hand area opens a PopupWindowMusicFromBottom for that audio, anchored
 * at the tapped view.
 */
package com.altemex.weilaixiaoqi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.util.GlideCircleTransform;
import com.altemex.weilaixiaoqi.util.TextViewUtils;
import com.altemex.weilaixiaoqi.view.music.PopupWindowMusicFromBottom;

import java.util.List;

public class MoreContentItemTwoAdapter extends BaseAdapter {
    private Context mContext;
    private List<Audio> mListBeans;
    private String mKeyword;

    public List<Audio> getListBeans() {
        return mListBeans;
    }

    public MoreContentItemTwoAdapter(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Until this is first called the list is null and getCount reports zero rows.
     */
    public void setDatas(List<Audio> listBeans, String keyword) {
        this.mListBeans = listBeans;
        this.mKeyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListBeans != null ? mListBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_content_item_two, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows are reset first; this adapter never makes these three views visible again,
        // so they stay hidden on every row.
        viewHolder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
        viewHolder.mIvPlayState.setVisibility(View.GONE);
        viewHolder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);
        final Audio listBean = mListBeans.get(position);
        // matcherSearchTitle is called twice with the same arguments: once to test for null and
        // once for the text shown.
        if (TextViewUtils.matcherSearchTitle(listBean.getTitle(), mKeyword, "") != null) {
            viewHolder.tvItemMoreItemTwoCenterTopName.setText(TextViewUtils.matcherSearchTitle(listBean.getTitle(),
                    mKeyword, ""));
        } else {
            viewHolder.tvItemMoreItemTwoCenterTopName.setText(listBean.getTitle());
        }
        viewHolder.tvItemMoreItemTwoCenterBottomNumber.setText(getPlayCount(listBean.getPlayTimes()));
        RequestOptions requestOptions = new RequestOptions();
        // Covers are center-cropped into a circle, with default_im as placeholder and error image.
        requestOptions.centerCrop().transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_im).error
                (R.drawable.default_im);
        Glide.with(KarApplication.getInstance().getBaseContext())
                .load(listBean.getImgUrl())
                .apply(requestOptions)
                .into(viewHolder.civItemMoreItemTwoNormal);
        viewHolder.llItemMoreContentItemTwoRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built on each tap with the row's own Audio. Both listener callbacks
                // are empty, so collect and uncollect from this popup trigger nothing in this
                // adapter.
                PopupWindowMusicFromBottom popupWindowMusicFromBottom = new PopupWindowMusicFromBottom(mContext,
                        listBean, true);
                popupWindowMusicFromBottom.setBottomMusicPopupListener(new PopupWindowMusicFromBottom
                        .BottomMusicPopupListener() {
                    @Override
                    public void clickEventDelCollect() {
                    }

                    @Override
                    public void clickEventCollect() {
                    }
                });
                popupWindowMusicFromBottom.setFocusable(false);
                popupWindowMusicFromBottom.showPopupView(view);
            }
        });
        // The source icon loads only when a data source is present; otherwise the icon view is
        // cleared.
        if (!TextUtils.isEmpty(listBean.getDateSource())) {
            RequestOptions options = new RequestOptions();
            options.centerCrop().dontAnimate();
            Glide.with(KarApplication.getInstance().getBaseContext())
                    .load(listBean.getDateSource())
                    .apply(options)
                    .into(viewHolder.ivItemMoreItemTwoCenterTopIcon);
        } else {
            Glide.with(KarApplication.getInstance().getBaseContext()).clear(viewHolder.ivItemMoreItemTwoCenterTopIcon);
        }
        return convertView;
    }

    /**
     * 播放次数添加数量单位
     */
    private String getPlayCount(int playTimes) {
        // Values up to 999, including zero and negatives, are shown as they are.
        if (playTimes <= 999) {
            return String.valueOf(playTimes); // 1-999
        } else if (999 < playTimes && playTimes <= 9999) {
            // Digits are truncated, not rounded: 1999 gives qian 1 and bai 9, so "1.9k"; 1234
            // gives "1.2k".
            int qian = playTimes / 1000;
            int bai = playTimes % 1000 / 100;
            String jianString = qian + "." + bai + "k"; // 1k-9.9k
            return jianString;
        } else if (9999 < playTimes && playTimes <= 9999999) {
            // The same truncation applies in units of ten thousand: 56789 gives wan 5 and qian 6,
            // so "5.6w"; 9999999 gives "999.9w".
            int wan = playTimes / 10000;
            int qian = playTimes % 10000 / 1000;
            String wanString = wan + "." + qian + "w"; //1w-999.9w
            return wanString;
        } else if (9999999 < playTimes) {
            return "1000w+"; // 超过1000w以上
        }
        return "0";
    }

    /**
     * ButterKnife.bind fills these fields through the view binder, which requires every bound id
     * to be present in the row layout.
     */
    class ViewHolder {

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
        @Bind(R.id.llItemMoreContentItemTwoLeftSelect)
        View llItemMoreContentItemTwoLeftSelect;
        @Bind(R.id.civItemMoreItemTwoNormal)
        ImageView civItemMoreItemTwoNormal;
        @Bind(R.id.iv_play_state)
        ImageView mIvPlayState;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
