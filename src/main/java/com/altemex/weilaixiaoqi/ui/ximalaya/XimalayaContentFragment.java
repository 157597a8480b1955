/*
 * Shows one category's albums as a paged list: the parent passes a category id as an argument,
 * onLazyLoad fetches the first page, and scrolling to the end fetches the next. Each query runs on
 * a ThreadUtils worker, which posts its result to the main handler. handleMessage then replaces or
 * extends contentDatas and pushes a PAGE_COUNT slice of it into the CommonAdapter. A type flag set
 * through onEvent picks the kind of listing, and when the event names this tab the list restarts
 * from page one. mQueryGeneration tags each query so that next-page results from before such a
 * restart are dropped.
 */
package com.altemex.weilaixiaoqi.ui.ximalaya;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo.ResultBean.ListBean;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.weilaixiaoqi.constants.Constant;
import com.altemex.weilaixiaoqi.ui.geling.LazyFragment;
import com.altemex.weilaixiaoqi.view.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class XimalayaContentFragment extends LazyFragment {

    private static final int GET_ALBUMS_LIST = 100016;//获取专辑内容信息
    private static final int UPDATE_ALBUMS_LIST = 100017;//更新专辑内容信息
    private static final int UPDATE_ALBUMS_CHANGE = 100018;//更新选中的菜单
    private static final int UPDATE_ALBUMS_ERR = 100020;//数据为空
    private static final int TYPE_FLAG_PLAY_MORE = 1;

    @Bind(R.id.ximalaya_recylerlist)
    RecyclerView ximalayaRecylerlist;
    @Bind(R.id.tv_empty_content)
    TextView tvEmptyContent;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int titleId;
    /**
     * Page size: both the number of albums asked from the manager per query and the width of each
     * slice handed to the adapter.
     */
    private final int PAGE_COUNT = 10;
    private int mTypeFlag = 1;//默认是最热，最新+2
    /**
     * The scroll listener pre-increments it before each next-page query, and onEvent resets it to
     * 1 on a restart.
     */
    private int mPageIndex = 1;//页索引，默认为1
    /**
     * Bumped on every restart; a query copies it when started, and the handler drops
     * UPDATE_ALBUMS_LIST results whose copy no longer matches.
     */
    private int mQueryGeneration;
    /**
     * Every album fetched so far, in display order; adapter positions index into it when an item
     * is clicked.
     */
    private List<ListBean> contentDatas = new ArrayList<>();
    private CommonAdapter commonAdapterContent;
    private KarXiMaLaYaManager karXiMaLaYaManager;

    /**
     * Stores the category id in the arguments, where initView reads it back.
     */
    public static XimalayaContentFragment newInstance(int titleId) {
        XimalayaContentFragment fragment = new XimalayaContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.XIMALAYA_TITLEID, titleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya_content;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        getToolBarContainer().setVisibility(View.GONE);
        // The adapter is built while contentDatas is still empty, so its first slice is empty and
        // the last constructor argument is false.
        initXiMaLaYaClassListView();
        if (getArguments() != null) {
            // Falls back to -1 when the key is absent; without any arguments titleId stays 0.
            titleId = getArguments().getInt(Constant.XIMALAYA_TITLEID, -1);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Subscribe
    public void onEvent(UpdageXimalayaBean infoBean) {
        // The type flag is taken from every event, even one for another tab, so later queries here
        // use it too; only the tab whose id matches restarts at page one and reloads.
        mTypeFlag = infoBean.getTypeFlag();//更新点播类型
        if (titleId == infoBean.getTitleId()) {
            mPageIndex = 1;//重置页码
            mQueryGeneration++;
            queryAlbumsList(UPDATE_ALBUMS_CHANGE, titleId, mPageIndex);
        }
    }

    @Override
    public void onLazyLoad() {
        queryAlbumsList(GET_ALBUMS_LIST, titleId, mPageIndex);
    }

    private void queryAlbumsList(final int type, final int albumsId, final int pageIndex) {
        // Captured on the calling thread, so the result can be matched against a generation that
        // may change while the worker runs.
        final int generation = mQueryGeneration;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; the type flag, the category id as a string, the page
                // size and the page number select the page.
                List<ListBean> albumsInfos = karXiMaLaYaManager.queryAlbumsListByCategorys(mTypeFlag, String.valueOf(albumsId), PAGE_COUNT, pageIndex);
                if (albumsInfos != null && albumsInfos.size() > 0) {
                    Message message = Message.obtain();
                    // The caller's message type decides in handleMessage whether the page replaces
                    // or extends the list.
                    message.what = type;
                    message.arg1 = generation;
                    message.obj = albumsInfos;
                    getMainHandler().sendMessage(message);
                } else if (pageIndex == 1) {
                    // Only an empty first page means the category is empty; a later one just ends the list.
                    Message message = Message.obtain();
                    message.what = UPDATE_ALBUMS_ERR;
                    getMainHandler().sendMessage(message);
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case GET_ALBUMS_LIST:
                // Assigns the message's list object itself, so later pages are appended to that
                // same list; the slice starts at the adapter's getRealLastPosition and spans
                // PAGE_COUNT.
                contentDatas = (ArrayList<ListBean>) msg.obj;
                tvEmptyContent.setVisibility(View.GONE);
                ximalayaRecylerlist.setVisibility(View.VISIBLE);
                updateRecyclerView(commonAdapterContent.getRealLastPosition(), commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
                break;
            case UPDATE_ALBUMS_LIST:
                // Drops a page from a query started before the last restart, so a page from an old
                // category or type is never appended to the new list.
                if (msg.arg1 != mQueryGeneration) {
                    break;
                }
                contentDatas.addAll((ArrayList<ListBean>) (msg.obj));
                tvEmptyContent.setVisibility(View.GONE);
                ximalayaRecylerlist.setVisibility(View.VISIBLE);
                // Example: with 20 albums held and getRealLastPosition returning 10, the slice
                // [10, 20) has 10 items and is passed with true.
                updateRecyclerView(commonAdapterContent.getRealLastPosition(), commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
                break;
            case UPDATE_ALBUMS_CHANGE:
                // Clears and refills in place, and resetDatas empties the adapter before the first
                // page is pushed.
                contentDatas.clear();
                contentDatas.addAll((ArrayList<ListBean>) (msg.obj));
                commonAdapterContent.resetDatas();
                tvEmptyContent.setVisibility(View.GONE);
                ximalayaRecylerlist.setVisibility(View.VISIBLE);
                // The first slice, positions 0 to PAGE_COUNT, reaches the adapter 500 ms later
                // through mHandler on the main looper.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(0, PAGE_COUNT);
                    }
                }, 500);
                break;
            case UPDATE_ALBUMS_ERR:
                // Shows the empty text instead of the list; this message is sent only when page
                // one comes back empty.
                tvEmptyContent.setVisibility(View.VISIBLE);
                ximalayaRecylerlist.setVisibility(View.GONE);
                break;
        }
    }

    private void initXiMaLaYaClassListView() {
        ximalayaRecylerlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        commonAdapterContent = new CommonAdapter<ListBean>(getContext(), R.layout.item_ximalaya_content_item_content, getDatas(0, PAGE_COUNT), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "commonAdapterContent position = " + position);
                Bundle bundle = new Bundle();

                Log.d("tyz123","commonAdapterContent position = " + position);
                // The position indexes contentDatas directly, so the adapter's items must keep
                // that list's order; the bean is passed as a Serializable under the key data.
                bundle.putSerializable("data", (Serializable) contentDatas.get(position));
                ActivityUtils.startActivity(XimalayaContentFragment.this, XiMaLaYaSearchListShowFragment.class, bundle);
            }
        }, getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, ListBean entity) {
                // Only RecylerViewHolder instances are filled with the title, the middle cover and
                // an 8-pixel corner radius.
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder commonHolder = (RecylerViewHolder) holder;
                    commonHolder.setText(R.id.tvXMLYContentItemTopName, entity.getAlbumTitle());
                    commonHolder.setImageBitmapUri(R.id.imgXMLYContentItem, entity.getCoverMiddle());
                    RoundedImageView imgXimalayaItem = (RoundedImageView) commonHolder.getView(R.id.imgXMLYContentItem);
                    imgXimalayaItem.setCornerRadius(8f);
                }
            }
        };
        ximalayaRecylerlist.setAdapter(commonAdapterContent);
        ximalayaRecylerlist.addOnScrollListener(monScrollListener);
    }

    /**
     * Copies contentDatas items from index i up to j and skips indexes past the end: with 12
     * items, getDatas(10, 20) yields the two at 10 and 11, and it yields an empty list when i is
     * at or beyond the size.
     */
    private List<ListBean> getDatas(int i, int j) {
        List<ListBean> listBeans = new ArrayList<>();
        for (; i < j; i++) {
            if (i < contentDatas.size()) {
                listBeans.add(contentDatas.get(i));
            }
        }
        return listBeans;
    }

    private void updateRecyclerView(int fromIndex, int toIndex) {
        List<ListBean> list = getDatas(fromIndex, toIndex);
        // A full slice of PAGE_COUNT passes true, a shorter one false, and an empty one null with
        // false; for example 10 items give true and 4 give false.
        if (list.size() > 0) {//更新数据
            if (list.size() == PAGE_COUNT) {
                commonAdapterContent.updateList(list, true);
            } else {
                commonAdapterContent.updateList(list, false);
            }
        } else {
            commonAdapterContent.updateList(null, false);
        }
    }


    /**
     * Last visible adapter position, refreshed on every scroll-state change.
     */
    private int mLastVisibleItemPosition;

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // Loads the next page only once scrolling stops. With 10 items, isFadeTips() false
            // needs the last visible position to be 9, and true needs 8. mPageIndex is incremented
            // before the call, so page 2 follows page 1.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 1 == commonAdapterContent.getItemCount()) {
                    queryAlbumsList(UPDATE_ALBUMS_LIST, titleId, ++mPageIndex);
                }
                if (commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 2 == commonAdapterContent.getItemCount()) {
                    queryAlbumsList(UPDATE_ALBUMS_LIST, titleId, ++mPageIndex);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
}
