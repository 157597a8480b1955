/*
 * Supplies a ViewPager with one Fresco view per URL in the array, each scaled to fit whole inside
 * the page. Views are created on demand and removed when the pager drops them.
 */
package com.altemex.weilaixiaoqi.gangxiang.zoomabledrawee;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Pages of whole pictures (one per address) for the picture viewer.
 */
public class ShowImgAdapter extends PagerAdapter {
    /**
     * The array is kept as given, not copied, and the page count is its length.
     */
    private final String[] mUrls;
    private final Context mContext;

    public ShowImgAdapter(String[] urls, Context context) {
        mUrls = urls;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mUrls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view itself, so this identity test is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView picture = new SimpleDraweeView(mContext);
        picture.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        picture.setImageURI(Uri.parse(mUrls[position]));
        container.addView(picture);
        return picture;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This pairs with addView above, so pages the pager drops don't pile up in the container.
        container.removeView((View) object);
    }
}
