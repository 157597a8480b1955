package com.altemex.weilaixiaoqi.ui.geling;

/**
 * EventBus message of the GeLing pages: the grade, version and term chosen (-1 = unchanged).
 */
public class GelingUpdateBean {

    private final int gradeId;
    private final int versionId;
    private final int termId;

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
