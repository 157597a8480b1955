/*
 * Declares the album operations: album lists looked up by category name, album type, section or
 * search keyword; one album's detail; a page of albums already bought; and a buy request.
 * KarAlbumManager implements it over HTTP.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.Album;
import com.altemex.kar.audio.bean.AlbumAlreadyBuy;
import com.altemex.kar.audio.bean.AlbumDetail;
import com.altemex.kar.device.bean.KarResponseInfo;

import java.util.List;

public interface AlbumManager {
    /**
     * BANNER is the only value. KarAlbumManager sends it as the type string banner.
     */
    enum AlbumType {
        BANNER
    }

    List<Album> queryAlbumListByCategoryName(String categoryName);

    List<Album> queryAlbumListByAlbumType(AlbumType albumType);

    List<Album> queryAlbumListBySectionInfo(String sectionType, String sectionName);

    List<Album> querySearchList(String keyword, int pageSize, int pageIndex);

    AlbumDetail queryAlbumContent(String albumId);

    AlbumAlreadyBuy queryAlbumContentAlreadyBuy(int pageIndex, int pageSize);

    KarResponseInfo requestBuyAlbum(String contentId, String contentType);
}
