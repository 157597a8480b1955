/*
 * Shows albums grouped by category: a horizontal row of category titles above a vertical album
 * list that loads ten albums per page and has two sort orders. initView starts the chain by
 * fetching categories. Each manager call runs through ThreadUtils.execute and sends a Message
 * whose what code handleMessage switches on, so the first page, later pages, category or sort
 * changes and failures all meet there. contentDatas collects every album fetched for the current
 * category and sort, and the adapter is fed slices of it through getDatas. mCurrentCategoryId,
 * mTypeFlag and mPageIndex together name what is shown; a later page that arrives for another
 * category or sort is dropped.
 */
package com.altemex.weilaixiaoqi.ui.ximalaya;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XiMaLaYaContentMainFragment extends AppBaseFragment {
    @Bind(R.id.iv_back)
    ImageView iv_back;

    /**
     * Keys under which newInstance stores its two strings in the fragment arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Category titles from the category reply; the entry marked selected is the one whose
     * underline view is shown in the title row.
     */
    private List<XiMaLaYaCategoryInfo.ResultBean.ListBean> titleDatas;
    /**
     * Albums fetched so far for the current category and sort. It stays null until the first album
     * reply or failure, and resetDataAndGetNewDatas checks for that null.
     */
    private List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> contentDatas;

    /**
     * Message what codes shared by the worker runnables and handleMessage, one for each kind of
     * reply.
     */
    private static final int GET_CATEGORYS_LIST = 100015;
    private static final int GET_ALBUMS_LIST = 100016;
    private static final int UPDATE_ALBUMS_LIST = 100017;
    private static final int UPDATE_ALBUMS_CHANGE = 100018;
    private static final int UPDATE_ALBUMS_ERR = 100020;

    @Bind(R.id.rlvXiMaLaYaTitle)
    RecyclerView rlvXiMaLaYaTitle;
    @Bind(R.id.rlvXiMaLaYaContent)
    RecyclerView rlvXiMaLaYaContent;

    // 监视滑动的终点位置
    private int mLastVisibleItemPosition;
    private CommonAdapter commonAdapterTitle;
    private CommonAdapter commonAdapterContent;

    @Bind(R.id.rlXiMaLaYaContentSearch)
    RelativeLayout rlXiMaLaYaContentSearch;
    @Bind(R.id.tvXiMaLaYaPlayMore)
    TextView tvXiMaLaYaPlayMore;
    @Bind(R.id.tvXiMaLaYaMoreNew)
    TextView tvXiMaLaYaMoreNew;
    @Bind(R.id.tv_empty_content)
    TextView tv_empty_content;
    /**
     * Created in initView before the first request, because every worker runnable calls it.
     */
    private KarXiMaLaYaManager karXiMaLaYaManager;

    private static final int TYPE_FLAG_PLAY_MORE = 1; // 最多播放
    private static final int TYPE_FLAG_MORE_NEW = 2; // 最新更新
    /**
     * Bound to the main looper and used only to delay adapter updates by 500 ms after new albums
     * arrive.
     */
    private android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());

    /**
     * Page size sent to the manager and also used to cut contentDatas into slices for the adapter.
     */
    private final int PAGE_COUNT = 10;
    /**
     * Page number of the last request, starting at 1. Load-more raises it before asking, so the
     * second page is requested as 2; a category or sort change sets it back to 1.
     */
    private int mPageIndex = 1;
    private int mCurrentCategoryId = 0;
    /**
     * Sort order sent with each album request and echoed back in arg2 so that late pages can be
     * checked against it.
     */
    private int mTypeFlag = TYPE_FLAG_PLAY_MORE;

    public XiMaLaYaContentMainFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings in the arguments Bundle under ARG_PARAM1 and ARG_PARAM2 and returns
     * the new fragment.
     */
    public static XiMaLaYaContentMainFragment newInstance(String param1, String param2) {
        XiMaLaYaContentMainFragment fragment = new XiMaLaYaContentMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_ximalaya_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // Hides the base fragment's toolbar; the layout has its own back button.
        getToolBarContainer().setVisibility(View.GONE);

        // The category titles scroll sideways, while the album list uses a default vertical
        // manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvXiMaLaYaTitle.setLayoutManager(linearLayoutManager);
        rlvXiMaLaYaContent.setLayoutManager(new LinearLayoutManager(getContext()));
        karXiMaLaYaManager = new KarXiMaLaYaManager(getContext());
        // Must follow the manager's creation, since the category request runs karXiMaLaYaManager.
        getCategorysList();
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
     * Runs after the first GET_ALBUMS_LIST result, or after the first album request fails, so
     * titleDatas and contentDatas are already set. Each such call rebuilds both adapters.
     */
    private void initView() {
        // Play-more is the sort each load starts with, so its label starts blue.
        tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
        commonAdapterTitle = new CommonAdapter<XiMaLaYaCategoryInfo.ResultBean.ListBean>(getContext(),
                R.layout.item_title_textview, titleDatas,
                new CommonAdapter.ItemRecyclerTouchListener() {

                    @Override
                    public void onItemClick(int position) {
                        Log.d(TAG, "commonAdapterTitle position = " + position);
                        // Clears every selection before marking the tapped one, so exactly one
                        // title shows its underline.
                        for (XiMaLaYaCategoryInfo.ResultBean.ListBean title : titleDatas) {
                            title.setSelected(false);
                        }
                        titleDatas.get(position).setSelected(true);
                        commonAdapterTitle.updateAndResetList(titleDatas);
                        // A category change always falls back to the play-more sort, and the two
                        // label colours are set to match.
                        mTypeFlag = TYPE_FLAG_PLAY_MORE;
                        tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
                        tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_black));
                        resetDataAndGetNewDatas(titleDatas.get(position).getId());
                    }
                }, false) {

            @Override
            public void convert(RecyclerView.ViewHolder holders, final XiMaLaYaCategoryInfo.ResultBean.ListBean listBean) {
                if (holders instanceof RecylerViewHolder) {
                    RecylerViewHolder holder = (RecylerViewHolder) holders;
                    holder.setText(R.id.tvGLChina, listBean.getName());
                    // The underline stays in the layout as INVISIBLE rather than GONE, so selected
                    // and unselected titles take the same height.
                    if (listBean.isSelected()) {
                        holder.setViewState(R.id.viewGLChina, View.VISIBLE);
                    } else {
                        holder.setViewState(R.id.viewGLChina, View.INVISIBLE);
                    }

                }
            }
        };
        rlvXiMaLaYaTitle.setAdapter(commonAdapterTitle);


        // The adapter starts with the first slice only: with 14 albums it gets items 0 to 9, with
        // 7 it gets all 7. The last constructor argument is true only when a full page of ten is
        // there.
        commonAdapterContent = new CommonAdapter<XiMaLaYaAlbumsInfo.ResultBean.ListBean>(getContext(),
                R.layout.item_ximalaya_content_item_content, getDatas(0, PAGE_COUNT),
                new CommonAdapter.ItemRecyclerTouchListener() {

                    @Override
                    public void onItemClick(int position) {
                        Log.d(TAG, "commonAdapterContent position = " + position);
                        Bundle bundle = new Bundle();
                        Log.d("tyz123", "commonAdapterContent position = " + position);
                        // The tapped album is passed whole under the key "data", so the album bean
                        // has to be Serializable or this cast fails.
                        bundle.putSerializable("data", (Serializable) contentDatas.get(position));
                        ActivityUtils.startActivity(XiMaLaYaContentMainFragment.this, XiMaLaYaSearchListShowFragment.class, bundle);
                    }
                }, getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            @Override
            public void convert(RecyclerView.ViewHolder holders, XiMaLaYaAlbumsInfo.ResultBean.ListBean listBean) {
                if (holders instanceof RecylerViewHolder) {
                    RecylerViewHolder holder = (RecylerViewHolder) holders;
                    holder.setText(R.id.tvXMLYContentItemTopName, listBean.getAlbumTitle());
                    holder.setImageBitmapUri(R.id.imgXMLYContentItem, listBean.getCoverMiddle());

                }
            }
        };
        rlvXiMaLaYaContent.setAdapter(commonAdapterContent);
        // The load-more listener is attached once here and serves every category shown later.
        rlvXiMaLaYaContent.addOnScrollListener(monScrollListener);
    }

    /**
     * Shows the next slice of contentDatas. The flag passed to updateList is true only for a full
     * slice: 10 items give true, 4 give false, and an empty slice passes null with false.
     */
    private void updateRecyclerView(int fromPosition, int toPosition) {
        List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> temperoryData = getDatas(fromPosition, toPosition);
        if (temperoryData.size() > 0) {
            if (temperoryData.size() == PAGE_COUNT) {
                commonAdapterContent.updateList(temperoryData, true);
            } else {
                commonAdapterContent.updateList(temperoryData, false);
            }
        } else {
            commonAdapterContent.updateList(null, false);
        }
    }

    /**
     * Copies contentDatas[from, to) and skips indices past the end. With 23 albums, getDatas(20,
     * 30) returns 3 items rather than failing. Throws if contentDatas is null.
     */
    private List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> getDatas(int fromPosition, int toPosition) {
        List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> tempData = new ArrayList<>();
        for (int i = fromPosition; i < toPosition; i++) {
            if (i < contentDatas.size()) {
                tempData.add(contentDatas.get(i));
            }
        }

        return tempData;
    }

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // 计算出最后一条显示的position = 总数-1
            if (layoutManager instanceof LinearLayoutManager) {
                // Read on every scroll-state change, so at idle it holds the last item the user
                // can see.
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }

            // A new page is asked for only once scrolling stops at the bottom of the list.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Without the fade tip, the end is reached when the last visible position plus 1
                // equals the item count, e.g. position 9 of 10 items.
                if (!commonAdapterContent.isFadeTips()
                        && mLastVisibleItemPosition + 1 == (commonAdapterContent.getItemCount())) {
                    queryAlbumsList(UPDATE_ALBUMS_LIST, mCurrentCategoryId, ++mPageIndex);

                }

                // With the fade tip, the count has one extra item, so the bottom is reached when
                // the last visible position plus 2 equals the count, e.g. position 9 of 11.
                if (commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 2 == (commonAdapterContent.getItemCount())) {
                    queryAlbumsList(UPDATE_ALBUMS_LIST, mCurrentCategoryId, ++mPageIndex);
                }

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };


    private void initXiMaLaYaClassListView() {
        initView();
    }


    private void getCategorysList() {
        // Fetches the categories through ThreadUtils.execute; the result, even null, goes to
        // handleMessage as GET_CATEGORYS_LIST.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<XiMaLaYaCategoryInfo.ResultBean.ListBean> listBeen = null;
                listBeen = karXiMaLaYaManager.getCategorysList();

                Message message = Message.obtain();
                message.what = GET_CATEGORYS_LIST;
                message.obj = listBeen;
                getMainHandler().sendMessage(message);
            }
        });
    }

    /**
     * A null or empty result is reported as UPDATE_ALBUMS_ERR, except for a load-more that reaches
     * the end, which is dropped. That message hides the list and shows the empty view.
     */
    private void queryAlbumsList(final int type, final int categoryId, final int pageIndex) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> listBeen = null;
                // The sort flag is read when the runnable runs, and that same value is sent in
                // arg2, so the reply can be matched to the sort that fetched it.
                final int typeFlag = mTypeFlag;
                listBeen = karXiMaLaYaManager
                        .queryAlbumsListByCategorys(typeFlag, String.valueOf(categoryId), PAGE_COUNT, pageIndex);
                if (null != listBeen && listBeen.size() > 0) {
                    Message message = Message.obtain();
                    message.what = type;
                    message.obj = listBeen;
                    message.arg1 = categoryId;
                    message.arg2 = typeFlag;
                    getMainHandler().sendMessage(message);
                } else if (type != UPDATE_ALBUMS_LIST) {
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
            case GET_CATEGORYS_LIST:
                // With no categories the method returns here, so no album request is made and the
                // screen stays empty.
                titleDatas = (ArrayList) msg.obj;
                if (titleDatas == null || titleDatas.size() == 0) {
                    Log.d(TAG, "titleDatas is empty!!");
                    return;
                }
                // The first category starts out selected and is loaded at mPageIndex, which is
                // still 1 at this point.
                mCurrentCategoryId = titleDatas.get(0).getId();
                titleDatas.get(0).setSelected(true);

                queryAlbumsList(GET_ALBUMS_LIST, mCurrentCategoryId, mPageIndex);
                break;

            case GET_ALBUMS_LIST:
                // The first page replaces contentDatas, and initXiMaLaYaClassListView then builds
                // both adapters from it.
                contentDatas = (ArrayList) msg.obj;
                tv_empty_content.setVisibility(View.GONE);
                rlvXiMaLaYaContent.setVisibility(View.VISIBLE);
                initXiMaLaYaClassListView();
                break;
            case UPDATE_ALBUMS_LIST:
                // A page requested for another category or sort is dropped.
                if (msg.arg1 != mCurrentCategoryId || msg.arg2 != mTypeFlag) {
                    break;
                }

                // New albums are appended to contentDatas; after the delay, the adapter takes the
                // slice starting at its real last position, e.g. items 10 to 19 after the first
                // page.
                contentDatas.addAll((ArrayList) msg.obj);
                tv_empty_content.setVisibility(View.GONE);
                rlvXiMaLaYaContent.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(commonAdapterContent.getRealLastPosition(),
                                commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
                    }
                }, 500);
                break;

            case UPDATE_ALBUMS_CHANGE:

                // contentDatas was cleared in resetDataAndGetNewDatas, so it now holds only the
                // new first page; the adapter is reset and later shows items 0 to 9.
                contentDatas.addAll((ArrayList) msg.obj);
                commonAdapterContent.resetDatas();
                tv_empty_content.setVisibility(View.GONE);
                rlvXiMaLaYaContent.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(0, PAGE_COUNT);
                    }
                }, 500);

                break;

            case UPDATE_ALBUMS_ERR:
                // When the first album request fails before any adapter exists, an empty list is
                // installed and the views are built, so category taps and sort changes can still
                // reload.
                if (commonAdapterTitle == null) {
                    contentDatas = new ArrayList<>();
                    initXiMaLaYaClassListView();
                }
                tv_empty_content.setVisibility(View.VISIBLE);
                rlvXiMaLaYaContent.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Does nothing until contentDatas has been set by the first album result. The old items are
     * dropped before the request, so the list restarts at page 1.
     */
    private void resetDataAndGetNewDatas(int categoryId) {
        if (contentDatas == null) {
            return;
        }
        // Resets the page and drops old albums before asking, so load-more starts again from page
        // 2 for the new category or sort.
        mPageIndex = 1;
        contentDatas.clear();
        mCurrentCategoryId = categoryId;
        queryAlbumsList(UPDATE_ALBUMS_CHANGE, categoryId, mPageIndex);
    }

    @OnClick({R.id.iv_back, R.id.rlXiMaLaYaContentSearch, R.id.tvXiMaLaYaMoreNew, R.id.tvXiMaLaYaPlayMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rlXiMaLaYaContentSearch:
                ActivityUtils.startActivity(XiMaLaYaContentMainFragment.this, XiMaLaYaSearchFragment.class);
                break;
            case R.id.tvXiMaLaYaMoreNew:
                // A tap on the sort already active does nothing; otherwise the labels swap colours
                // and the current category reloads with the new sort.
                if (mTypeFlag != TYPE_FLAG_MORE_NEW) {
                    tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_black));
                    tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_blue));
                    mTypeFlag = TYPE_FLAG_MORE_NEW;
                    resetDataAndGetNewDatas(mCurrentCategoryId);
                }


                break;
            case R.id.tvXiMaLaYaPlayMore:
                // Same as the branch above, for the play-more sort.
                if (mTypeFlag != TYPE_FLAG_PLAY_MORE) {
                    tvXiMaLaYaPlayMore.setTextColor(getResources().getColor(R.color.geling_color_blue));
                    tvXiMaLaYaMoreNew.setTextColor(getResources().getColor(R.color.geling_color_black));
                    mTypeFlag = TYPE_FLAG_PLAY_MORE;
                    resetDataAndGetNewDatas(mCurrentCategoryId);
                }

                break;
        }
    }
}
