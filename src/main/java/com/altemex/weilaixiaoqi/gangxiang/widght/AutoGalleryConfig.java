/*
 * Collects a banner's parts through chained setters. start then sizes the guide's dots to the
 * picture count and hands everything to AutoGallery.show.
 */
package com.altemex.weilaixiaoqi.gangxiang.widght;

import android.content.Context;

import java.util.List;

/**
 * Sets up an AutoGallery banner: its pictures, the PageGuide dots under it (size in dp), the
 * pictures' corner radius and the tap on a picture; start() shows it and starts turning pages.
 */
public class AutoGalleryConfig {

    /**
     * Receives the index of the tapped picture in the list given to setDateList.
     */
    public interface OnItemClickListen {
        void onItemClick(int position);
    }

    public static class Builder {
        private AutoGallery mAutoGallery;
        private Context mContext;
        private PageGuide mPageGuide;
        private List<String> mDateList;
        private int mIndicationSize;
        private int mRoundConner;
        private OnItemClickListen mOnItemClickListen;

        public Builder setAutoGallery(AutoGallery autoGallery) {
            mAutoGallery = autoGallery;
            return this;
        }

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setPageGuide(PageGuide pageGuide) {
            mPageGuide = pageGuide;
            return this;
        }

        public Builder setDateList(List<String> dateList) {
            mDateList = dateList;
            return this;
        }

        /**
         * Width and height of each dot in dp, which PageGuide converts to pixels.
         */
        public Builder setIndicationW_H_size(int size) {
            mIndicationSize = size;
            return this;
        }

        /**
         * Corner radius passed to the pictures' rounding params.
         */
        public Builder setRoundConner(int roundConner) {
            mRoundConner = roundConner;
            return this;
        }

        public Builder setOnItemClickListen(OnItemClickListen onItemClickListen) {
            mOnItemClickListen = onItemClickListen;
            return this;
        }

        /**
         * Needs the gallery, guide and list set first, or it throws. The listener is only used at
         * tap time, so a tap without one throws then. The dot count comes from the list's size at
         * this moment.
         */
        public void start() {
            mPageGuide.setCount(mDateList.size(), mIndicationSize);
            mAutoGallery.show(mContext, mDateList, mRoundConner, mPageGuide, mOnItemClickListen);
        }
    }
}
