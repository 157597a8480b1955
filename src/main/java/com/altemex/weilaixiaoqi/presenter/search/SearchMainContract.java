/*
 * Pairs the main search screen's view with an abstract presenter for four requests. The view shows
 * audio results, hot words and search history, and reports the outcome of deleting or clearing
 * history. None of the presenter methods return data, so each answer reaches the screen only
 * through the view callbacks.
 */
package com.altemex.weilaixiaoqi.presenter.search;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class SearchMainContract {

    public  interface SearchMainView extends AppBaseView<ISearchMainPresnter>{

        void showAudioList(List<Audio> audioList);

        void showHotWords(List<String> hotWordList);

        void showHistoryList(List<String> historyList);

        void showDeleteFailed(String content);

        void showDeleteSuccess();

        void showClearSuccess();
    }
    public abstract static class ISearchMainPresnter extends AppBasePresenter<SearchMainView>{
        public ISearchMainPresnter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }

        public abstract void searchAudio(String keyWord, int pageSize, int tag);

        public abstract void getHotWords(int maxQuantity);

        public abstract void queryRecentSearch(int pageSize, int tag);

        public abstract void deleteRecentSearch(String keyword, boolean clear);

    }
}
