/*
 * Defines the audio provider queries. Four calls return a list synchronously, while
 * queryAudioListByAlbumId delivers its result through the callback instead of a return value.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumAudioInfo;
import com.altemex.kar.audio.bean.XiMaLaYaAlbumsInfo;
import com.altemex.kar.audio.bean.XiMaLaYaCategoryInfo;

import java.util.List;

public interface XiMaLaYaManager {
    List<XiMaLaYaCategoryInfo.ResultBean.ListBean> getCategorysList();

    List<XiMaLaYaAlbumsInfo.ResultBean.ListBean> queryAlbumsListByCategorys(int type, String categoryId, int pageSize, int pageIndex);

    /**
     * KarXiMaLaYaManager returns an empty list here for a successful search with no hits.
     */
    List<XiMaLaYaAlbumAudioInfo.ResultBeanX.ResultBean> queryAudioListByKeyword(String keyword, int pageSize, int pageIndex);

    void queryAudioListByAlbumId(String album_id, int pageLimit, int pageOffset, int isAsc, UniKarInnerCallback callback);

    List<String> getHotWordList();
}
