/*
 * Shows one album's audio tracks in a paged list under its cover and name, and lets the user start
 * playback of a track on the connected device. Arguments supply the album id, name and cover URL;
 * initView asks the presenter for page 1, and showAudioList appends each returned page to
 * mListBeans, the same list the adapter reads, so paging only grows that list and redraws. Pull-up
 * load more requests the next page until a page comes back shorter than pageSize. Device status
 * callbacks and MQTT messages swap the toolbar play icon or redraw rows, and each row is
 * highlighted when its audio id matches the saved play id.
 */
package com.altemex.weilaixiaoqi.ui.content;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.makeramen.roundedimageview.RoundedImageView;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.util.UnisCacheUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.constants.Constant;
import com.altemex.weilaixiaoqi.model.PlayListEnum;
import com.altemex.weilaixiaoqi.presenter.IDeviceStatusListener;
import com.altemex.weilaixiaoqi.presenter.album.AlbumDetailContract;
import com.altemex.weilaixiaoqi.presenter.album.AlbumDetailPresenter;
import com.altemex.weilaixiaoqi.presenter.device.DeviceStatusPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.ui.easeui.utils.UiUtils;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.ImageLoaderUtils;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.music.PopupWindowMusicFromBottom;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for the album presenter and as the listener for device status, so both
 * presenters call back into this fragment.
 */
