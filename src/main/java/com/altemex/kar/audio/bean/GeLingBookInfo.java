/*
 * Nested beans that mirror the reply: result holds a wrapped list of books plus lists of semester
 * and version options. Each book carries int semesterId and versionId fields, the same type as the
 * ids of the option entries. The only fields with setters are the selected flags on the option
 * beans, so callers can mark a choice on the parsed objects without touching any other data.
 */
package com.altemex.kar.audio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /v1/content/gl/books
 */
public class GeLingBookInfo implements Serializable {
    /**
     * result has no setter and stays null until filled reflectively; getResult does no null check,
     * so each caller must do its own.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Holds the three parts of the reply; any of the three lists may be null if the field was
     * never filled.
     */
    public static class ResultBean implements Serializable {
        private BookBean book;
        private List<SemesterBean> semester;
        private List<VersionBean> version;

        public BookBean getBook() {
            return book;
        }

        public List<SemesterBean> getSemester() {
            return semester;
        }

        public List<VersionBean> getVersion() {
            return version;
        }

        /**
         * BookBean wraps the list one level deeper, so books are reached through
         * getResult().getBook().getList().
         */
        public static class BookBean implements Serializable {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * One book entry: bookId is a String, while its semester and version ids are ints.
             */
            public static class ListBean implements Serializable {
                private String bookId;
                private String bookName;
                private String coverImg;
                /**
                 * The int ids default to 0 when the field was never set, and that 0 can't be told
                 * apart from a real id of 0.
                 */
                private int semesterId;
                private int versionId;

                public String getBookId() {
                    return bookId;
                }

                public String getBookName() {
                    return bookName;
                }

                public String getCoverImg() {
                    return coverImg;
                }

                public int getSemesterId() {
                    return semesterId;
                }

                public int getVersionId() {
                    return versionId;
                }
            }
        }

        /**
         * selected starts false and is the only field with a setter; changing it affects only this
         * object.
         */
        public static class SemesterBean implements Serializable {
            private int semesterId;
            private String semesterName;
            private boolean selected;

            public int getSemesterId() {
                return semesterId;
            }

            public String getSemesterName() {
                return semesterName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /**
         * Same shape as SemesterBean: read-only id and name, plus a settable selected flag that
         * starts false.
         */
        public static class VersionBean implements Serializable {
            private int versionId;
            private String versionName;
            private boolean selected;

            public int getVersionId() {
                return versionId;
            }

            public String getVersionName() {
                return versionName;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
