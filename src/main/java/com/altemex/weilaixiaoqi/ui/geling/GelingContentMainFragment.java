/*
 * Shows a filterable catalogue of books fetched through KarGeLingManager: a row of subject titles,
 * grade, version and term pickers, a classification panel that a pull bar shows and hides, and a
 * paged list of books. Queries run on a worker thread and post their results as Message ids to
 * handleMessage, which changes the lists and adapters. The first category load builds the title
 * and grade menus and fires the first book query; that reply builds the version, term and content
 * adapters, which later picks reuse. The selection id fields are shared by the click handlers, the
 * worker queries and the local filters. A version or semester id of 0 turns that filter off.
 */
package com.altemex.weilaixiaoqi.ui.geling;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GeLingTitleInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.kar.audio.manager.KarGeLingManager;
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

public class GelingContentMainFragment extends AppBaseFragment {
    private static final String TAG = "GelingContentFragment";

    @Bind(R.id.imgGLPull)
    ImageView imgGLPull;

    //接口返回类型
    private static final int GET_CLASS_NOMAL_INFO_LIST = 100501;//获取年级、学科、分册等list

    /**
     * These ids are Message.what values passed from the worker runnables to handleMessage.
     * GET_DETAILED_BOOK_LIST_ERR also carries the failed request's what in arg1.
     */
    private static final int GET_CLASS_NOMAL_INFO_LIST_ERR = 100509;//获取年级、学科、分册等list error
    /**
     * Sent only for the first book query after the category load; its handler builds the version,
     * term and content adapters that the other ids then update.
     */
    private static final int GET_DETAILED_BOOK_LIST = 100502;//详细的书籍列表
    private static final int GET_DETAILED_BOOK_LIST_ERR = 100510;//详细的书籍列表error
    /**
     * Marks a load-more request: it keeps mBookVersion, appends to contentDatas and rolls back
     * mPageIndex if it fails.
     */
    private static final int UPDATE_DETAILED_BOOK_LIST = 100503;//更新详细的书籍列表
    /**
     * Sent after a grade or title click; its reply rebuilds the version and term pickers and
     * restarts the content list.
     */
    private static final int UPDATE_GRADE_DETAILED_BOOK_LIST = 100504;//更新详细的书籍列表
    /**
     * Sent by both version clicks and term clicks; its handler refilters the reply without
     * touching the version and term lists.
     */
    private static final int GET_VERSION_DETAILED_BOOK_LIST = 100507;//获取版本对应的list
    private static final int GET_SEMESTER_DETAILED_BOOK_LIST = 100508;//获取学期对应的list
    //上拉下拉菜单
    @Bind(R.id.llGLPull)
    LinearLayout llGLPull;
    @Bind(R.id.llGLClassification)
    LinearLayout llGLClassification;
    @Bind(R.id.rlvClassTitleContent)//中间分类（语文、数学等）
            RecyclerView rlvClassTitleContent;
    @Bind(R.id.rlvClassificationGrade)
    RecyclerView rlvClassificationGrade;
    @Bind(R.id.rlvClassificationVersion)
    RecyclerView rlvClassificationVersion;
    @Bind(R.id.rlvClassificationTerm)
    RecyclerView rlvClassificationTerm;
    @Bind(R.id.rlvClassContent)
    RecyclerView rlvClassContent;
    @Bind(R.id.tv_empty_content)
    TextView tv_empty_content;

    @Bind(R.id.iv_back)
    ImageView iv_back;

