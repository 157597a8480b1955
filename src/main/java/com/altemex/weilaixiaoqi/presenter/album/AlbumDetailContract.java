/*
 * Defines the album detail screen's view, which receives a list of audio entries, and the
 * presenter that fetches one page of them for an album id.
 */
package com.altemex.weilaixiaoqi.presenter.album;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class AlbumDetailContract {

    public interface AlbumDetailView extends AppBaseView<IAlbumDetailPresenter> {

        void showAudioList(List<Audio> audios);
    }

    public static abstract class IAlbumDetailPresenter extends AppBasePresenter<AlbumDetailView> {

        public IAlbumDetailPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }
        /**
         * Page size and page number are passed through to the audio query.
         */
        public abstract void queryAudioList(long id, int pageSize, int pageNo);
    }
}
