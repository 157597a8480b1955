/*
 * Shows the tracks of one album as a paged list, loaded either by a keyword search or by the
 * album's id, chosen once in initData by whether a keyword argument is non-empty. Each page of
 * PAGE_COUNT items is fetched on a worker thread: keyword pages come back as a ready list, while
 * album pages arrive as a JSON string through uniKarInnerCallback, and both are sent to
 * getMainHandler() and handled by their what codes in handleMessage. The first page fills the
 * header and builds the adapter, and each later page is requested when the list is scrolled to its
 * end, appended to mDatas and shown ten at a time. mDatas keeps every loaded track, mAudioList
 * mirrors it as Audio objects for the player, and mLoadingMore stops a second load-more from
 * starting until the current one is handled.
 */
package com.altemex.weilaixiaoqi.ui.ximalaya;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.util.JsonTool;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.weilaixiaoqi.constants.Constant;
import com.altemex.weilaixiaoqi.model.PlayListEnum;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.ImageLoaderUtils;
import com.altemex.weilaixiaoqi.util.Toaster;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiMaLaYaSearchListShowFragment extends AppBaseFragment {

    @Bind(R.id.rlvXiMaLaYaAudioShowMain)
    RecyclerView rlvXiMaLaYaAudioShowMain;

    @Bind(R.id.imgAlbumImg)
    ImageView imgAlbumImg;
    @Bind(R.id.tvAlbumName)
    TextView tvAlbumName;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    private static final String TAG = "XiMaLaYaSearchListShow";
    private KarXiMaLaYaManager karXiMaLaYaManager;
    /**
     * The album passed in the "data" argument; it supplies the id used for requests and the cover
     * and title shown in the header.
     */
    XiMaLaYaAlbumsInfo.ResultBean.ListBean listBean;
    private String keyword;
    private String albumId;

    /**
     * What codes for handleMessage: the GET_ codes build the list from a first page, the UPDATE_
     * codes append a later page.
     */
    private static final int GET_AUDIO_BY_KEYWORD = 100040;
    private static final int GET_AUDIO_BY_ALBUMID = 100041;
    private static final int UPDATE_AUDIO_BY_ALBUMID = 100042;
    private static final int UPDATE_AUDIO_BY_KEYWORD = 100043;
    private static final int GET_HOTWORD_ERR = 100048;
    /**
     * Every track loaded so far across all pages, in load order; the adapter is only ever given
     * slices of it through getDatas.
     */
    private List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> mDatas;
    /**
     * Rebuilt from all of mDatas after each page, so an adapter position indexes the same track
     * here when the player is opened.
     */
    private ArrayList<Audio> mAudioList;
    private CommonAdapter commonAdapterSearchMain;
    private int mLastVisibleItemPosition;
    /**
     * Used only for the 500 ms delayed refresh after a later page; result messages go through
     * getMainHandler() instead.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private final int PAGE_COUNT = 10;
    /**
     * The first request uses page 1, each load-more raises this before its request, and a failed
     * album page lowers it again.
     */
    private int mPageIndex = 1;

    private boolean isFromSearch = false;

    /**
     * Set in the scroll listener when a load-more starts; cleared in handleMessage or onError once
     * that page, an error or an empty page is handled.
     */
    private volatile boolean mLoadingMore = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The "data" argument must be present, since listBean.getId() is read straight away.
        listBean = (XiMaLaYaAlbumsInfo.ResultBean.ListBean) getArguments().getSerializable("data");
        keyword = getArguments().getString("keyword");
        albumId = String.valueOf(listBean.getId());
        // A non-empty keyword picks the search path for the first page and for every later page.
        if (!TextUtils.isEmpty(keyword)) {
            isFromSearch = true;
        } else {
            isFromSearch = false;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        getToolBarContainer().setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rlvXiMaLaYaAudioShowMain.setLayoutManager(layoutManager);
        // The manager has to exist before initData() below starts the first request, because the
        // worker thread calls it.
        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        Log.d("tyz123", "keyword = " + keyword);
        Log.d("tyz123", "albumId = " + albumId);
        // The no-argument overload that starts the first request, not the lifecycle
        // initData(Bundle).
        initData();

    }

    /**
     * Builds the header and adapter from the first page; it runs after a first page is handled,
     * and also with an empty list when the first album request fails.
     */
    private void initView(List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> resultResultBean) {
        ImageLoaderUtils.getInstance().getImgFromNetByUrl(listBean.getCoverSmall(), imgAlbumImg, R.drawable.icon_test);
        tvAlbumName.setText(listBean.getAlbumTitle());
        // mDatas is created here, so the UPDATE_ cases rely on a first page having been shown
        // before them.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.addAll(resultResultBean);
        setAudioDataByBean(mDatas);
        Log.d("tyz123", "mDatas size= " + mDatas.size());
        // The adapter starts with at most the first ten tracks, and the last argument is true only
        // when a full ten are present, e.g. 10 tracks gives true and 7 gives false.
        commonAdapterSearchMain = new CommonAdapter<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>(
                getContext(),
                R.layout.item_ximalaya_search_item_content,
                getDatas(0, 10), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                // Playback starts only when DeviceMgrUtils reports online status 1; the player
                // gets the whole mAudioList and the tapped position as its index.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    ActivityJumpUtils.toMusicPlayer(XiMaLaYaSearchListShowFragment.this, mAudioList, mAudioList.get(position), position, PlayListEnum.ALBUM.getType(), Constant.XIMALAYA);
                } else {
                    Toaster.showShortToast(getContext(), getString(R.string.device_off_line));
                }
            }
        }, getDatas(0, 10).size() >= 10) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean resultBean) {
                if (!(holder instanceof RecylerViewHolder)) {
                    return;
                }
                RecylerViewHolder holder1 = (RecylerViewHolder) holder;
                holder1.setText(R.id.tvItemMoreItemTwoCenterTopName, resultBean.getN());
                holder1.setImageBitmapUri(R.id.civItemMoreItemTwoNormal, resultBean.getImgUrl());

            }
        };
        rlvXiMaLaYaAudioShowMain.setAdapter(commonAdapterSearchMain);
        // The scroll listener is added only when the first page filled ten rows; with fewer the
        // list never asks for another page.
        if (getDatas(0, 10) != null && getDatas(0, 10).size() >= 10)
            rlvXiMaLaYaAudioShowMain.addOnScrollListener(monScrollListener);
    }

    private void initData() {
        if (isFromSearch) {
            queryAudioListByKeyword(GET_AUDIO_BY_KEYWORD, keyword, mPageIndex);
        } else {
            // albumIdFlag must be set before the request, because the shared callback reads it to
            // choose which message to send.
            albumIdFlag = GET_AUDIO_BY_ALBUMID;
            queryAudioListByAlbumId(albumId, mPageIndex, uniKarInnerCallback);
        }
    }

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // Paging is checked only when scrolling stops: without fade tips the last item must be
            // visible, and with them the trigger is one position earlier, e.g. a count of 11
            // triggers at index 10 without tips and at index 9 with them.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!mLoadingMore && !commonAdapterSearchMain.isFadeTips() && mLastVisibleItemPosition + 1 == commonAdapterSearchMain.getItemCount()) {
                    mLoadingMore = true;
                    if (isFromSearch) {
                        // ++mPageIndex raises the page before the call, so the first load-more
                        // asks for page 2.
                        queryAudioListByKeyword(UPDATE_AUDIO_BY_KEYWORD, keyword, ++mPageIndex);
                    } else {
                        albumIdFlag = UPDATE_AUDIO_BY_ALBUMID;
                        queryAudioListByAlbumId(albumId, ++mPageIndex, uniKarInnerCallback);
                    }
                }
                if (!mLoadingMore && commonAdapterSearchMain.isFadeTips() && mLastVisibleItemPosition + 2 == commonAdapterSearchMain.getItemCount()) {
                    mLoadingMore = true;
                    if (isFromSearch) {
                        queryAudioListByKeyword(UPDATE_AUDIO_BY_KEYWORD, keyword, ++mPageIndex);
                    } else {
                        albumIdFlag = UPDATE_AUDIO_BY_ALBUMID;
                        queryAudioListByAlbumId(albumId, ++mPageIndex, uniKarInnerCallback);
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Tells the shared callback which album request is in flight; only GET_AUDIO_BY_ALBUMID and
     * UPDATE_AUDIO_BY_ALBUMID are ever assigned to it.
     */
    private int albumIdFlag;
    UniKarInnerCallback uniKarInnerCallback = new UniKarInnerCallback() {
        @Override
        public void onError(final KarError karError) {
            // 取消回调
            karXiMaLaYaManager.cancelCallback();
            // A failed first page shows the header over an empty list; a failed later page is
            // asked for again by the next load-more.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The error handling runs on the main handler because it touches views and
                    // mPageIndex, which the main thread also uses.
                    if (albumIdFlag == GET_AUDIO_BY_ALBUMID) {
                        initView(new ArrayList<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>());
                    } else {
                        mPageIndex--;
                    }
                    mLoadingMore = false;
                    Toaster.showShortToast(getContext(), karError.getErrorMsg());
                }
            });
        }

        @Override
        public void onResult(KarResult voiceResult) {
            // 取消回调
            karXiMaLaYaManager.cancelCallback();
            // The raw JSON string goes to the main thread as a message under the same code as the
            // flag; any other flag value sends nothing.
            if (albumIdFlag == GET_AUDIO_BY_ALBUMID) {
                Message msg = Message.obtain();
                msg.what = GET_AUDIO_BY_ALBUMID;
                msg.obj = voiceResult.getOrigResult();
                getMainHandler().sendMessage(msg);
            } else if (albumIdFlag == UPDATE_AUDIO_BY_ALBUMID) {
                Message msg = Message.obtain();
                msg.what = UPDATE_AUDIO_BY_ALBUMID;
                msg.obj = voiceResult.getOrigResult();
                getMainHandler().sendMessage(msg);
            }
        }
    };

    /**
     * 用 mDatas 中 [start, end) 的数据刷新列表
     *
     * @param start
     * @param end
     */
    private void updateRecyclerView(int start, int end) {
        // A slice of exactly ten passes true and a shorter one false, e.g. with 23 tracks a call
        // for 20 to 30 gets 3 items and passes false; an empty slice passes null with false.
        List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> resultBeen = getDatas(start, end);
        if (resultBeen.size() > 0) {
            if (resultBeen.size() == 10) {
                commonAdapterSearchMain.updateList(resultBeen, true);
            } else {
                commonAdapterSearchMain.updateList(resultBeen, false);
            }
        } else {
            commonAdapterSearchMain.updateList(null, false);
        }
    }

    /**
     * Copies mDatas from start up to but not including end, skipping indices past its size, e.g.
     * with 13 tracks getDatas(10, 20) returns 3 items; mDatas must already exist.
     */
    private List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> getDatas(int start, int end) {
        List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> datas = new ArrayList<>();
        for (int i = start; i < end; i++) {
            if (i < mDatas.size()) {
                datas.add(mDatas.get(i));
            }
        }
        return datas;
    }

    /**
     * Runs the search on a worker thread and sends a non-empty page to handleMessage under
     * msgFlag, so the same method serves the first page and load-more.
     */
    private void queryAudioListByKeyword(final int msgFlag, final String keyword, final int pageIndex) {
        ThreadUtils.execute(new Runnable() {

            @Override
            public void run() {

                // Returns the page directly, so this call blocks the worker thread until it
                // answers.
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> resultBeen = karXiMaLaYaManager.queryAudioListByKeyword(keyword, PAGE_COUNT,
                        pageIndex);
                // A null or empty page posts GET_HOTWORD_ERR, which only ends a pending load-more,
                // so the list is left unchanged.
                if (resultBeen != null && resultBeen.size() > 0) {
                    Message msg = Message.obtain();
                    msg.what = msgFlag;
                    msg.obj = resultBeen;
                    getMainHandler().sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = GET_HOTWORD_ERR;
                    getMainHandler().sendMessage(msg);
                }
            }
        });
    }

    /**
     * Unlike the keyword search, the result comes back through the given callback rather than a
     * return value, so handling depends on albumIdFlag.
     */
    private void queryAudioListByAlbumId(final String albumId, final int pageIndex, final UniKarInnerCallback uniKarInnerCallback) {
        ThreadUtils.execute(new Runnable() {

            @Override
            public void run() {

                karXiMaLaYaManager.queryAudioListByAlbumId(albumId, PAGE_COUNT, pageIndex, 1, uniKarInnerCallback);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        String result;
        List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> resultResultBean;
        switch (msg.what) {
            case GET_AUDIO_BY_KEYWORD:
                initView((List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) msg.obj);
                break;
            case GET_AUDIO_BY_ALBUMID:
                // The album reply is a JSON object whose list field holds the track array; if it
                // cannot be read resultArray stays null.
                result = (String) msg.obj;
                Log.d("tyz123", result);
                String resultArray = null;
                try {
                    resultArray = new JSONObject(result).getString("list");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Type type = new TypeToken<List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>>() {
                }.getType();
                resultResultBean = (List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) JsonTool.fromJson(resultArray, type);
                // A null parse result falls back to an empty list, so the header still shows.
                initView(resultResultBean != null ? resultResultBean : new ArrayList<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>());
                break;
            case UPDATE_AUDIO_BY_ALBUMID:
                result = (String) msg.obj;
                Log.d("tyz123", result);
                String mresultArray = null;
                try {
                    mresultArray = new JSONObject(result).getString("list");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Type mType = new TypeToken<List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>>() {
                }.getType();
                List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> mresultResultBean = (List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) JsonTool.fromJson(mresultArray, mType);
                // A page that does not parse adds nothing, but the delayed refresh below still
                // runs and clears mLoadingMore.
                if (mresultResultBean != null)
                    mDatas.addAll(mresultResultBean);
                // mAudioList is rebuilt from all of mDatas, not just the new page, so player
                // indices stay in line with the list.
                setAudioDataByBean(mDatas);
                // mLoadingMore stays true during the 500 ms wait, so no further page is requested
                // meanwhile.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The new slice starts at the adapter's getRealLastPosition() and takes up
                        // to ten tracks of mDatas from there.
                        updateRecyclerView(commonAdapterSearchMain.getRealLastPosition(), commonAdapterSearchMain.getRealLastPosition() + 10);
                        mLoadingMore = false;
                    }
                }, 500);
                break;
            case UPDATE_AUDIO_BY_KEYWORD:
                // A keyword page already arrives as a parsed list, so it is appended without any
                // JSON step.
                mDatas.addAll((ArrayList<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean>) msg.obj);
                setAudioDataByBean(mDatas);
                // 延时加载
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(commonAdapterSearchMain.getRealLastPosition(), commonAdapterSearchMain.getRealLastPosition() + 10);
                        mLoadingMore = false;
                    }
                }, 500);
                break;
            case GET_HOTWORD_ERR:
                mLoadingMore = false;
                break;

        }
    }

    /**
     * Converts each track to an Audio by a JSON round trip, so only fields that line up in JSON
     * carry over, then stamps each with the album id.
     */
    private void setAudioDataByBean(List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> data) {
        if (mAudioList == null)
            mAudioList = new ArrayList<>();
        else
            mAudioList.clear();

        for (XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean resultBean : data) {
            JsonTool.toJson(resultBean);
            Audio audio = (Audio) JsonTool.fromJson(JsonTool.toJson(resultBean), Audio.class);
            // albumId came from listBean.getId() in initData, so it parses as a long.
            audio.setAlbumId(Long.parseLong(albumId));
            mAudioList.add(audio);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is wired to this handler, and it closes the whole activity, not just this
        // fragment.
        if (view.getId() == R.id.iv_back) {
            getActivity().finish();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; all loading is done in this fragment.
        return null;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya_search_list_show;
    }

}
