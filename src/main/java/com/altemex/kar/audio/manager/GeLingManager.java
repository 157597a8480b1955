/*
 * Declares a paged, filtered book-list query and a query that returns the general info for all
 * GeLing ids.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;

public interface GeLingManager {

    GeLingBookInfo queryBookList(int category, int devType, int bookListId, int indexNo, int indexSize, String total, int sex);

    GelingGeneralInfo getAllGeLingIdList();
}
