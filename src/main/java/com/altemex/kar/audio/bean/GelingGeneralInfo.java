/*
 * Nested beans that mirror the reply: result holds lists of grades, phases and subjects. Only
 * GradeBean has a settable selected flag. Phase and subject entries are read-only id and name
 * pairs. Every list and field stays at its default (null, 0 or false) unless it is filled
 * reflectively, for example by a JSON parser.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /v1/content/gl/defaultInfo
 */
public class GelingGeneralInfo implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Each of the three lists may be null when the reply left it out, so callers should check
     * before iterating.
     */
    public static class ResultBean implements Serializable {
        private List<GradeBean> grade;
        private List<PhaseBean> phase;
        private List<SubjectBean> subject;

        public List<GradeBean> getGrade() {
            return grade;
        }

        public List<PhaseBean> getPhase() {
            return phase;
        }

        public List<SubjectBean> getSubject() {
            return subject;
        }

        /**
         * The only entry type here with a selected flag; the flag starts false and changing it
         * affects this object alone.
         */
        public static class GradeBean implements Serializable {
            /**
             * gradeId is an int, so a missing value reads as 0.
             */
            private int gradeId;
            private String gradeName;
            private boolean selected;

            public int getGradeId() {
                return gradeId;
            }

            public String getGradeName() {
                return gradeName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * Read-only phase entry: an int id and a name.
         */
        public static class PhaseBean implements Serializable {
            private int phaseId;
            private String phaseName;

            public int getPhaseId() {
                return phaseId;
            }

            public String getPhaseName() {
                return phaseName;
            }
        }

        /**
         * Read-only subject entry with the same shape as PhaseBean.
         */
        public static class SubjectBean implements Serializable {
            private int subjectId;
            private String subjectName;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }
    }
}
