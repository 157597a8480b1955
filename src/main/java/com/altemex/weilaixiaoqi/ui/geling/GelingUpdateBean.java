package com.altemex.weilaixiaoqi.ui.geling;

/**
 * EventBus event: the GeLing filter changed; -1 keeps the current grade, version or term.
 */
public class GelingUpdateBean {

    private int gradeId;
    private int versionId;
    private int termId;

    public GelingUpdateBean(int gradeId, int versionId, int termId) {
        this.gradeId = gradeId;
        this.versionId = versionId;
        this.termId = termId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getVersionId() {
        return versionId;
    }

    public int getTermId() {
        return termId;
    }
}
