/*
 * Declares how the album collection screen and its presenter work together: the presenter loads
 * album lists and device status, and reports back through the view's list callbacks and playback
 * or connection state callbacks.
 */
package com.altemex.weilaixiaoqi.presenter.album;

import com.altemex.kar.audio.bean.Album;
import com.altemex.vui.lib.basics.utils.PausedHandler;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBasePresenter;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseView;

import java.util.List;

public class AlbumCollectionContract {

    public interface AlbumCollectionView extends AppBaseView<IAlbumCollectionPresenter> {

        void showCategory(List<Album> albums);

        void showDetailAlbum(List<Album> albums);

        void onGetStatusComplete();

        /**
         * Playback and connection state callbacks, driven by the presenter's device status query.
         */
        void pause();
        void playing();
        void stop();
        void offline();
        void online();
    }

    /**
     * Presenters receive a PausedHandler at construction and hand it to the shared base.
     */
    public static abstract class IAlbumCollectionPresenter extends AppBasePresenter<AlbumCollectionView> {

        public IAlbumCollectionPresenter(PausedHandler pausedHandler) {
            super(pausedHandler);
        }
        public abstract void getAlbumCategory(String id, String name);

        public abstract void getDetailAlbumList(String sectionType, String sectionName);

        public abstract void getDeviceStatus();
    }
}
