/*
 * Shows one tab of a book catalogue as a paged list. The tab index in the arguments picks the
 * school phase and subject, and either onLazyLoad or a GelingUpdateBean event asks for page 1.
 * searchDetailedList runs the query on a worker thread and posts the reply to handler. The handler
 * appends the books to contentDatas and feeds the adapter slices of up to PAGE_COUNT books. The
 * scroll listener requests the next page once the last row is visible, and mRequestSeq and
 * mLoadingMore tie these paths together so stale replies and overlapping page requests are
 * dropped.
 */
package com.altemex.weilaixiaoqi.ui.geling;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.CommonAdapter;
import com.altemex.weilaixiaoqi.adapter.recylerviewAdapter.RecylerViewHolder;
import com.altemex.weilaixiaoqi.constants.Constant;
import com.altemex.weilaixiaoqi.view.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GeLingChildFragment extends LazyFragment {

    /**
     * Tab index passed to newInstance; 1 to 4 select a phase and subject in initPosition, and any
     * other value keeps the field defaults.
     */
    private int position;
    /**
     * Every book received since the last reset, across all pages; the adapter is only ever given
     * slices of it through getDatas.
     */
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> contentDatas = new ArrayList<>();
    @Bind(R.id.geling_recylerlist)
    RecyclerView gelingRecylerlist;
    @Bind(R.id.tv_empty_content)
    TextView tvEmptyContent;
    private CommonAdapter commonAdapterContent;
    private int mGradeId = 1;
    private int mPhaseId = 1;
    private int mSubjectId = 1;
    private int mSemesterId = 0;
    private int mVersionId = -1;
    private KarGeLingManager karGeLingManager;
    /**
     * 1-based number of the last page requested; onEvent resets it to 1 and the scroll listener
     * increments it before each further request.
     */
    private int mPageIndex = 1;
    /**
     * True while a scroll-triggered page request is in flight, so the listener does not start a
     * second one; every accepted reply and onEvent clear it.
     */
    private boolean mLoadingMore;
    /**
     * Generation of the current filter: each request captures it, and onEvent increments it, so
     * the handler can recognise replies to older filters.
     */
    private int mRequestSeq;
    private final int PAGE_COUNT = 10;
    private static final int UPDATE_DETAILED_BOOK_LIST = 100503;
    private static final int GET_DETAILED_BOOK_LIST_ERR = 100510;
    public static int PRIMARY_SCHOOL = 1;
    public static int MIDLE_SCHOLLE = 2;
    public static int LANGUAGE_CHINESE = 1;
    public static int LANGUAGE_ENGLISH = 3;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_geling_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        getToolBarContainer().setVisibility(View.GONE);
        karGeLingManager = new KarGeLingManager(getContext());
        // init() dereferences gelingRecylerlist, so the views must already be bound by
        // super.initView at this point.
        init();
        if (getArguments() != null) {
            position = getArguments().getInt(Constant.POSITION, 0);
            if (position == 1) {
                mSemesterId = 0;
            }
            initPosition(position);
        }
    }

    /**
     * Does nothing while the tab is hidden or its view is unbound, so a hidden tab keeps its
     * previous empty-or-list state.
     */
    public void refreshView() {
        if (!getUserVisibleHint() || gelingRecylerlist == null) {
            return;
        }
        if (contentDatas.size() > 0) {
            tvEmptyContent.setVisibility(View.GONE);
            gelingRecylerlist.setVisibility(View.VISIBLE);
        } else {
            gelingRecylerlist.setVisibility(View.GONE);
            tvEmptyContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies contentDatas from index postion up to PageCount - 1, skipping indices past the end,
     * so PageCount is an end index, not a size. With 15 books, getDatas(10, 20) returns books 10
     * to 14 and getDatas(20, 30) returns an empty list.
     */
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> getDatas(int postion, int PageCount) {
        List<GeLingBookInfo.ResultBean.BookBean.ListBean> resutList = new ArrayList<>();
        for (int i = postion; i < PageCount; i++) {
            if (i < contentDatas.size()) {
                resutList.add(contentDatas.get(i));
            }
        }
        return resutList;
    }

    private int mLastVisibleItemPosition;

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        gelingRecylerlist.setLayoutManager(layoutManager);
        // contentDatas is still empty here, so the adapter starts with no books and its last
        // constructor argument is false.
        commonAdapterContent = new CommonAdapter<GeLingBookInfo.ResultBean.BookBean.ListBean>(getContext(), R.layout.item_geling_content_item_layout, getDatas(0, PAGE_COUNT), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int pos) {
                Bundle bundle = new Bundle();
                // pos indexes contentDatas, and the cast needs the list item type to be
                // Serializable or the click throws ClassCastException.
                bundle.putSerializable("book", (Serializable) contentDatas.get(pos));
                Log.d("tyz123", "commonAdapterContent position = " + pos);
                ActivityUtils.startActivity(GeLingChildFragment.this, GeLingSearchListShowFragment.class, bundle);
            }
        }, getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.BookBean.ListBean book) {
                // Rows whose holder is not a RecylerViewHolder are left unbound.
                if (holder instanceof RecylerViewHolder) {
                    RecylerViewHolder vh = (RecylerViewHolder) holder;
                    vh.setText(R.id.tvGelingContentItemTopName, book.getBookName());
                    vh.setImageBitmapUri(R.id.imgGelingContentItem, book.getCoverImg());
                    RoundedImageView rImage = (RoundedImageView) vh.getView(R.id.imgGelingContentItem);
                    rImage.setCornerRadius(8.0f);
                }
            }
        };
        gelingRecylerlist.setAdapter(commonAdapterContent);
        gelingRecylerlist.addOnScrollListener(monScrollListener);
    }

    @SuppressLint("HandlerLeak")
    android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies carry the mRequestSeq captured when they were requested; once onEvent has
            // incremented it, an older reply is ignored and leaves mLoadingMore untouched.
            if (msg.arg2 != mRequestSeq) {
                return;
            }
            mLoadingMore = false;
            switch (msg.what) {
                case UPDATE_DETAILED_BOOK_LIST:
                    GeLingBookInfo geLingBookInfo = (GeLingBookInfo) msg.obj;
                    // A first page starts the list over: a tab opened for the first time asks for
                    // it twice (its lazy load and the page-change event), and each book shows once.
                    if (msg.arg1 == 1) {
                        contentDatas.clear();
                        commonAdapterContent.resetDatas();
                    }
                    contentDatas.addAll(geLingBookInfo.getResult().getBook().getList());
                    refreshView();
                    // Hands the adapter the books that follow getRealLastPosition(), at most
                    // PAGE_COUNT of them. If it returns 10 and contentDatas now holds 17 books,
                    // getDatas(10, 20) yields 7.
                    updateRecyclerView(commonAdapterContent.getRealLastPosition(), commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
                    // The full reply is reposted on EventBus for other subscribers; the error
                    // branch posts an empty GeLingBookInfo instead.
                    EventBus.getDefault().post(geLingBookInfo);
                    break;
                case GET_DETAILED_BOOK_LIST_ERR:
                    // The views may already be unbound when the reply arrives, so they are only
                    // touched while gelingRecylerlist is set.
                    if (gelingRecylerlist != null) {
                        gelingRecylerlist.setVisibility(View.GONE);
                        tvEmptyContent.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new GeLingBookInfo());
                    break;
            }
        }
    };

    /**
     * 搜索请求书籍列表
     *
     * @param what      搜索书籍动作
     * @param pageIndex 页码
     * @param pageSize  页大小
     */
    private void searchDetailedList(final int what, final int pageIndex, final int pageSize, final String mVersionId) {
        // Captured on the calling thread, so the reply is tagged with the generation that asked
        // for it even if onEvent changes mRequestSeq before the query returns.
        final int seq = mRequestSeq;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The version is the String parameter, which shadows the int field, and callers
                // pass "" for no version. Grade, phase, subject and semester are read from the
                // fields when the worker runs, not when the request was made.
                GeLingBookInfo queryBookList = karGeLingManager.queryBookList(mGradeId, mPhaseId, mSubjectId, pageSize, pageIndex, mVersionId, mSemesterId);
                // A null anywhere down to the book list counts as a failure; the error message
                // leaves arg1 at 0.
                if (queryBookList != null && queryBookList.getResult() != null && queryBookList.getResult().getBook() != null && queryBookList.getResult().getBook().getList() != null) {
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.arg1 = pageIndex;
                    msg.arg2 = seq;
                    msg.obj = queryBookList;
                    handler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = GET_DETAILED_BOOK_LIST_ERR;
                    msg.arg2 = seq;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops replies still queued, so none of them reaches the handler after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新 列表控制中
     */
    private void updateRecyclerView(int pos, int pageCount) {
        List<GeLingBookInfo.ResultBean.BookBean.ListBean> temp = getDatas(pos, pageCount);
        if (temp.size() > 0) {
            // Only a full slice of 10 books passes true; a shorter slice passes false, and an
            // empty one passes a null list.
            if (temp.size() == 10) {
                commonAdapterContent.updateList(temp, true);
            } else {
                commonAdapterContent.updateList(temp, false);
            }
        } else {
            commonAdapterContent.updateList(null, false);
        }
    }

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // Recorded on every state change, so the idle check below uses the position at
                // which scrolling stopped.
                mLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Requests the next page when the last adapter row is visible. When isFadeTips()
                // is true the trigger is one row earlier: with 11 items, the last visible position
                // must be 9 instead of 10.
                if (!mLoadingMore && !commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 1 == commonAdapterContent.getItemCount()) {
                    mLoadingMore = true;
                    // ++mPageIndex advances the page before the request, so the page is counted
                    // even if the reply turns out to be an error.
                    searchDetailedList(UPDATE_DETAILED_BOOK_LIST, ++mPageIndex, PAGE_COUNT, mVersionId == -1 ? "" : mVersionId + "");
                }
                if (!mLoadingMore && commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 2 == commonAdapterContent.getItemCount()) {
                    mLoadingMore = true;
                    searchDetailedList(UPDATE_DETAILED_BOOK_LIST, ++mPageIndex, PAGE_COUNT, mVersionId == -1 ? "" : mVersionId + "");
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public static GeLingChildFragment newInstance(int position) {
        GeLingChildFragment tabFragment = new GeLingChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(Constant.POSITION, position);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void onLazyLoad() {
        // Asks for the current page with an empty version, regardless of mVersionId.
        searchDetailedList(UPDATE_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
    }

    private void initPosition(int position) {
        switch (position) {
            case 1: //小 语
                mPhaseId = PRIMARY_SCHOOL;
                mSubjectId = LANGUAGE_CHINESE;
                break;
            case 2: // 小 英
                mPhaseId = PRIMARY_SCHOOL;
                mSubjectId = LANGUAGE_ENGLISH;
                break;
            case 3: // 初 语
                mPhaseId = MIDLE_SCHOLLE;
                mSubjectId = LANGUAGE_CHINESE;
                // Middle-school tabs start at grade 7, while primary tabs keep the default grade
                // 1.
                mGradeId = 7;
                break;
            case 4: // 初 英
                mPhaseId = MIDLE_SCHOLLE;
                mSubjectId = LANGUAGE_ENGLISH;
                mGradeId = 7;
                break;
        }
    }

    @Subscribe
    public void onEvent(GelingUpdateBean bean) { // 获取相应参数
        if (getUserVisibleHint()) {//如果可见再发起请求
            // A value of -1 in the event means unchanged, so only the filters the event sets
            // replace the current ones.
            mGradeId = bean.getGradeId() == -1 ? mGradeId : bean.getGradeId();
            mVersionId = bean.getVersionId() == -1 ? mVersionId : bean.getVersionId();
            mSemesterId = bean.getTermId() == -1 ? mSemesterId : bean.getTermId();
            mPageIndex = 1;
            mLoadingMore = false;
            // Incrementing the sequence makes any reply still pending for the old filters be
            // ignored, and clearing both lists first keeps old books from mixing with the new
            // page.
            mRequestSeq++;
            commonAdapterContent.resetDatas();
            contentDatas.clear();
            commonAdapterContent.notifyDataSetChanged();
            searchDetailedList(UPDATE_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, mVersionId == -1 ? "" : (mVersionId) + "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the binder's unbind, which is what the null checks
        // in refreshView and the error branch test for.
        ButterKnife.unbind(this);
    }
}
