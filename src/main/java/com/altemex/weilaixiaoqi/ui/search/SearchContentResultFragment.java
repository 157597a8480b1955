/*
 * Shows audio search results as a list that loads further pages when pulled up. newInstance stores
 * a starting page and keyword as arguments, and initData reads them before the first request.
 * Later keywords come through the RxBus tag event_audio_key_word or through update(); both reset
 * to page 1 and empty the list. The subscription is held from initView to onDestroyView.
 * showAudioList appends each answer, advances the page only after a full page, posts request_end
 * on the bus and refreshes the adapter. Tapping a row starts playback of the whole list at that
 * row, but only while the device reports online.
 */
package com.altemex.weilaixiaoqi.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.MoreContentItemTwoAdapter;
import com.altemex.weilaixiaoqi.constants.Constant;
import com.altemex.weilaixiaoqi.interfaces.SearchMainInterface;
import com.altemex.weilaixiaoqi.model.PlayListEnum;
import com.altemex.weilaixiaoqi.presenter.search.SearchAudioContentContract;
import com.altemex.weilaixiaoqi.presenter.search.SearchAudioPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;
import com.altemex.weilaixiaoqi.util.DeviceMgrUtils;
import com.altemex.weilaixiaoqi.util.SharedPreferencesUtils;
import com.altemex.weilaixiaoqi.util.Toaster;

import java.util.ArrayList;
import java.util.List;

