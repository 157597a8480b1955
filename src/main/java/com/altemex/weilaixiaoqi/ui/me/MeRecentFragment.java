/*
 * Lists recently played audio from the local history one page at a time, and lets the user replay
 * an item on the device or open an options popup. Queries run on a worker thread through
 * ThreadUtils and come back to the main thread as a GET_AUDIO_LIST message. handleMessage then
 * merges the result into mAudioList and refreshes the adapter. Pull-down and pull-up on the
 * refresh view set pageIndex before each query. On each resume a DeviceStatusPresenter reports the
 * device's playback state through the listener methods, which start or stop the status icon's
 * animation.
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
import com.altemex.weilaixiaoqi.interfaces.OnClickChildItemListener;
import com.altemex.weilaixiaoqi.model.PlayListEnum;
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

/**
 * 描述：最近播放列表
 */
public class MeRecentFragment extends AppBaseFragment implements IDeviceStatusListener, OnClickChildItemListener {
    private static final String TAG = "MeRecentFragment";

    @Bind(R.id.iv_device_status)
    ImageView iv_device_status;
    @Bind(R.id.rlvMeCollectMain)
    RecyclerView rlvMeCollectMain;
    @Bind(R.id.xrv_refresh)
    XRefreshView mXrvRefresh;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_empty_content)
    TextView tv_empty_content;

    private ArrayList<Audio> mAudioList;
    private MeCollectAndRecentAdapter mMeCollectAndRecentAdapter;
    private KarAudioManager karAudioManager;
    /**
     * Zero-based page passed to the history query. A value of 0 also tells handleMessage to
     * replace the list rather than append to it.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Message code that marks a finished history query for handleMessage.
     */
    private static final int GET_AUDIO_LIST = 10001;
    /**
     * Set only by playing(). Until then, stop, pause and offline leave the icon alone.
     */
    private AnimationDrawable mAnimationDrawable;
    private DeviceStatusPresenter mDeviceStatusPresenter;


    @Override
    protected int getContentView() {
        return R.layout.fragment_me_recent;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mAudioList = new ArrayList<>();
        initKarAudioManager();
        getAudioDatas();
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // The shared toolbar is hidden; this layout has its own back arrow.
        getToolBarContainer().setVisibility(View.GONE);
        initRecentListView();
        initRefresh();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is created on each resume, with this fragment as its listener, and asked
        // for the current state. The list is then redrawn.
        mDeviceStatusPresenter = new DeviceStatusPresenter();
        mDeviceStatusPresenter.setDeviceStatusListener(this);
        mDeviceStatusPresenter.getDeviceStatus();
        mMeCollectAndRecentAdapter.notifyDataSetChanged();
    }

    private void initKarAudioManager() {
        karAudioManager = new KarAudioManager(mAppContext);
    }

    private void initRecentListView() {
        rlvMeCollectMain.setLayoutManager(new LinearLayoutManager(getContext()));
        mMeCollectAndRecentAdapter = new MeCollectAndRecentAdapter(getContext(), mAudioList);
        mMeCollectAndRecentAdapter.setMeCollect(true);
        mMeCollectAndRecentAdapter.setOnItemClickListener(new MeCollectAndRecentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                mMeCollectAndRecentAdapter.notifyDataSetChanged();
                // Playback goes to the player only when the device reports status 1. The tapped
                // audio id is saved, and the whole list and the tapped position are passed under
                // the history play-list type.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {//在线状态
                    SharedPreferencesUtils.savePlayFid(mAudioList.get(pos).getAudioId());
                    //界面跳转
                    ActivityJumpUtils.toMusicPlayer(MeRecentFragment.this, mAudioList, mAudioList.get(pos), pos, PlayListEnum.HISTORY.getType(), mAudioList.get(pos).getDataSource());
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                }
            }
        });
        rlvMeCollectMain.setAdapter(mMeCollectAndRecentAdapter);
        mMeCollectAndRecentAdapter.setOnClickChildItemListener(this);
        mMeCollectAndRecentAdapter.setKarAudioManager(karAudioManager);
    }

    private void getAudioDatas() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Blocking query run off the main thread; both numbers are passed as strings, e.g.
                // page 2 is asked with size "10" and index "2".
                List<Audio> audioList = karAudioManager.queryHistoryAudioList(String.valueOf(pageSize), String.valueOf(pageIndex));
                Message message = Message.obtain();
                message.what = GET_AUDIO_LIST;
                message.obj = audioList;
                // The result goes to the main handler because the list and the views are touched
                // only on the main thread.
                getMainHandler().sendMessage(message);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == GET_AUDIO_LIST) {
            // Both the refresh and the load-more indicators are stopped, whichever of them started
            // the query.
            mXrvRefresh.stopRefresh();
            mXrvRefresh.stopLoadMore();
            ArrayList<Audio> audioList = (ArrayList<Audio>) msg.obj;
            if (audioList != null) {
                // Page 0 replaces the list and later pages append to it. A null result leaves the
                // list unchanged, but the empty label is still updated.
                if (pageIndex == 0) {
                    mAudioList.clear();
                }
                mAudioList.addAll(audioList);
                mMeCollectAndRecentAdapter.notifyDataSetChanged();
            }
            // The empty label follows the list size after merging, so it shows when page 0 returns
            // nothing.
            tv_empty_content.setVisibility(mAudioList.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_device_status})
    public void onViewClicked(View view) {
        // Both bound views send their clicks here and are told apart by id.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rl_device_status:
                // Uses the same online check, status 1, as taps on list items.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    ActivityJumpUtils.toMusicPlayer(getActivity());
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                }
                break;
        }
    }

    private void initRefresh() {
        mXrvRefresh.setPullRefreshEnable(true);//设置是否可以下拉刷新
        mXrvRefresh.setPullLoadEnable(true);//设置是否可以上拉加载
        mXrvRefresh.setMoveHeadWhenDisablePullRefresh(false);//若不允许下拉刷新,设置是否可以移动头部
        mXrvRefresh.setAutoRefresh(false);//如果初始化后就马上进入刷新状态,请设置此项为true
        mXrvRefresh.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh(boolean isPullDown) {//刷新
                // A refresh restarts at page 0, so handleMessage clears the old rows.
                pageIndex = 0;
                getAudioDatas();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Each load-more raises the page by one, so after two pulls the query asks for
                // index 2.
                pageIndex += 1;
                getAudioDatas();
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }

            @Override
            public void onRefresh() {
            }
        });

    }

    @Override
    public void offline() {
        // Stops the animation only if playing() started one; otherwise the icon stays as it is.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void online() {

    }

    @Override
    public void playing() {
        // The status drawable is an animation. It is read back from the image view and kept so
        // later callbacks can stop it.
        iv_device_status.setImageResource(R.drawable.drawable_music_palystate);
        mAnimationDrawable = (AnimationDrawable) iv_device_status.getDrawable();
        mAnimationDrawable.start(); //开始动画
    }

    @Override
    public void onGetStatusComplete() {

    }

    @Override
    public void stop() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();//停止动画
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void pause() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();//停止动画
            iv_device_status.setImageResource(R.drawable.icon_music_playing1);
        }
    }

    @Override
    public void onChildItemClick(int groupPosition, int position, View view) {
        showPop(groupPosition, position, view);
    }

    private void showPop(int groupPosition, int position, View view) {
        // position indexes mAudioList directly.
        final Audio audio = mAudioList.get(position);
        PopupWindowMusicFromBottom popupWindowMusicFromBottom = new PopupWindowMusicFromBottom(getActivity(), audio, true);
        popupWindowMusicFromBottom.setBottomMusicPopupListener(new PopupWindowMusicFromBottom.BottomMusicPopupListener() {
            @Override
            public void clickEventCollect() {
                Logger.d("clickEventCollect");
            }

            @Override
            public void clickEventDelCollect() {
                Logger.d("clickEventDelCollect");

            }
        });
        // The popup is shown without taking focus and is given the tapped view.
        popupWindowMusicFromBottom.setFocusable(false);
        popupWindowMusicFromBottom.showPopupView(view);

    }
}