    /**
     * Title and grade adapters are created in showAllGeLingIdList and the version, term and
     * content adapters in showContentView. After that they change only through resetDatas and
     * updateList calls.
     */
    private CommonAdapter commonAdapterClass;
    private CommonAdapter commonAdapterGrade;//年级
    private CommonAdapter commonAdapterVersion;
    private CommonAdapter commonAdapterTerm;//学期
    private CommonAdapter commonAdapterContent;//加载内容
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeDatas; //年级
    private List<GeLingBookInfo.ResultBean.VersionBean> versionDatas;
    /**
     * contentDatas holds every fetched book that passes the current version and semester filter.
     * The content adapter shows slices of it taken by getDatas.
     */
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> contentDatas;//加载内容
    private List<GeLingTitleInfo> classDatas;
    private List<GeLingBookInfo.ResultBean.SemesterBean> termDatas;
    private List<GelingGeneralInfo.ResultBean.SubjectBean> subjectBeanDatas;
    private List<GelingGeneralInfo.ResultBean.PhaseBean> phaseBeanDatas;
    /**
     * gradeShowDatasLow takes the first six server grades and gradeShowDatasCenter the rest.
     * updateClassData copies one of the two into gradeDatas according to mPhaseId.
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasCenter;
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasLow;

    private GelingGeneralInfo gelingGeneralInfo;

    private KarGeLingManager karGeLingManager;
    /**
     * Query and filter state read by the worker runnables and the local filters. A mVersionId or
     * mSemesterId of 0 means that filter is off, and a grade click sets both to 0.
     */
    private int mGradeId = 1;
    private int mPhaseId = 1;//默认小学
    private int mSubjectId = 1;
    private int mSemesterId = 1;//默认学期
    private int mVersionId = 1;
    /**
     * Load-more pre-increments this page number, and an error reply for load-more decrements it
     * again.
     */
    private int mPageIndex = 1;//默认第一页
    /**
     * Version text of the last non-load-more query, repeated by load-more requests.
     */
    private String mBookVersion = "";
    /**
     * Serves both as the page size sent to the server and as the length of each slice moved into
     * the content adapter.
     */
    private final int PAGE_COUNT = 20;
    /**
     * Updated on every scroll-state change and compared with the adapter's item count when
     * scrolling stops.
     */
    private int mLastVisibleItemPosition;

    @Override
    protected void initView(Bundle savedInstanceState, View rootView) {
        super.initView(savedInstanceState, rootView);
        getToolBarContainer().setVisibility(View.GONE);
        // The grade, version, title and term lists scroll horizontally; the content list keeps
        // LinearLayoutManager's default vertical orientation.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassificationGrade.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassificationVersion.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        rlvClassContent.setLayoutManager(linearLayoutManager2);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext());
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassTitleContent.setLayoutManager(linearLayoutManager3);

        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(getContext());
        linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassificationTerm.setLayoutManager(linearLayoutManager4);

        // The manager must exist before getCategorysList, because its runnable calls it on the
        // worker thread.
        karGeLingManager = new KarGeLingManager(getContext());
        // The classification panel starts collapsed; onViewClicked toggles it.
        llGLClassification.setVisibility(View.GONE);

        getCategorysList();
    }

