/*
 * Fixes the platform RatingBar at five stars in steps of one, so ratings are whole numbers from 0
 * to 5. It also adapts the platform's change callback to a one-argument listener.
 */
package com.altemex.weilaixiaoqi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Five stars rated in whole stars; the listener gets the number of stars.
 */
public class RatingBar extends android.widget.RatingBar {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(1f);
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(android.widget.RatingBar ratingBar, float rating, boolean fromUser) {
                // Called for user and programmatic changes alike, because fromUser is not checked.
                listener.onRatingChange(rating);
            }
        });
    }
}
