/*
 * Provides the section list; KarSectionManager returns null when fetching fails.
 */
package com.altemex.kar.audio.manager;

import com.altemex.kar.audio.bean.Section;

import java.util.List;

public interface SectionManager {
    List<Section> getSectionList();
}