public class SearchContentResultFragment extends
        AppBaseFragment<SearchAudioContentContract.SearchAudioView, SearchAudioContentContract.ISearchAudioPresenter>
        implements SearchAudioContentContract.SearchAudioView {
    @Bind(R.id.lv_content_list) ListView mLvContentList;
    @Bind(R.id.xrv_view) XRefreshView mXrvView;
    /**
     * Bundle keys that newInstance writes and initData reads back.
     */
    private static final String PAGEINDEX = "pageIndex";
    private static final String KEYWORD = "keyword";
    private MoreContentItemTwoAdapter mMoreContentItemTwoAdapter;
    /**
     * Next page to request. initData may overwrite it from the arguments, and showAudioList
     * advances it after full pages.
     */
    private int mPageIndex = 1;
    private int mPageSize = 30;
    public SearchMainInterface mSearchMainInterface;
    /**
     * Created at field initialisation and never reassigned, so getWords can clear it without a
     * null check.
     */
    private ArrayList<Audio> mAudioList = new ArrayList<>();
    private String mKeyWord;

    /**
     * For example, newInstance(1, keyword) makes the first request in initData ask for page 1 of
     * that keyword.
     */
    public static SearchContentResultFragment newInstance(int page, String keyword) {
        SearchContentResultFragment searchContentResultFragment = new SearchContentResultFragment();
        Bundle bundler = new Bundle();
        bundler.putInt(PAGEINDEX, page);
        bundler.putString(KEYWORD, keyword);
        searchContentResultFragment.setArguments(bundler);
        return searchContentResultFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.d("onAttach");
        // The host is stored only if it implements SearchMainInterface.
        if (context instanceof SearchMainInterface) {
            mSearchMainInterface = (SearchMainInterface) context;
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        Logger.d("onAttachFragment");
        // A child fragment implementing SearchMainInterface replaces whatever onAttach stored; the
        // later attach wins.
        if (childFragment instanceof SearchMainInterface) {
            mSearchMainInterface = (SearchMainInterface) childFragment;
        }

    }

    @Subscribe(
            tags = @Tag("event_audio_key_word"),
            thread = EventThread.TRAMPOLINE
    )
    public void getWords(String keyword) {
        mKeyWord = keyword;
        mPageIndex = 1;
        mAudioList.clear();
        // Requests page 1 directly; mPageIndex becomes 2 only when that answer is a full page.
        mPresenter.searchAudio(mKeyWord, mPageSize, 1);
    }

    @Override
    public SearchAudioContentContract.ISearchAudioPresenter initPresenter() {
        return new SearchAudioPresenter(getMainHandler());
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        super.initView(savedInstanceState, v);
        Logger.d("initView");
        // Registering here ties the subscription to the view's lifetime, so keyword events sent
        // before the view exists are not received.
        RxBus.get().register(this);
        getToolBarContainer().setVisibility(View.GONE);

        mMoreContentItemTwoAdapter = new MoreContentItemTwoAdapter(getActivity());
        mLvContentList.setAdapter(mMoreContentItemTwoAdapter);

        initListener();
        initRefreshView();
    }

    private void initListener() {
        mLvContentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 1 means the device is online
                if( DeviceMgrUtils.getOnlineStatus() == 1 ){
                    // The player gets the whole accumulated list, the tapped audio and its
                    // position, tagged as a search play list. The tapped audio's id is then saved
                    // as the current play id.
                    ActivityJumpUtils.toMusicPlayer(SearchContentResultFragment.this, mAudioList, mAudioList.get(position),
                            position, PlayListEnum.SEARCH.getType(), Constant.OTHER);
                    SharedPreferencesUtils.savePlayFid(mAudioList.get(position).getAudioId());
                }else{
                    // When offline, nothing plays and only a toast is shown.
                    Toaster.showShortToast(getActivity(), getString(R.string.device_off_line));
                }
            }
        });
    }

    private void initRefreshView() {
        // Pull-down refresh and auto refresh are off, so onLoadMore is the only listener method
        // that acts.
        mXrvView.setPullRefreshEnable(false);
        mXrvView.setPullLoadEnable(true);
        mXrvView.setMoveHeadWhenDisablePullRefresh(true);
        mXrvView.setAutoRefresh(false);
        mXrvView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

            @Override
            public void onLoadMore(boolean isSilence) {
                // Asks for the index that showAudioList advanced after the last full page.
                mPresenter.searchAudio(mKeyWord, mPageSize, mPageIndex);
            }

            @Override
            public void onRefresh(boolean isPullDown) {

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
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The arguments are null when the fragment was not made through newInstance. Then the page
        // stays 1 and the keyword keeps any value set earlier. getInt falls back to the current
        // index if the key is missing.
        Bundle args = getArguments();
        if (args != null) {
            mPageIndex = args.getInt(PAGEINDEX, mPageIndex);
            mKeyWord = args.getString(KEYWORD);
        }
        // The first request asks for mPageIndex with whatever keyword is set at this point.
        mPresenter.searchAudio(mKeyWord, mPageSize, mPageIndex);
    }

    /**
     * Resets paging for a new keyword and turns load-more back on. The null checks allow calls
     * before the view is bound or the presenter is created.
     */
    public void update(String keyWord) {
        mKeyWord = keyWord;
        mPageIndex = 1;
        if (mAudioList != null) {
            mAudioList.clear();
        }
        if (mXrvView != null) {
            mXrvView.setPullLoadEnable(true);
        }
        if (mPresenter != null) {
            mPresenter.searchAudio(mKeyWord, mPageSize, 1);
        }
        Logger.d("keyWord:" + keyWord);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_search_content_result;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    public void showAudioList(List<Audio> audioList) {
        // Logs the received page as JSON before processing it.
        Logger.d(JsonParseUtil.object2Json(audioList));
        mXrvView.stopLoadMore();
        // With 30 items the index goes from 1 to 2. With fewer items, or null, load-more is
        // disabled and the index is left unchanged.
        if (audioList != null && audioList.size() >= mPageSize) {
            mPageIndex += 1;
        } else {
            mXrvView.setPullLoadEnable(false);
        }
        if (audioList != null) {
            mAudioList.addAll(audioList);
        }
        // Posted after every answer, including an empty or null one, so subscribers to the
        // request_end tag hear about each completed request.
        RxBus.get().post("request_end","request_end");
        // A null answer leaves the adapter showing its previous data.
        if (audioList != null) {
            if(mMoreContentItemTwoAdapter != null ){
                mMoreContentItemTwoAdapter.setDatas(mAudioList, mKeyWord);
            }
        }
    }
    @Override
    public void onDestroyView() {
        // The catch absorbs the IllegalArgumentException that unregister throws when this object
        // has no registered handlers, for instance when initView never ran.
        try {
            RxBus.get().unregister(this);
        } catch (IllegalArgumentException notRegistered) {
        }
        super.onDestroyView();
        // Clears the bound list and refresh view through the ViewBinder's unbind once the base
        // view teardown is done.
        ButterKnife.unbind(this);
    }
}
