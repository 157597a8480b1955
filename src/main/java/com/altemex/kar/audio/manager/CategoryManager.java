/*
 * Declares one lookup that returns category lists for a CategoryType, whose only value is
 * CATEGORY.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.Category;

import java.util.List;

public interface CategoryManager {
    enum CategoryType {
        CATEGORY
    }

    List<Category> queryCategoryListByType(CategoryType categoryType);
}