    /**
     * 获取年级、学科、分册等list
     */
    private void getCategorysList() {
        // Runs the category request off the calling thread and hands the result to handleMessage.
        // A null result is reported as GET_DETAILED_BOOK_LIST_ERR with arg1 left at 0 by
        // Message.obtain. The handler therefore shows the empty text instead of treating it as a
        // failed load-more.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                GelingGeneralInfo datas = karGeLingManager.getAllGeLingIdList();
                if (datas != null) {
                    Message message = Message.obtain();
                    message.what = GET_CLASS_NOMAL_INFO_LIST;
                    message.obj = datas;
                    getMainHandler().sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = GET_DETAILED_BOOK_LIST_ERR;
                    getMainHandler().sendMessage(message);
                }

            }
        });
    }

    /**
     * 获取具体内容
     */
    private void searchDetailedList(final int what, final int pageIndex, final int pageSize, final String bookversion) {
        // mBookVersion is updated before the worker starts. A bottom scroll that arrives while
        // this request is still running therefore already repeats the new version text.
        if (what != UPDATE_DETAILED_BOOK_LIST) {
            mBookVersion = bookversion;
        }
        // Grade, phase and subject ids are read when the runnable runs, not when it is queued, so
        // a click made in between also changes this query.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // `what` picks the handleMessage branch for the result. bookversion is sent as
                // text: only version clicks send an id, load-more repeats the text of the query it
                // continues, and every other call sends "".
                GeLingBookInfo datas = karGeLingManager.queryBookList(mGradeId, mPhaseId, mSubjectId, pageSize, pageIndex, bookversion, 1);
                // A reply without a book list counts as a failure. arg1 carries the request's
                // what, so the error case can tell a load-more from a fresh query.
                if ((datas != null) && (datas.getResult().getBook() != null) && (datas.getResult().getBook().getList() != null)) {
                    Message message = Message.obtain();
                    message.what = what;
                    message.obj = datas;
                    getMainHandler().sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = GET_DETAILED_BOOK_LIST_ERR;
                    message.arg1 = what;
                    getMainHandler().sendMessage(message);
                }
            }
        });
    }

    /**
     * 获取内容展示的view
     */
    private void showContentView() {
        // Called only after changeGradeDataShow has filled versionDatas, termDatas and
        // contentDatas, so each adapter starts from the first reply's lists.
        commonAdapterVersion = new CommonAdapter<GeLingBookInfo.ResultBean.VersionBean>(getContext(), R.layout.item_geling_textview, versionDatas,
                new CommonAdapter.ItemRecyclerTouchListener() {

                    @Override
                    public void onItemClick(int i) {
                        Log.d(TAG, "commonAdapterVersion position = " + i);
                        // Every flag is cleared before one is set, so exactly one version is
                        // highlighted; convert paints the selected one blue.
                        for (GeLingBookInfo.ResultBean.VersionBean item : versionDatas) {
                            item.setSelected(false);
                        }
                        versionDatas.get(i).setSelected(true);
                        mVersionId = versionDatas.get(i).getVersionId();
                        commonAdapterVersion.updateAndResetList(versionDatas);
                        // A new version starts again from page 1, and its id goes to the server as
                        // text; for example, version id 3 is sent as "3".
                        mPageIndex = 1;
                        searchDetailedList(GET_VERSION_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, mVersionId + "");
                    }

                }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.VersionBean item) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, item.getVersionName());
                    if (item.isSelected()) {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    } else {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }
                }

            }
        };
        rlvClassificationVersion.setAdapter(commonAdapterVersion);

        commonAdapterTerm = new CommonAdapter<GeLingBookInfo.ResultBean.SemesterBean>(getContext(), R.layout.item_geling_textview, termDatas,
                new CommonAdapter.ItemRecyclerTouchListener() {

                    @Override
                    public void onItemClick(int i) {
                        Log.d(TAG, "commonAdapterVersion position = " + i);
                        for (GeLingBookInfo.ResultBean.SemesterBean item : termDatas) {
                            item.setSelected(false);
                        }
                        termDatas.get(i).setSelected(true);
                        mSemesterId = termDatas.get(i).getSemesterId();
                        commonAdapterTerm.updateAndResetList(termDatas);
                        mPageIndex = 1;
                        // A term pick sends an empty version text, which also resets mBookVersion
                        // for later load-more pages. The semester filter itself is applied locally
                        // by changeVersionAndSemester.
                        searchDetailedList(GET_VERSION_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
                    }

                }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.SemesterBean item) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, item.getSemesterName());
                    if (item.isSelected()) {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.geling_color_blue);
                    } else {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.geling_color_black);
                    }
                }

            }
        };
        rlvClassificationTerm.setAdapter(commonAdapterTerm);

        // Starts with at most the first 20 filtered books. The last constructor argument is true
        // only when a full page of 20 is available.
        commonAdapterContent = new CommonAdapter<GeLingBookInfo.ResultBean.BookBean.ListBean>(getContext(),
                R.layout.item_geling_content_item_layout, getDatas(0, PAGE_COUNT),//第一次放20条数据
                new CommonAdapter.ItemRecyclerTouchListener() {
                    @Override
                    public void onItemClick(int i) {
                        Log.d(TAG, "mContentRecyclerViewAdapter position = " + i);
                        Bundle bundle = new Bundle();
                        // Looks up the book by row position in contentDatas, so the adapter rows
                        // must stay in the same order as contentDatas.
                        bundle.putSerializable("book", (Serializable) contentDatas.get(i));
                        Log.d("tyz123", "commonAdapterContent position = " + i);
                        // Opens GeLingSearchListShowFragment with the chosen book in the bundle
                        // under the "book" key.
                        ActivityUtils.startActivity(GelingContentMainFragment.this, GeLingSearchListShowFragment.class, bundle);
                    }
                }, getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.BookBean.ListBean item) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvGelingContentItemTopName, item.getBookName());
                    ((RecylerViewHolder) holder).setImageBitmapUri(R.id.imgGelingContentItem, item.getCoverImg());
                }

            }
        };
        rlvClassContent.setAdapter(commonAdapterContent);

        // showContentView runs only on GET_DETAILED_BOOK_LIST, so the
        // listener is added at most once per load.
        rlvClassContent.addOnScrollListener(monScrollListener);

    }

    /**
     * Handler on the main looper, used only for the 500 ms delayed list refreshes in
     * handleMessage.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // Recorded on every state change, so the idle check below uses the position at
                // which scrolling stopped.
                mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // Only an idle list can trigger load-more. When isFadeTips is false, the last visible
            // row must be the final item. When it is true, the test is position + 2 == item count,
            // so with 21 items a stop at position 19 requests the next page.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //判断是否滚动到底部
                if ((commonAdapterContent.isFadeTips() == false) && mLastVisibleItemPosition + 1 == commonAdapterContent.getItemCount()) {  //加载更多
                    searchDetailedList(UPDATE_DETAILED_BOOK_LIST, ++mPageIndex, PAGE_COUNT, mBookVersion);
                }
                if ((commonAdapterContent.isFadeTips() == true) && mLastVisibleItemPosition + 2 == commonAdapterContent.getItemCount()) {  //加载更多
                    searchDetailedList(UPDATE_DETAILED_BOOK_LIST, ++mPageIndex, PAGE_COUNT, mBookVersion);
                }
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.fragment_geling_main;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void handleMessage(Message msg) {
        // Dispatches on the what set by the worker runnables; for the success ids, msg.obj is the
        // parsed reply.
        switch (msg.what) {
            case GET_CLASS_NOMAL_INFO_LIST:
                gelingGeneralInfo = (GelingGeneralInfo) msg.obj;
                if (gelingGeneralInfo != null) {
                    // The menus are built first because updateClassData sets mGradeId, mPhaseId
                    // and mSubjectId, which the first book query reads.
                    initGeLingClassListView(gelingGeneralInfo);
                    searchDetailedList(GET_DETAILED_BOOK_LIST, 1, PAGE_COUNT, "");
                } else {
                    Log.d(TAG, "titleDatas is empty!!");
                }
                break;
            case GET_CLASS_NOMAL_INFO_LIST_ERR:
                tv_empty_content.setVisibility(View.VISIBLE);
                rlvClassContent.setVisibility(View.GONE);
                break;
            case GET_DETAILED_BOOK_LIST:
                tv_empty_content.setVisibility(View.GONE);
                rlvClassContent.setVisibility(View.VISIBLE);
                // contentDatas is emptied, refilled by the filter in changeGradeDataShow, and only
                // then does showContentView build the adapters. The order matters because
                // showContentView reads the refilled lists.
                contentDatas.clear();
                GeLingBookInfo datas = (GeLingBookInfo) msg.obj;
                changeGradeDataShow(datas, false);
                showContentView();
                break;
            case UPDATE_DETAILED_BOOK_LIST:
                tv_empty_content.setVisibility(View.GONE);
                rlvClassContent.setVisibility(View.VISIBLE);
                GeLingBookInfo book = (GeLingBookInfo) msg.obj;
                // Appends only the books that match the current filter, using the same four cases
                // as changeGradeDataShow.
                for (GeLingBookInfo.ResultBean.BookBean.ListBean datas1 : book.getResult().getBook().getList()) {
                    if (mVersionId != 0) {
                        if ((datas1.getVersionId() == mVersionId) && (mSemesterId == 0)) {
                            contentDatas.add(datas1);
                        } else if ((datas1.getSemesterId() == mSemesterId) && (datas1.getVersionId() == mVersionId)) {
                            contentDatas.add(datas1);
                        }
                    } else {
                        if (mSemesterId == 0) {
                            contentDatas.addAll(book.getResult().getBook().getList());
                            // This break leaves the for loop, not the switch, once the whole page
                            // has been added at once, so the delayed refresh below still runs.
                            break;
                        } else if (datas1.getSemesterId() == mSemesterId) {
                            contentDatas.add(datas1);
                        }
                    }
                }
                //延迟刷新列表
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Moves in the next slice after the adapter's real last position. For
                        // example, with getRealLastPosition at 20 and 27 books held, getDatas(20,
                        // 40) yields 7 books and updateList gets false.
                        updateRecyclerView(commonAdapterContent.getRealLastPosition(), commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
                    }
                }, 500);

                break;
            case UPDATE_GRADE_DETAILED_BOOK_LIST:
                tv_empty_content.setVisibility(View.GONE);
                rlvClassContent.setVisibility(View.VISIBLE);
                GeLingBookInfo datas2 = (GeLingBookInfo) msg.obj;
                // The three lists are cleared before changeGradeDataShow replaces or refills them,
                // so a reply without versions or terms leaves versionDatas or termDatas empty.
                versionDatas.clear();
                termDatas.clear();
                contentDatas.clear();
                changeGradeDataShow(datas2, true);

                if (contentDatas.size() > 0) {
                    // The adapter is reset and, after 500 ms, given the first slice: positions 0
                    // to 19 of contentDatas.
                    commonAdapterContent.resetDatas();
                    //延迟刷新列表
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateRecyclerView(0, PAGE_COUNT);
                        }
                    }, 500);
                } else {
                    tv_empty_content.setVisibility(View.VISIBLE);
                    rlvClassContent.setVisibility(View.GONE);
                }
                break;
            case GET_VERSION_DETAILED_BOOK_LIST:
                GeLingBookInfo bookInfo = (GeLingBookInfo) msg.obj;
                // Refilters whenever the response has a book list, so an empty list clears
                // contentDatas.
                if ((bookInfo != null) && (bookInfo.getResult() != null) && (bookInfo.getResult().getBook() != null) &&
                        (bookInfo.getResult().getBook().getList() != null)) {
                    changeVersionAndSemester(bookInfo);
                }
                if (contentDatas.size() > 0) {
                    commonAdapterContent.resetDatas();
                    tv_empty_content.setVisibility(View.GONE);
                    rlvClassContent.setVisibility(View.VISIBLE);
                    //延迟刷新列表
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateRecyclerView(0, PAGE_COUNT);
                        }
                    }, 500);
                } else {
                    tv_empty_content.setVisibility(View.VISIBLE);
                    rlvClassContent.setVisibility(View.GONE);
                }
                break;
            case GET_DETAILED_BOOK_LIST_ERR:
                // A failed load-more only rolls the page back and keeps the shown rows. For
                // example, if page 3 fails, mPageIndex returns to 2 and the next bottom stop asks
                // for page 3 again. Other failures, including a failed category load with arg1 0,
                // switch to the empty text.
                if (msg.arg1 == UPDATE_DETAILED_BOOK_LIST) {
                    mPageIndex--;
                    break;
                }
                rlvClassContent.setVisibility(View.GONE);
                tv_empty_content.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 版本和学期都未选：所有的都展示；
     * 版本：只展示当前版本的数据;
     * 学期：只展示当前学期的数据;
     * 版本和学期：展示符合的数据
     */
    private void changeGradeDataShow(GeLingBookInfo datas1, boolean isGrade) {
        //年级切换的时候，版本和学期要更新
        if ((datas1.getResult().getVersion() != null) && (datas1.getResult().getVersion().size() > 0)) {
            // Takes the reply's version list and selects its first entry, whose id becomes the
            // version filter. With isGrade true, the existing version adapter is refilled;
            // otherwise showContentView builds it afterwards.
            versionDatas = datas1.getResult().getVersion();
            versionDatas.get(0).setSelected(true);
            mVersionId = versionDatas.get(0).getVersionId();
            if (isGrade) {
                commonAdapterVersion.resetDatas();
                commonAdapterVersion.updateList(versionDatas, false);
            }
        }
        // Semesters are handled the same way: the first one is selected and its id becomes
        // mSemesterId.
        if ((datas1.getResult().getSemester() != null) && (datas1.getResult().getSemester().size() > 0)) {
            termDatas = datas1.getResult().getSemester();
            termDatas.get(0).setSelected(true);
            mSemesterId = termDatas.get(0).getSemesterId();
            if (isGrade) {
                commonAdapterTerm.resetDatas();
                commonAdapterTerm.updateList(termDatas, false);
            }
        }

        // Appends to contentDatas without clearing it, so callers clear it first. Each case
        // filters by the non-zero ids; for example, version 2 with semester 0 keeps only books
        // whose version id is 2.
        if (mVersionId == 0 && mSemesterId == 0) {
            contentDatas.addAll(datas1.getResult().getBook().getList());
        } else if (mVersionId != 0 && mSemesterId == 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean book : datas1.getResult().getBook().getList()) {
                if (book.getVersionId() == mVersionId) {
                    contentDatas.add(book);
                }
            }
        } else if (mVersionId == 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean book : datas1.getResult().getBook().getList()) {
                if (book.getSemesterId() == mSemesterId) {
                    contentDatas.add(book);
                }
            }
        } else if (mVersionId != 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean book : datas1.getResult().getBook().getList()) {
                if ((book.getSemesterId() == mSemesterId) && (book.getVersionId() == mVersionId)) {
                    contentDatas.add(book);
                }
            }
        }
    }

    /**
     * Refilters a version or term reply into contentDatas with the same four cases as
     * changeGradeDataShow. It leaves the version and term lists alone, but clears contentDatas and
     * resets the content adapter first.
     */
    private void changeVersionAndSemester(GeLingBookInfo bookInfo) {
        contentDatas.clear();
        commonAdapterContent.resetDatas();
        if (mVersionId == 0 && mSemesterId == 0) {
            contentDatas.addAll(bookInfo.getResult().getBook().getList());
        } else if (mVersionId != 0 && mSemesterId == 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean book : bookInfo.getResult().getBook().getList()) {
                if (book.getVersionId() == mVersionId) {
                    contentDatas.add(book);
                }
            }
        } else if (mVersionId == 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean book : bookInfo.getResult().getBook().getList()) {
                if (book.getSemesterId() == mSemesterId) {
                    contentDatas.add(book);
                }
            }
        } else if (mVersionId != 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean book : bookInfo.getResult().getBook().getList()) {
                if ((book.getSemesterId() == mSemesterId) && (book.getVersionId() == mVersionId)) {
                    contentDatas.add(book);
                }
            }
        }
    }

    /**
     * Copies contentDatas from index pos up to but not including num, so num is an end index, not
     * a count, and indexes past the end are skipped. For example, with 27 books getDatas(20, 40)
     * returns the 7 at positions 20 to 26.
     */
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> getDatas(int pos, int num) {
        List<GeLingBookInfo.ResultBean.BookBean.ListBean> datas = new ArrayList<>();
        for (int i = pos; i < num; i++) {
            if (i < contentDatas.size()) {
                datas.add(contentDatas.get(i));
            }
        }
        return datas;
    }

    /**
     * 更新指定范围的列表数据
     */
    private void updateRecyclerView(int pos, int num) {
        // The flag passed to updateList is true only for a full slice of PAGE_COUNT books. A
        // shorter slice passes false, and an empty one passes null.
        List<GeLingBookInfo.ResultBean.BookBean.ListBean> newDatas = getDatas(pos, num);
        Log.d("tyz123", "newDatas size = " + newDatas.size());
        if (newDatas.size() > 0) {
            if (newDatas.size() == PAGE_COUNT) {
                commonAdapterContent.updateList(newDatas, true);
            } else {
                commonAdapterContent.updateList(newDatas, false);
            }
        } else {
            commonAdapterContent.updateList(null, false);
        }
    }

    /**
     * 初始化上拉下拉菜单  数据
     */
    private void initGeLingClassListView(GelingGeneralInfo generalInfo) {
        // initData must run first, because it replaces every list with a new empty one; the server
        // lists are assigned after it.
        initData();

        subjectBeanDatas = generalInfo.getResult().getSubject();
        phaseBeanDatas = generalInfo.getResult().getPhase();
        gradeDatas = generalInfo.getResult().getGrade();
        // updateClassData(false) splits the grades and applies the phase before
        // showAllGeLingIdList builds its adapters over gradeDatas.
        updateClassData(false);
        showAllGeLingIdList();
    }

    private void initData() {
        gradeDatas = new ArrayList<>();
        versionDatas = new ArrayList<>();
        contentDatas = new ArrayList<>();
        classDatas = new ArrayList<>();
        termDatas = new ArrayList<>();
        subjectBeanDatas = new ArrayList<>();
        phaseBeanDatas = new ArrayList<>();
        gradeShowDatasCenter = new ArrayList<>();
        gradeShowDatasLow = new ArrayList<>();

        // Four fixed title entries, with the first selected. updateClassData matches their text
        // against subject and phase names to derive mSubjectId and mPhaseId.
        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class1), true));
        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class2), false));
        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class3), false));
        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class4), false));
    }

    private void showAllGeLingIdList() {
        commonAdapterClass = new CommonAdapter<GeLingTitleInfo>(getContext(), R.layout.item_geling_title_textview, classDatas,
                new CommonAdapter.ItemRecyclerTouchListener() {

                    @Override
                    public void onItemClick(int i) {
                        Log.d(TAG, "commonAdapterGrade position = " + i);
                        // A title click reselects the title, recomputes subject, phase and grade,
                        // then runs a page-1 query whose reply rebuilds the version and term
                        // pickers.
                        for (GeLingTitleInfo item : classDatas) {
                            item.setSelected(false);
                        }
                        classDatas.get(i).setSelected(true);
                        commonAdapterClass.updateAndResetList(classDatas);
                        updateClassData(true);
                        mPageIndex = 1;

                        searchDetailedList(UPDATE_GRADE_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
                    }

                }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingTitleInfo item) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvGLChina, item.getTitleName());
                    if (item.isSelected()) {
                        ((RecylerViewHolder) holder).setViewState(R.id.viewGLChina, View.VISIBLE);
                    } else {
                        ((RecylerViewHolder) holder).setViewState(R.id.viewGLChina, View.INVISIBLE);
                    }
                }

            }
        };
        rlvClassTitleContent.setAdapter(commonAdapterClass);
        commonAdapterGrade = new CommonAdapter<GelingGeneralInfo.ResultBean.GradeBean>(getContext(), R.layout.item_geling_textview, gradeDatas,
                new CommonAdapter.ItemRecyclerTouchListener() {

                    @Override
                    public void onItemClick(int i) {
                        Log.d(TAG, "commonAdapterGrade position = " + i);
                        for (GelingGeneralInfo.ResultBean.GradeBean item : gradeDatas) {
                            item.setSelected(false);
                        }
                        gradeDatas.get(i).setSelected(true);
                        // The tapped grade's id becomes the query grade. Both filters are then
                        // cleared to 0, so changeGradeDataShow selects the reply's first version
                        // and term again, if there are any.
                        mGradeId = gradeDatas.get(i).getGradeId();
                        commonAdapterGrade.updateAndResetList(gradeDatas);

                        //重置版本和学期
                        mVersionId = 0;
                        mSemesterId = 0;
                        mPageIndex = 1;
                        searchDetailedList(UPDATE_GRADE_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
                    }

                }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GelingGeneralInfo.ResultBean.GradeBean item) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, item.getGradeName());
                    if (item.isSelected()) {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    } else {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }
                }

            }
        };
        rlvClassificationGrade.setAdapter(commonAdapterGrade);
    }

    /**
     * subjectId,phaseId是联动的关系
     */
    private void updateClassData(boolean isMainTitle) {
        // For the selected title, any subject or phase whose name appears in the title text sets
        // the id; when several match, the last one in the server list wins.
        for (int i = 0; i < classDatas.size(); i++) {
            if (classDatas.get(i).isSelected()) {
                for (GelingGeneralInfo.ResultBean.SubjectBean subS : subjectBeanDatas) {
                    if (classDatas.get(i).getTitleName().contains(subS.getSubjectName())) {
                        mSubjectId = subS.getSubjectId();
                    }
                }
                for (GelingGeneralInfo.ResultBean.PhaseBean phaS : phaseBeanDatas) {
                    if (classDatas.get(i).getTitleName().contains(phaS.getPhaseName())) {
                        mPhaseId = phaS.getPhaseId();
                    }
                }
                break;
            }
        }

        // Only the first call splits the grades: indexes 0 to 5 go to the low list and the rest to
        // the center list, so 9 grades give 6 and 3. Title clicks reuse this split.
        if (!isMainTitle) {
            if ((gradeDatas != null) && (gradeDatas.size() > 0)) {

                for (int i = 0; i < gradeDatas.size(); i++) {
                    if (i < 6) {
                        gradeShowDatasLow.add(gradeDatas.get(i));
                    } else {
                        gradeShowDatasCenter.add(gradeDatas.get(i));
                    }
                }
            }
        }

        // Phase 1 shows the low grades and phase 2 the center grades, selecting the first one and
        // making it mGradeId; get(0) needs the chosen list to be non-empty. Any other phase id
        // leaves gradeDatas and mGradeId unchanged.
        if (mPhaseId == 1) {
            for (GelingGeneralInfo.ResultBean.GradeBean item : gradeShowDatasLow) {
                item.setSelected(false);
            }
            gradeShowDatasLow.get(0).setSelected(true);
            mGradeId = gradeShowDatasLow.get(0).getGradeId();
            gradeDatas.clear();
            gradeDatas.addAll(gradeShowDatasLow);
        } else if (mPhaseId == 2) {
            for (GelingGeneralInfo.ResultBean.GradeBean item : gradeShowDatasCenter) {
                item.setSelected(false);
            }
            gradeShowDatasCenter.get(0).setSelected(true);
            mGradeId = gradeShowDatasCenter.get(0).getGradeId();
            gradeDatas.clear();
            gradeDatas.addAll(gradeShowDatasCenter);
        }
        // On title clicks the grade adapter already exists and is refilled here; on the first
        // call, showAllGeLingIdList builds it afterwards.
        if (isMainTitle) {
            commonAdapterGrade.resetDatas();
            commonAdapterGrade.updateList(gradeDatas, false);
        }
    }

    @OnClick({R.id.llGLPull, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llGLPull:
                // isShown is true only when the panel and all its ancestors are visible. The arrow
                // image is swapped to match the panel's new state.
                if (llGLClassification.isShown()) {
                    imgGLPull.setImageResource(R.drawable.add_networking_step_off2);
                    llGLClassification.setVisibility(View.GONE);
                } else {
                    imgGLPull.setImageResource(R.drawable.add_networking_step_on2);
                    llGLClassification.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_back:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }
    }

    @Override
    protected String getPageTitle() {
        return null;
    }
}
