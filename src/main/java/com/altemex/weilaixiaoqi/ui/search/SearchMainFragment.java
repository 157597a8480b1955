/*
 * Runs the search screen: a text box with hot words and recent history, and, once a keyword is
 * chosen, a two-tab pager of content and album results. A keyword comes from the keyboard search
 * action, a tapped hot word or a tapped history row. Each path stores it in mKeyWord, swaps the
 * word panel for the tab panel and hands it to the pager adapter, usually while opening a loading
 * dialog. The presenter answers through the show callbacks, which fill the hot word tags and the
 * history list. The dialog closes when a request_end event arrives on RxBus, so registering in
 * initView and unregistering in onDestroyView must stay paired.
 */
package com.altemex.weilaixiaoqi.ui.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.SearchHistoryAdapter;
import com.altemex.weilaixiaoqi.adapter.SearchViewPagerAdapter;
import com.altemex.weilaixiaoqi.interfaces.SearchMainInterface;
import com.altemex.weilaixiaoqi.presenter.search.SearchMainContract;
import com.altemex.weilaixiaoqi.presenter.search.SearchMainPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.SoftInputUtil;
import com.altemex.weilaixiaoqi.util.TabLayoutUtils;
import com.altemex.weilaixiaoqi.util.Toaster;
import com.altemex.weilaixiaoqi.view.dialog.LoadingFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchMainFragment extends AppBaseFragment<SearchMainContract.SearchMainView, SearchMainContract.ISearchMainPresnter>
        implements SearchMainContract
        .SearchMainView, TextView.OnEditorActionListener, SearchMainInterface {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.tv_clear_history)
    TextView mTvClearHistory;
    @Bind(R.id.tl_search_tab)
    TabLayout mTlSearchTab;
    @Bind(R.id.vp_search_result)
    ViewPager mVpSearchResult;
    @Bind(R.id.tfl_hot_word)
    TagFlowLayout mTflHotWord;
    @Bind(R.id.rv_history_search)
    RecyclerView mRvHistorySearch;
    @Bind(R.id.ll_search_tab)
    LinearLayout mLlSearchTab;
    @Bind(R.id.et_search_word)
    EditText mEtSearchWord;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.ll_search_word_layout)
    LinearLayout mLlSearchWordLayout;
    /**
     * History rows shown by the adapter. The adapter is built on this same list, so every change
     * here is followed by a notify call.
     */
    private List<String> mHistoryList = new ArrayList<>();
    /**
     * showHotWords replaces this list as a whole, and tag clicks index into whichever list was
     * assigned last.
     */
    private List<String> mHotWordList = new ArrayList<>();
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private TagAdapter mTagAdapter;
    private String mHintSearchKeyword;
    private SearchViewPagerAdapter myViewPageAdapter;
    /**
     * The latest loading dialog. showLoading replaces it on each call, and onRequestFinish
     * dismisses only the current one.
     */
    private LoadingFragment mLoadingFragment;
    /**
     * Keyword of the last search. It is null until the first search and is read by the tab
     * listeners.
     */
    private String mKeyWord;
    private View mFooterView;
    /**
     * Starts at 1 and is set to 2 after the first successful delete or a tap on the footer;
     * nothing here sets it back to 1.
     */
    private int pageIndex = 1;

    public static SearchMainFragment newInstance(String param1, String param2) {
        SearchMainFragment fragment = new SearchMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SearchMainContract.ISearchMainPresnter initPresenter() {
        return new SearchMainPresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // Registration lets onRequestFinish receive request_end events; onDestroyView unregisters.
        RxBus.get().register(this);
        getToolBarContainer().setVisibility(View.GONE);
        initTab();
        initFlowLayout();
        initEditText();
        // The adapter must exist before initRecyclerViewListener runs, because that method
        // installs nothing when the adapter is null.
        mSearchHistoryAdapter = new SearchHistoryAdapter(R.layout.item_search_history, mHistoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvHistorySearch.setLayoutManager(linearLayoutManager);
        mRvHistorySearch.setAdapter(mSearchHistoryAdapter);
        initRecyclerViewListener();
    }


    private void initTab() {
        mEtSearchWord.setOnEditorActionListener(this);
        mTlSearchTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting tab 0 forwards the keyword only when one exists, while selecting tab 1
                // forwards it as it is, null included.
                if (tab.getPosition() == 0) {
                    Logger.d("onTabSelected:" + tab.getPosition());
                    if (mKeyWord != null) {
                        myViewPageAdapter.setKeyword(mKeyWord);
                    }
                } else if (tab.getPosition() == 1) {
                    myViewPageAdapter.setKeyword(mKeyWord);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab posts the keyword on RxBus under a separate tag for each tab,
                // so it reaches subscribers on the bus rather than the pager adapter.
                if (tab.getPosition() == 0) {
                    Logger.d("onTabReselected:" + tab.getPosition());
                    if (mKeyWord != null) {
                        RxBus.get().post("event_audio_key_word", mKeyWord);
                    }
                } else if (tab.getPosition() == 1) {
                    RxBus.get().post("event_album_key_word", mKeyWord);
                }

            }
        });

        List<String> mPageTitleList = new ArrayList<>();
        mPageTitleList.add("内容");
        mPageTitleList.add("专辑");
        List<Fragment> mFragmentList = new ArrayList<>();
        // Page order fixes what each index means: index 0 holds content results, which
        // searchContent casts to SearchContentResultFragment, and index 1 holds albums.
        mFragmentList.add(SearchContentResultFragment.newInstance(0, ""));
        mFragmentList.add(SearchAlbumResultFragment.instance());

        myViewPageAdapter = new SearchViewPagerAdapter(getChildFragmentManager(), mPageTitleList, mFragmentList);

        mVpSearchResult.setAdapter(myViewPageAdapter);
        // setupWithViewPager links tab selection and paging in both directions, and the adapter's
        // page titles label the tabs.
        mTlSearchTab.setupWithViewPager(mVpSearchResult, true);
        mTlSearchTab.setTabsFromPagerAdapter(myViewPageAdapter);
        TabLayoutUtils.setUpIndicatorWidth(mTlSearchTab, 54, 43, getActivity());
    }

    private void initFlowLayout() {
        mTflHotWord.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tapped hot word goes through the same search path as a tapped history row.
                searchContent(position, mHotWordList);
                return false;
            }
        });
    }

    private void initEditText() {
        mEtSearchWord.setHint(mHintSearchKeyword);
        mEtSearchWord.setSelection(0);
        mEtSearchWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box brings back the word panel. Non-empty text changes nothing
                // here, so the tab panel appears only when a search starts.
                if (mEtSearchWord.getText().toString().length() <= 0) {
                    mLlSearchTab.setVisibility(View.GONE);
                    mLlSearchWordLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The delete icon sends the entry to the presenter and removes it from the local list at once.
     * The adapter is notified of the removal right away.
     */
    private void initRecyclerViewListener() {
        if (mSearchHistoryAdapter != null) {
            mSearchHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.iv_delete_history) {
                        Logger.d("onItemChildClick");
                        mPresenter.deleteRecentSearch(mHistoryList.get(position), false);
                        mHistoryList.remove(position);
                        mSearchHistoryAdapter.notifyDataSetChanged();

                    }
                }
            });
            mSearchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    searchContent(position, mHistoryList);
                }
            });
        }
    }

    private void searchContent(int position, List<String> dataList) {
        mKeyWord = dataList.get(position);
        // setText fires afterTextChanged first. The visibility changes below run after it, so they
        // take effect even when the keyword is empty.
        mEtSearchWord.setText(mKeyWord);
        // Puts the cursor after the last character: for a five-letter word the selection index is
        // 5.
        mEtSearchWord.setSelection(mEtSearchWord.getText().length());
        mLlSearchTab.setVisibility(View.VISIBLE);
        mLlSearchWordLayout.setVisibility(View.GONE);
        // Always lands on the content page, whichever tab was open.
        mVpSearchResult.setCurrentItem(0);
        // Loading and the keyword hand-off happen only while the content result fragment is not
        // hidden. Otherwise the panels switch but no keyword is pushed.
        if (!((SearchContentResultFragment) myViewPageAdapter.getItem(0)).isHidden()) {
            showLoading();
            sendMessageToFragment();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getArguments();
        // The hint is read from the fragment arguments under search_hint_word, so getArguments
        // must not return null here.
        mHintSearchKeyword = bundle.getString("search_hint_word");

        // Asks the presenter for 10 hot words, and for recent searches with 5 and the current
        // pageIndex. The results arrive in showHotWords and showHistoryList.
        mPresenter.getHotWords(10);
        mPresenter.queryRecentSearch(5,
                pageIndex);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_main;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.get().unregister(this);
        ButterKnife.unbind(this);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Logger.d(actionId);
        // Returns true, consuming the action, only when a search actually started.
        if (onDoSearchAction(actionId)) return true;
        return false;
    }

    private boolean onDoSearchAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftInputUtil.closeKeybord(mEtSearchWord, getActivity());
            // Blank input falls back to the hint. Three typed spaces trim to an empty string, so
            // the hint text becomes the keyword; a null hint gives an empty keyword.
            mKeyWord = mEtSearchWord.getText().toString().trim();
            if (TextUtils.isEmpty(mKeyWord)) {
                mKeyWord = mEtSearchWord.getHint() == null ? "" : mEtSearchWord.getHint().toString();
            }
            // With a keyword, the tab panel replaces the word panel and loading starts. Without
            // one, a toast asks for input and false is returned.
            if (!TextUtils.isEmpty(mKeyWord)) {
                sendMessageToFragment();
                mLlSearchTab.setVisibility(View.VISIBLE);
                mLlSearchWordLayout.setVisibility(View.GONE);
                showLoading();
                return true;
            } else {
                Toaster.showShortToast(getActivity(), getString(R.string.string_input_key_word));
            }
        }
        return false;
    }

    private void sendMessageToFragment() {
        // The only place where a keyword reaches the result pages, through the pager adapter.
        myViewPageAdapter.setKeyword(mKeyWord);
    }


    @Override
    public void showLoading() {
        // Creates a new dialog on each call and shows it through the fragment manager with a fade
        // transition under the tag df.
        mLoadingFragment = new LoadingFragment();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        mLoadingFragment.show(ft, "df");
    }

    @Override
    public void showAudioList(List<Audio> audioList) {

    }


    @OnClick({R.id.tv_cancel, R.id.tv_clear_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                getActivity().finish();
                break;
            case R.id.tv_clear_history:
                // The second argument true marks a full clear. The list itself is emptied only in
                // showClearSuccess, but the footer is removed at once.
                mPresenter.deleteRecentSearch("213", true);

                removeFooterView();
                break;
            default:
                break;
        }
    }

    @Override
    public void showHotWords(List<String> hotWorksList) {
        // Keeps the presenter's list reference, so tag click positions match the adapter's data.
        mHotWordList = hotWorksList;
        mTagAdapter = new TagAdapter(hotWorksList) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                // Each tag is a fresh TextView inflated from item_hot_word_text, showing the
                // word's toString.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_hot_word_text,
                        parent, false);
                tv.setText(o.toString());
                return tv;
            }
        };
        mTflHotWord.setAdapter(mTagAdapter);
    }

    @Override
    public void showHistoryList(List<String> historyList) {
        Logger.d(historyList);
        if (mHistoryList != null && historyList != null) {
            // Appends rather than replaces, so a later page adds to the rows already shown.
            mHistoryList.addAll(historyList);
        }
        if (mSearchHistoryAdapter != null) {
            mSearchHistoryAdapter.notifyDataSetChanged();
        }
        // The footer appears only when the first page came back full. Five rows with pageIndex 1
        // adds it; four rows, or any response after pageIndex became 2, removes it.
        if (mHistoryList.size() == 5 && pageIndex == 1) {
            addFooterView();
        } else {
            removeFooterView();
        }


    }

    @Override
    public void showDeleteSuccess() {
        // After the first successful single-entry delete while pageIndex is 1, pageIndex becomes 2
        // and a query goes out with arguments 1 and 2. showHistoryList then appends the result
        // and, since pageIndex is no longer 1, removes the footer. Later deletes only refresh the
        // list.
        if (pageIndex == 1) {
            pageIndex = 2;
            mPresenter.queryRecentSearch(1, pageIndex);
        } else {
            mSearchHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showClearSuccess() {
        // Empties the local rows only after the presenter reports that the clear succeeded.
        if (mHistoryList != null) {
            mHistoryList.clear();
            mSearchHistoryAdapter.notifyDataSetChanged();
            Toaster.showShortToast(getActivity(), R.string.clear_search_histroy);
        }
    }

    @Override
    public void showDeleteFailed(String deleteKeyWord) {
        Toaster.showShortToast(getActivity(), R.string.clear_search_histroy_fail);
    }

    private void addFooterView() {
        // Inflated against the list's parent for layout params but not attached there;
        // addFooterView attaches it to the adapter.
        mFooterView = getLayoutInflater().inflate(R.layout.layout_more, (ViewGroup) mRvHistorySearch.getParent(), false);
        mSearchHistoryAdapter.addFooterView(mFooterView);
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer moves to page 2 and queries recent searches with arguments 50
                // and 2. showHistoryList then appends the rows and removes this footer.
                pageIndex = 2;
                mPresenter.queryRecentSearch(50, 2);
            }
        });
    }

    private void removeFooterView() {
        mSearchHistoryAdapter.removeFooterView(mFooterView);
    }

    @Override
    public void onFinish() {
        Logger.d("onFinish");
    }

    /**
     * TRAMPOLINE delivers on the posting thread, so views are touched only inside runOnUiThread.
     * The tab area is revealed only when a loading dialog was ever created.
     */
    @Subscribe(tags = {@Tag("request_end")}, thread = EventThread.TRAMPOLINE)
    public void onRequestFinish(String t) {
        Logger.d("onRequestFinish");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingFragment != null) {
                    mLlSearchTab.setVisibility(View.VISIBLE);
                    mLoadingFragment.dismiss();
                }
            }
        });

    }
}
