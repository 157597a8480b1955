/*
 * Shows album search results for a keyword as a list that loads further pages when pulled up. A
 * keyword arrives through an RxBus event tagged event_album_key_word or through update(), and
 * either path resets the page counter and the accumulated list before asking the presenter for
 * page 1. The presenter answers through showAlbumList. That method appends the page, advances the
 * page counter only after a full page, turns off load-more otherwise and hands the whole list to
 * the adapter. Pull-up load-more asks for the stored page index with the current keyword, and
 * tapping a row opens that album's detail screen.
 */
package com.altemex.weilaixiaoqi.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.orhanobut.logger.Logger;
import com.altemex.kar.audio.bean.Album;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.adapter.MoreContentItemAdapter;
import com.altemex.weilaixiaoqi.interfaces.SearchMainInterface;
import com.altemex.weilaixiaoqi.presenter.search.SearchAlbumContract;
import com.altemex.weilaixiaoqi.presenter.search.SearchAlbumPresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragment;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAlbumResultFragment extends AppBaseFragment<SearchAlbumContract.SearchAlbumView,SearchAlbumContract.ISearchAlbumPresenter> implements SearchAlbumContract.SearchAlbumView{
    @Bind(R.id.lv_alarm_content)
    ListView mLvAlarmContent;
    @Bind(R.id.xrv_view)
    XRefreshView mXrvView;
    private MoreContentItemAdapter mMoreContentItemAdapter;
    /**
     * Holds every page loaded for the current keyword; the adapter always receives this whole
     * list, so row positions match its indexes.
     */
    private List<Album> mAlbumList = new ArrayList<>();
    public SearchMainInterface mSearchMainInterface;
    /**
     * mPageSize serves both as the request size and as the "full page" threshold in showAlbumList.
     */
    private int mPageSize = 30;
    /**
     * Next page for load-more to request. It becomes 2 once page 1 comes back with 30 albums.
     */
    private int mPageIndex = 1;
    private String mKeyword;
    /**
     * Takes no arguments, so the keyword only arrives later through the bus event or update().
     */
    public static SearchAlbumResultFragment instance() {
        SearchAlbumResultFragment searchAlbumResultFragment = new SearchAlbumResultFragment();
        return searchAlbumResultFragment;
    }
    @Override
    public SearchAlbumContract.ISearchAlbumPresenter initPresenter() {
        return new SearchAlbumPresenter(getMainHandler());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The keyword here is still null unless an event or update() has already set it.
        mPresenter.searchAlbum(mKeyword, mPageSize, 1);
    }


    @Override
    protected void initView(Bundle savedInstanceState, View v) {
        super.initView(savedInstanceState, v);
        // Hides the base fragment's toolbar container; getPageTitle likewise returns null.
        getToolBarContainer().setVisibility(View.GONE);

        mMoreContentItemAdapter = new MoreContentItemAdapter(getActivity());
        mLvAlarmContent.setAdapter(mMoreContentItemAdapter);

        initItemClick();
        initRefreshView();

    }

    private void initItemClick() {
        mLvAlarmContent.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                if(mAlbumList!=null){
                    String albumName;
                    // The display name wins when it is non-null and non-empty; otherwise the plain
                    // album name is shown on the detail screen.
                    if(mAlbumList.get(position).getDisplayName() != null && !mAlbumList.get(position).getDisplayName().equals("") ){
                       albumName = mAlbumList.get(position).getDisplayName();
                    }else{
                        albumName = mAlbumList.get(position).getAlbumName();
                    }

                    // The detail screen receives the chosen name, the album id and the square
                    // image URL of the tapped album.
                    ActivityJumpUtils.toAlbumDetail(getActivity(),
                            albumName, mAlbumList.get(position)
                                    .getAlbumId(), mAlbumList.get(position)
                                    .getSquareImgUrl());
                }
            }
        });
    }
    @Override
    protected int getContentView() {
        return R.layout.fragment_album_search_result;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Pairs with the unregister in onDetach, so keyword events are received for as long as the
        // fragment is attached.
        RxBus.get().register(this);
        // The host is kept only if it implements SearchMainInterface; otherwise the field stays
        // null.
        if (context instanceof SearchMainInterface) {
            mSearchMainInterface = (SearchMainInterface) context;
        }
    }

    @Override
    public void onDetach() {
        RxBus.get().unregister(this);
        super.onDetach();
    }

    @Subscribe(
            tags = @Tag("event_album_key_word"),
            thread = EventThread.TRAMPOLINE
    )
    public void getWords(String keyword) {
        mKeyword = keyword;
        mPageIndex = 1;
        if(mAlbumList != null){
            mAlbumList.clear();
        }
        Logger.d("rxbus-album:"+keyword);
        mPresenter.searchAlbum(mKeyword, mPageSize, 1);
    }
    @Override
    public void showAlbumList(List<Album> albumList) {
        // The load-more footer is stopped first, whether the answer has data or not.
        mXrvView.stopLoadMore();
        if(mAlbumList !=null && albumList != null ){
            mAlbumList.addAll(albumList);
        }
        // With 30 albums returned, the index moves from 1 to 2 and load-more stays on. With 12
        // albums or a null list, load-more is switched off and the index stays put.
        if( albumList!=null && albumList.size() >= mPageSize ){
            mPageIndex++;
        }else{
            mXrvView.setPullLoadEnable(false);
        }
        if(mMoreContentItemAdapter != null){
            // Passes the accumulated list, not just this page, together with the keyword.
            mMoreContentItemAdapter.setAlbumList(mAlbumList,mKeyword);
        }
    }
    private void initRefreshView() {
        // Only pull-up loading is enabled, with no pull-down refresh and no auto refresh, so of
        // the listener methods only onLoadMore does work.
        mXrvView.setPullRefreshEnable(false);
        mXrvView.setPullLoadEnable(true);
        mXrvView.setMoveHeadWhenDisablePullRefresh(true);
        mXrvView.setAutoRefresh(false);
        mXrvView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener(){

            @Override
            public void onLoadMore(boolean isSilence) {
                // Uses the index that showAlbumList advanced after the last full page.
                mPresenter.searchAlbum(mKeyword,mPageSize ,mPageIndex);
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
    /**
     * Unlike the bus path, this also turns load-more back on after an earlier short page disabled
     * it. The null checks cover calls made before the views are bound or the presenter exists.
     */
    public void update(String keyword) {
        mKeyword = keyword;
        mPageIndex = 1;
        if(mAlbumList != null){
            mAlbumList.clear();
        }
        if(mXrvView != null){
            mXrvView.setPullLoadEnable(true);
        }
        if( mPresenter != null ){
            mPresenter.searchAlbum(mKeyword,mPageSize ,1);
        }
    }

}
