/*
 * Pairs a view that shows album search results with an abstract presenter that runs the search.
 * SearchAlbumPresenter uses the third searchAlbum argument, declared here as tag, as the page
 * index.
 */
package com.altemex.weilaixiaoqi.presenter.search;

import com.altemex.kar.audio.bean.Album;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class SearchAlbumContract {

    public interface SearchAlbumView extends AppBaseView<ISearchAlbumPresenter>{

        void showAlbumList(List<Album> albumList);
    }
    public abstract static class ISearchAlbumPresenter extends AppBasePresenter<SearchAlbumView>{
        public ISearchAlbumPresenter(PausedHandler pausedHandler){
            super(pausedHandler);
        }

        public abstract void searchAlbum(String searchStr, int pageSize, int tag);
    }
}
