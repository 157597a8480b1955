/*
 * Wraps Universal Image Loader to show network images in an ImageView, using one placeholder while
 * loading, for an empty URI and on failure. Both methods build options on each call, cache in
 * memory and on disk, and honour EXIF orientation. The second method draws rounded corners with a
 * lower-memory bitmap format. The library's ImageLoader must be initialized with a configuration
 * before either method is used.
 */
package com.altemex.weilaixiaoqi.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageLoaderUtils {
    ImageLoader loader = ImageLoader.getInstance();
    static ImageLoaderUtils imageLoaderUtils;

    /**
     * Lazily creates one shared instance; the methods keep no per-instance state beyond the
     * library singleton.
     */
    public static ImageLoaderUtils getInstance() {
        if (imageLoaderUtils == null) {

            imageLoaderUtils = new ImageLoaderUtils();
        }
        return imageLoaderUtils;
    }

    public ImageLoader getImgFromNetByUrl(String url, ImageView imageView, int defaultImgRsId) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImgRsId) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(defaultImgRsId)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(defaultImgRsId)  // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build(); // 创建配置过得


        // Loading is asynchronous; the returned ImageLoader is the library's global instance, not
        // a per-call object.
        imageLoader.displayImage(url, imageView, options);

        return imageLoader;
    }

    /**
     * radio is the corner radius in pixels passed to RoundedBitmapDisplayer. ARGB_4444 uses 2
     * bytes per pixel against 4 for ARGB_8888, so a 100 by 100 image takes 20,000 bytes instead of
     * 40,000.
     */
    public void getRadiusImgFromNetByUrl(String url, ImageView imageView, int defaultImgRsId, int radio) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImgRsId) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(defaultImgRsId)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(defaultImgRsId)  // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .displayer(new RoundedBitmapDisplayer(radio))// 设置成圆角图片
                .bitmapConfig(Bitmap.Config.ARGB_4444)
                .build(); // 创建配置过得


        imageLoader.displayImage(url, imageView, options);

    }

}
