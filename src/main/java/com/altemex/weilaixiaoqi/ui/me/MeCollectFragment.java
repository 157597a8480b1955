/*
 * Shows the user's favorite audio list page by page and reflects device playback in a status icon.
 * A tap opens the player when the device is online. initData creates the KarAudioManager and
 * starts the first query. getAudioDatas queries on a background thread with offset cts and a
 * generation stamp, and handleMessage on the main thread appends the results, advances cts and
 * turns off load-more when null comes back. Deleting a favorite from the popup clears the list,
 * resets cts and bumps mLoadGeneration so that a query already in flight is discarded.
 */
package com.altemex.weilaixiaoqi.ui.me;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.MeCollectAndRecentAdapter;
import com.altemex.weilaixiaoqi.constants.Constant;
import com.altemex.weilaixiaoqi.interfaces.OnClickChildItemListener;
import com.altemex.weilaixiaoqi.model.PlayListEnum;
import com.altemex.weilaixiaoqi.mqtt.MusicMqttMessageHandler;
import com.altemex.weilaixiaoqi.presenter.IDeviceStatusListener;
import com.altemex.weilaixiaoqi.presenter.device.DeviceStatusPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.music.PopupWindowMusicFromBottom;

import java.util.ArrayList;
import java.util.List;

public class MeCollectFragment extends AppBaseFragment
        implements
            IDeviceStatusListener,
            OnClickChildItemListener,
            View.OnClickListener {

    private static final String TAG = MeCollectFragment.class.getSimpleName();
    /**
     * 获取音频列表
     */
    private static final int GET_AUDIO_LIST = 10001;

    @Bind(R.id.iv_device_status)
    ImageView iv_device_status;
    @Bind(R.id.rlvMeCollectMain)
    RecyclerView rlvMeCollectMain;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_empty_content)
    TextView tv_empty_content;
    @Bind(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;

    private DeviceStatusPresenter mDeviceStatusPresenter;


    private AnimationDrawable mAnimationDrawable;

    private MeCollectAndRecentAdapter mMeCollectAndRecentAdapter;
    /**
     * 音频列表
     */
    private ArrayList<Audio> mAudioList = new ArrayList<>();

    private KarAudioManager songAudioManager;

    /**
     * 已加载的数据条数，作为分页查询的起点
     */
    private int cts = 0;

    /**
     * Bumped whenever the list restarts from its beginning, so results of earlier queries are dropped.
     */
    private int mLoadGeneration = 0;



    @Override
    protected int getContentView() {
        return R.layout.fragment_me_collect;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        super.initView(savedInstanceState, v);
        // Hides the base class's toolbar container; this layout carries its own back and status
        // views.
        getToolBarContainer().setVisibility(View.GONE);
        // The adapter must exist before initRefresh, because load-more results call
        // notifyDataSetChanged on it.
        initCollectListView();
        initRefresh();
    }

    @Override
    protected void initData(Bundle data) {
        super.initData(data);
        initKarAudioManager();//初始化播放模块
        // First page, queried from cts 0.
        getAudioDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置设备状态变化监听
        mDeviceStatusPresenter = new DeviceStatusPresenter();
        mDeviceStatusPresenter.setDeviceStatusListener(this);
        mDeviceStatusPresenter.getDeviceStatus();

        // Redraws the rows when the page comes back into view.
        mMeCollectAndRecentAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    /**
     * 初始化播放模块
     */
    private void initKarAudioManager() {
        songAudioManager = new KarAudioManager(mAppContext);
    }

    /**
     * 初始化适配器
     */
    private void initCollectListView() {
        rlvMeCollectMain.setLayoutManager(new LinearLayoutManager(getContext()));
        mMeCollectAndRecentAdapter = new MeCollectAndRecentAdapter(getContext(), mAudioList);
        mMeCollectAndRecentAdapter.setMeCollect(false);
        mMeCollectAndRecentAdapter.setOnItemClickListener(new MeCollectAndRecentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mMeCollectAndRecentAdapter.notifyDataSetChanged();
                // Only status 1 opens the player; any other value shows the offline toast.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    // Stores the tapped audio's id before jumping to the player.
                    SharedPreferencesUtils.savePlayFid(mAudioList.get(position).getAudioId());
                    // Passes the whole list, the tapped item and its index, together with the
                    // collection list type.
                    ActivityJumpUtils.toMusicPlayer(MeCollectFragment.this, mAudioList, mAudioList.get(position), position, PlayListEnum.COLLECTION.getType(), Constant.OTHER);
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                }

            }
        });
        rlvMeCollectMain.setAdapter(mMeCollectAndRecentAdapter);
        mMeCollectAndRecentAdapter.setOnClickChildItemListener(this);
        mMeCollectAndRecentAdapter.setKarAudioManager(songAudioManager);
    }

    /**
     * 获取列表数据
     */
    private void getAudioDatas() {
        // Offset and generation are captured at request time. Example: offset 20 with generation
        // 0; if a delete bumps the generation to 1 before the result arrives, handleMessage sees
        // arg1 0 != 1 and drops the result.
        final int offset = cts;
        final int generation = mLoadGeneration;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the result may be null.
                List<Audio> audios = songAudioManager.queryFavoriteAudioList(offset);//分页查询收藏的数据
                Message message = Message.obtain();
                message.what = GET_AUDIO_LIST;
                message.arg1 = generation;
                message.obj = audios;
                // Posting to the main handler keeps all list and view changes on the UI thread.
                getMainHandler().sendMessage(message);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_device_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes the hosting activity.
                getActivity().finish();
                break;
            case R.id.rl_device_status:
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    ActivityJumpUtils.toMusicPlayer(getActivity());
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        // Only pull-up load-more is active; the pull-down callbacks below do nothing.
        mXrvRefresh.setPullRefreshEnable(false);//下拉刷新
        mXrvRefresh.setPullLoadEnable(true);//上拉加载
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(false);//是否滚动头部
        mXrvRefresh.setAutoRefresh(false);
        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
            }

            @Override
            public void onRefresh(boolean isSilence) {
                //下拉刷新
            }

            // Each pull-up requests the next page starting at the current cts.
            @Override
            public void onLoadMore(boolean isSilence) {
                //上拉加载
                getAudioDatas();
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }

            @Override
            public void onRelease(float direction) {

            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_AUDIO_LIST:
                // The spinners stop before the generation check, so a stale result still ends the
                // loading state.
                mXrvRefresh.stopRefresh();
                mXrvRefresh.stopLoadMore();
                // A result from before the last reset is ignored so that it is not appended to the
                // new list.
                if (msg.arg1 != mLoadGeneration) {
                    break;
                }
                ArrayList<Audio> audios = (ArrayList<Audio>) msg.obj;
                if (audios != null) {
                    mAudioList.addAll(audios);
                    // cts follows the list size, e.g. 20 rows plus 10 new gives offset 30 for the
                    // next query.
                    cts = mAudioList.size();
                    mMeCollectAndRecentAdapter.notifyDataSetChanged();
                } else {
                    // Only null switches load-more off; an empty list is appended as nothing and
                    // leaves it on.
                    mXrvRefresh.setPullLoadEnable(false);//没更多数据了
                }
                // Checked after every accepted result, so the empty view appears once no rows have
                // loaded.
                if (mAudioList.size() == 0) {
                    tv_empty_content.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void offline() {
        // Offline shows the static icon.
        iv_device_status.setImageResource(R.drawable.icon_music_playing1);
    }

    @Override
    public void online() {
    }

    @Override
    public void playing() {
        iv_device_status.setImageResource(R.drawable.drawable_music_palystate);
        // The cast assumes drawable_music_palystate is an animation drawable; the reference is
        // kept so stop, pause and the MQTT handler can stop it.
        mAnimationDrawable = (AnimationDrawable) iv_device_status.getDrawable();
        mAnimationDrawable.start();
    }

    @Override
    public void stop() {
        // Before any playing call the drawable is null, so stop and pause leave the icon
        // unchanged.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void pause() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void onGetStatusComplete() {

    }

    @Override
    protected void onMqttMessgeCallBack(String msg) {
        super.onMqttMessgeCallBack(msg);
        // Passes the current animation, which may still be null, so the handler can react to
        // playback messages.
        MusicMqttMessageHandler.handleMttMessage(msg, mAnimationDrawable);
    }

    private void showPop(int groupPosition, final int childPosition, View anchorView) {
        // childPosition indexes mAudioList directly, while groupPosition is not used here.
        Audio model = mAudioList.get(childPosition);
        PopupWindowMusicFromBottom popupWindowMusicFromBottom = new PopupWindowMusicFromBottom(getActivity(), model, true);
        popupWindowMusicFromBottom
                .setBottomMusicPopupListener(new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
                    @Override
                    public void clickEventCollect() {
                        // Queries again from the current cts and appends whatever comes back after
                        // it.
                        Logger.d("clickEventCollect");
                        // Requests again from the current offset cts.
                        getAudioDatas();
                    }

                    @Override
                    public void clickEventDelCollect() {
                        Logger.d("clickEventDelCollect");
                        // The removed row is gone: the list loads again from its start.
                        mAudioList.clear();
                        cts = 0;
                        // Invalidates any query still running from the old offset before the
                        // reload starts.
                        mLoadGeneration++;
                        mMeCollectAndRecentAdapter.notifyDataSetChanged();
                        getAudioDatas();
                    }
                });
        // The popup is shown without taking focus.
        popupWindowMusicFromBottom.setFocusable(false);
        popupWindowMusicFromBottom.showPopupView(anchorView);
    }

    @Override
    public void onChildItemClick(int groupPosition, int childPosition, View anchorView) {
        // Child clicks from the adapter open the action popup for that row.
        showPop(groupPosition, childPosition, anchorView);
    }

    @Override
    public void onClick(View v) {

    }
}
