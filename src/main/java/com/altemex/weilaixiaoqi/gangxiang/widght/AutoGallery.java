/*
 * A ViewPager whose adapter builds rounded Fresco pictures from a URL list, reports taps by
 * position and moves a PageGuide's highlight on each page change. A self-reposting Runnable
 * advances one page every INTERVAL and wraps to the first. It is stopped on detach and restarted
 * on re-attach and on each show.
 */
package com.altemex.weilaixiaoqi.gangxiang.widght;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Banner: a pager of pictures that turns to the next one every few seconds while shown (set up
 * through AutoGalleryConfig).
 */
public class AutoGallery extends ViewPager {
    /**
     * Milliseconds between automatic page turns.
     */
    private static final long INTERVAL = 4000;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            // With zero or one page the turn is skipped, but the task still reposts itself.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps around: with 3 pages, from index 2 it goes to (2+1)%3 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoGallery(Context context) {
        super(context);
    }

    public AutoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by AutoGalleryConfig.Builder.start after the guide already has its dots.
     */
    void show(final Context context, final List<String> pictures, final int roundConner, final PageGuide pageGuide,
              final AutoGalleryConfig.OnItemClickListen listen) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                SimpleDraweeView picture = new SimpleDraweeView(context);
                picture.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(roundConner));
                picture.setImageURI(Uri.parse(pictures.get(position)));
                picture.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listen.onItemClick(position);
                    }
                });
                container.addView(picture);
                return picture;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Cleared first so that a repeated show does not leave an older guide listener firing too.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pageGuide.select(position);
            }
        });
        // Removing before posting keeps only one turn pending when show is called again.
        removeCallbacks(mNextPage);
        postDelayed(mNextPage, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is restarted only once show has set an adapter, and removing first avoids a
        // doubled schedule.
        if (getAdapter() != null) {
            removeCallbacks(mNextPage);
            postDelayed(mNextPage, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting task so it does not keep running while the view is off screen.
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }
}
