/*
 * Shows a swipeable full-screen gallery of the image strings passed under the img extra, starting
 * at the index extra, and saves the current image to the gallery. The page listener updates
 * mCurrentIndex and the save button reads it. The save button takes the image's file from Fresco's
 * main disk cache rather than downloading it again.
 */
package com.altemex.weilaixiaoqi.gangxiang.ui.activitty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.gangxiang.base.BaseActivity;
import com.altemex.weilaixiaoqi.gangxiang.util.ToastUtils;
import com.altemex.weilaixiaoqi.gangxiang.zoomabledrawee.ShowImgAdapter;
import com.altemex.weilaixiaoqi.util.BitmapUtils;

import java.io.File;

public class SavePictureActivity extends BaseActivity {
    public static final String IAMGE = "img";
    public static final String INDEX = "index";
    public static final String url = "url";
    private String[] imgs;
    private ShowImgAdapter adapter;
    private String mPictureUrl;
    private int mCurrentIndex = 0;

    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Override
    public void init() {
        // viewpager must be bound before it is used below.
        ButterKnife.bind(this);
        imgs = getIntent().getStringArrayExtra(IAMGE);
        int index = getIntent().getIntExtra(INDEX, 0);
        mCurrentIndex = index;
        adapter = new ShowImgAdapter(imgs, this);
        viewpager.setAdapter(adapter);
        // Keeps pages up to the start index alive; for example, starting at index 3 allows 4
        // offscreen pages on each side.
        viewpager.setOffscreenPageLimit(index + 1);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mCurrentIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // mCurrentIndex already equals index, so saving works even if no page-change event fires.
        viewpager.setCurrentItem(index);
        c(R.id.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cache key is the image string itself, so it must match the key under which
                // the image was cached.
                Uri uri = Uri.parse(imgs[mCurrentIndex]);
                FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(uri.toString()));
                // If the image is not yet in the disk cache, nothing is saved and no message is
                // shown.
                if (resource == null) {
                    return;
                }
                File file = resource.getFile();
                System.out.println("====>count:" + viewpager.getChildCount());
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                BitmapUtils.saveImageToGallery(mActivity, bitmap);
                // The success toast is shown without checking the save result.
                ToastUtils.showShort(mActivity, "保存成功");
            }
        });

    }


    @Override
    public int attachLayoutRes() {
        return R.layout.dialog_save_picture1;
    }

    @Override
    public boolean isHaveTitleBar() {
        return false;
    }

    @Override
    public void requestCallBack(String response, int requestId) {

    }


}
