/*
 * Pairs a view that shows audio search results with an abstract presenter that runs the search.
 * SearchAudioPresenter passes the third searchAudio argument, declared here as tag, straight to
 * KarAudioManager.getSearchList.
 */
package com.altemex.weilaixiaoqi.presenter.search;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class SearchAudioContentContract {

    public interface SearchAudioView extends AppBaseView<ISearchAudioPresenter>{

        void showAudioList(List<Audio> audioList);
    }
    public abstract static class ISearchAudioPresenter extends AppBasePresenter<SearchAudioView>{
        public ISearchAudioPresenter(PausedHandler pausedHandler){
            super(pausedHandler);
        }

        public abstract void searchAudio(String str, int pageSize, int tag);
    }
}
