/*
 * Contract for child records: add, update, delete and list them, page through tags, and upload an
 * avatar from an image file path; every call but the two queries returns an int code.
 */
package com.altemex.kar.child.manager;

import com.altemex.kar.child.bean.ChildInfo;

import java.util.List;

public interface ChildManager {
    int addChild(String name, String gender, String birthday,
                 String tag);

    int updateChildInfo(String childId, String name, String gender,
                        String birthday, String tag);

    int deleteChild(String childId);

    List<ChildInfo> queryChildInfo();

    List<String> queryChildTag(int pageSize, int pageIndex);
    int updateChildAvatar(String imageFilePath, String id);
}