public class AlbumDetailFragment extends
        AppBaseFragment<AlbumDetailContract.AlbumDetailView, AlbumDetailContract.IAlbumDetailPresenter>
        implements
        View.OnClickListener, IDeviceStatusListener, AlbumDetailContract.AlbumDetailView {


    /**
     * Toolbar button that opens the player; its image also shows the play state, swapped by
     * playing, stop, pause and offline.
     */
    private ImageView img_right;
    /**
     * Set by playing() and kept so that an MQTT message with id 1006 can stop it; null until
     * playing() first runs.
     */
    private AnimationDrawable animationDrawable;
    @Bind(R.id.iv_album_img)
    RoundedImageView mIvAlbumImg;
    @Bind(R.id.llMoreContentItemHeardLeft)
    LinearLayout mLlMoreContentItemHeardLeft;
    @Bind(R.id.tv_album_name)
    TextView mTvAlbumName;
    @Bind(R.id.llMoreContentItemHeardCenter)
    LinearLayout mLlMoreContentItemHeardCenter;
    @Bind(R.id.tv_empty_content)
    TextView mTvEmptyContent;
    @Bind(R.id.lvMoreContentItemTwoCenterBootom)
    ListView mLvMoreContentItemTwoCenterBootom;
    @Bind(R.id.custom_view)
    XRefreshView mCustomView;
    private String mAlbumCoverUrl;
    private String mAlbumName;
    /**
     * Becomes -1 when the arguments carry no albumId, and is passed as-is to the presenter and
     * onto tapped tracks.
     */
    private long mAlbumId;
    private Context mContext;
    private MoreContentItemTwoAdapter mMoreContentItemTwoAdapter;
    private int selected = -1;
    private DeviceStatusPresenter mDeviceStatusPresenter;
    /**
     * Next page to request, starting at 1; it advances only when a non-null page arrives, so a
     * load-more after a null result asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Sent with every request and compared with each page's length to detect the last page.
     */
    private int pageSize = 20;
    /**
     * Holds every loaded track in order; the adapter keeps this same list, so ListView positions
     * index it directly.
     */
    private ArrayList<Audio> mListBeans = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_more_content_item_two;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public AlbumDetailContract.IAlbumDetailPresenter initPresenter() {
        return new AlbumDetailPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mContext = getContext();
        Bundle bundle = getArguments();
        mAlbumName = bundle.getString("album");
        mAlbumCoverUrl = bundle.getString("url");
        mAlbumId = bundle.getLong("albumId", -1);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolbarDivider().setVisibility(View.GONE);
        img_right = UiUtils.addImage2Toolbar(getToolBar(), R.drawable.home_normal2, 5);
        img_right.setId(R.id.btn_title_right);
        img_right.setOnClickListener(this);
        // 播放中 beside the button, as the other pages say it.
        UiUtils.addText2Toolbar(getToolBar(), R.string.common_playing, 5, img_right);
        mLvMoreContentItemTwoCenterBootom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, "position = " + position);
                // A tap plays the row only when the device reports online status 1; otherwise a
                // toast is shown and no play id is saved.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    notifyListview(position);
                    jumpToMusicPlay(position);
                    // getView compares each row's audio id with this saved id, so this decides
                    // which row is highlighted on every later redraw, including after onResume.
                    SharedPreferencesUtils.savePlayFid(mListBeans.get(position).getAudioId());
                } else {
                    Toaster.showShortToast(getContext(), getString(R.string.device_off_line));
                }

            }
        });
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(mAlbumCoverUrl, mIvAlbumImg, R.drawable.banner_im);
        mTvAlbumName.setText(mAlbumName);
        // Requests page 1; the load-more listener set up just after asks for later pages with
        // pageIndex as advanced by showAudioList.
        getAudioList(pageIndex, pageSize);
        initRefreshView();
    }

    /**
     * Sets the container up for pull-up paging only: pull-down refresh is off and its callbacks do
     * nothing, while each load-more requests the page at pageIndex.
     */
    private void initRefreshView() {
        mCustomView.setPullRefreshEnable(false);
        mCustomView.setPullLoadEnable(true);
        mCustomView.setMoveHeadWhenDisablePullRefresh(true);
        mCustomView.setAutoRefresh(false);
        mCustomView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getAudioList(pageIndex, pageSize);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    @Override
    public void onResume() {
        // Device status is queried again on every resume, with a fresh presenter each time, and
        // rows are redrawn so the highlight follows a play id saved while the page was hidden.
        super.onResume();
        getDeviceStatus();
        if (mMoreContentItemTwoAdapter != null) {
            mMoreContentItemTwoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void online() {

    }

    @Override
    public void offline() {
        // Offline falls back to the static icon; online leaves the icon as it is.
        img_right.setImageResource(R.drawable.icon_music_playing1);
    }


    @Override
    public void onClick(View v) {
        // Only the toolbar button is handled, and it opens the player without choosing a track.
        switch (v.getId()) {
            case R.id.btn_title_right:
                ActivityJumpUtils.toMusicPlayer(this);
                break;

        }
    }

    /**
     * 获取专辑
     *
     * @param pageIndx 页码
     * @param pageSize 每页多少条
     */
    private void getAudioList(int pageIndx, int pageSize) {
        // The presenter takes page size before page index, the reverse of this method's parameter
        // order.
        mPresenter.queryAudioList(mAlbumId, pageSize, pageIndx);
    }

    private void notifyListview(int position) {
        selected = position;
        mMoreContentItemTwoAdapter.notifyDataSetChanged();
    }

    /**
     * Stamps the tapped track with this album's cover and id before handing the whole list, that
     * track and its position to the player; the change is made on the element inside mListBeans,
     * so it stays there.
     */
    private void jumpToMusicPlay(int position) {
        Audio recommendationListBean = mListBeans.get(position);
        recommendationListBean.setImgUrl(mAlbumCoverUrl);
        recommendationListBean.setAlbumId(mAlbumId);
        ActivityJumpUtils.toMusicPlayer(AlbumDetailFragment.this, mListBeans, recommendationListBean, position, PlayListEnum.ALBUM.getType(), Constant.OTHER);
    }


    /**
     * Renders the rows of mListBeans; getCount treats a null list as empty, while getItem and
     * getView expect positions inside the list.
     */
    private class MoreContentItemTwoAdapter extends BaseAdapter {
        private List<Audio> mListBeans;

        public List<Audio> getListBeans() {
            return mListBeans;
        }

        public MoreContentItemTwoAdapter(List<Audio> listBeans) {
            mListBeans = listBeans;
        }

        @Override
        public int getCount() {
            if (mListBeans != null) {
                return mListBeans.size();
            } else {
                return 0;
            }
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
            ViewHolder holder;
            // Rows are recycled through the holder kept in the tag, so the next lines first reset
            // each row to the plain look; without the reset, a recycled row would keep an earlier
            // highlight.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_more_content_item_two, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.civItemMoreItemTwoSelect.setVisibility(View.GONE);
            holder.mIvPlayState.setVisibility(View.GONE);
            holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.GONE);
            holder.tvItemMoreItemTwoCenterTopName.setTextColor(mContext.getResources().getColor(R.color.vui_basics_color_text_L2));
            final Audio recommendationListBean = mListBeans.get(position);
            holder.tvItemMoreItemTwoCenterTopName.setText(recommendationListBean.getTitle());
            // The play count is shortened by getPlayCount, for example 12345 shows as 1.2w.
            holder.tvItemMoreItemTwoCenterBottomNumber.setText(String.valueOf(getPlayCount(recommendationListBean.getPlayTimes())));

            // Each row's thumbnail is the album cover, not an image of its own track.
            ImageLoaderUtils.getInstance().getImgFromNetByUrl(mAlbumCoverUrl, holder.civItemMoreItemTwoNormal, R.drawable.default_im);
            // The right-hand area opens a bottom popup for this row's track; its collect and
            // remove-collect callbacks do nothing here.
            holder.llItemMoreContentItemTwoRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupWindowMusicFromBottom popupWindowBindDevice = new PopupWindowMusicFromBottom(mContext, recommendationListBean, true);
                    popupWindowBindDevice.setFocusable(false);
                    popupWindowBindDevice.showPopupView(v);
                    popupWindowBindDevice.setBottomMusicPopupListener(new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
                        @Override
                        public void clickEventDelCollect() {

                        }

                        @Override
                        public void clickEventCollect() {

                        }
                    });
                }
            });
            // The row whose audio id equals the saved play id gets the play state icon, the
            // selection image and the left marker, and its title turns blue.
            if (recommendationListBean.getAudioId() == SharedPreferencesUtils.getPlayFid()) {
                holder.mIvPlayState.setVisibility(View.VISIBLE);
                holder.civItemMoreItemTwoSelect.setVisibility(View.VISIBLE);
                holder.mIvPlayState.setImageResource(R.drawable.drawable_music_playstate_blue);
                holder.tvItemMoreItemTwoCenterTopName.setTextColor(mContext.getResources().getColor(R.color.color_blue));
                // The animation only starts while the cached playing_status is 1, and the cast
                // relies on the drawable set two lines above being an AnimationDrawable.
                if ((Integer) UnisCacheUtils.getResult("playing_status") == 1) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) holder.mIvPlayState.getDrawable();
                    animationDrawable.start();
                }
                holder.llItemMoreContentItemTwoLeftSelect.setVisibility(View.VISIBLE);
            }

            // The icon is loaded only when a date source is set, using the application context so
            // the request follows the application's lifecycle rather than this fragment's;
            // otherwise it is cleared.
            if (!TextUtils.isEmpty(recommendationListBean.getDateSource())) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.centerCrop().dontAnimate();
                Glide.with(KarApplication.getInstance().getBaseContext()).load(recommendationListBean.getDateSource()).apply(requestOptions).into(holder.ivItemMoreItemTwoCenterTopIcon);
            } else {
                Glide.with(KarApplication.getInstance().getBaseContext()).clear(holder.ivItemMoreItemTwoCenterTopIcon);
            }
            return convertView;
        }

    }

    /**
     * Holds one row's views, filled once through ButterKnife when the row is inflated, so getView
     * can reuse them from the row's tag.
     */
    class ViewHolder {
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
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The fragment registers itself as listener before asking, so the status callbacks such as
     * playing, stop and onGetStatusComplete arrive on this instance.
     */
    private void getDeviceStatus() {
        mDeviceStatusPresenter = new DeviceStatusPresenter();
        mDeviceStatusPresenter.setDeviceStatusListener(this);
        mDeviceStatusPresenter.getDeviceStatus();
    }

    /**
     * Appends rather than replaces, so pages accumulate; the adapter is created and attached on
     * the first page, and later pages only notify it because it shares mListBeans.
     */
    private void updateAudioList(List<Audio> audioList) {
        mListBeans.addAll(audioList);
        if (mMoreContentItemTwoAdapter == null) {
            mMoreContentItemTwoAdapter = new MoreContentItemTwoAdapter(mListBeans);
            mLvMoreContentItemTwoCenterBootom.setAdapter(mMoreContentItemTwoAdapter);
        } else {
            mMoreContentItemTwoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void playing() {
        // Switches the toolbar icon to the animated drawable and starts it; the reference is kept
        // so message 1006 can stop it later.
        img_right.setImageResource(R.drawable.drawable_music_palystate);
        animationDrawable = (AnimationDrawable) img_right.getDrawable();
        animationDrawable.start();
    }

    @Override
    public void stop() {
        img_right.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void pause() {
        img_right.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void onGetStatusComplete() {
        // Redraws the rows once a status query finishes, so the highlight and play animation match
        // the latest state.
        if (mMoreContentItemTwoAdapter != null) {
            mMoreContentItemTwoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so no callback after this point may use them.
        ButterKnife.unbind(this);

    }

    @Override
    protected void onMqttMessgeCallBack(String topic) {
        super.onMqttMessgeCallBack(topic);
        handleMttMessage(topic);
    }

    /**
     * Reads the integer id field of the JSON message; a parse failure, a non-object message or a
     * missing id leaves cmdId at -1, which matches no case, so the message is ignored.
     */
    private void handleMttMessage(String message) {
        Log.d(TAG, "music message :" + message);
        int cmdId = -1;
        try {
            JsonParser parser = new JsonParser();
            JsonObject object = (JsonObject) parser.parse(message);
            cmdId = object.get("id").getAsInt();
        } catch (Exception e) {
        }

        switch (cmdId) {
            // 1003 only redraws the rows so their highlight and animation follow the current play
            // id and status.
            case 1003:
                if (mMoreContentItemTwoAdapter != null) {
                    mMoreContentItemTwoAdapter.notifyDataSetChanged();
                }

                break;
            // 1006 stops the toolbar animation unless the cached playing_status is 1; it never
            // starts it.
            case 1006:
                if ((Integer) UnisCacheUtils.getResult("playing_status") != 1) {
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                }
                break;
        }
    }

    @Override
    public void showAudioList(List<Audio> audioList) {
        if (audioList != null) {
            mCustomView.stopLoadMore();
            pageIndex++;
            if (pageSize > audioList.size()) {
                mCustomView.setPullLoadEnable(false);
            }
            updateAudioList(audioList);
        } else {
            mCustomView.setVisibility(View.GONE);
            mTvEmptyContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 解析播放次数
     *
     * @param count 播放次数
     */
    private String getPlayCount(int count) {
        String playcount;
        // Up to 999 the count is shown as is, negatives included; 1000 to 9999 become k with one
        // truncated decimal (1234 gives 1.2k, 9999 gives 9.9k); up to 9999999 they become w per
        // 10000 (12345 gives 1.2w, 9999999 gives 999.9w); anything larger gives 1000w+.
        if (count <= 999) {
            playcount = String.valueOf(count);
        } else if (999 < count && count <= 9999) {
            int thousand = count / 1000;
            int hundred = count % 1000 / 100;
            playcount = String.valueOf(thousand) + "." + String.valueOf(hundred) + "k";
        } else if (9999 < count && count <= 9999999) {
            int wan = count / 10000;
            int qian = count % 10000 / 1000;
            playcount = String.valueOf(wan) + "." + String.valueOf(qian) + "w";
        } else if (9999999 < count) {
            playcount = "1000w+";
        } else {
            playcount = "0";
        }
        return playcount;
    }
}
