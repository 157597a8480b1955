/*
 * Offers three ways to load a URL into a Fresco view: a plain URI, a request decoded at a given
 * size, and a load whose listener resizes the view to the picture's aspect ratio.
 */
package com.altemex.weilaixiaoqi.gangxiang.util;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads a network image into a Fresco SimpleDraweeView, optionally decoded at a given size.
 */
public class SimpleDraweeViewUtil {

    /**
     * view must be a SimpleDraweeView.
     */
    public static void setNetWorkImage(View view, String url) {
        ((SimpleDraweeView) view).setImageURI(Uri.parse(url));
    }

    public static void setNetWorkImage(SimpleDraweeView view, String url, int width, int height) {
        // ResizeOptions has Fresco decode the image at about width x height, which saves memory
        // when a large picture is shown small.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .build());
    }

    /**
     * Loads url and, once it is there, sizes the view to the picture's shape at maxWidth pixels
     * wide.
     */
    public static void setControllerListener(final SimpleDraweeView view, String url, final int maxWidth) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setUri(Uri.parse(url))
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // Runs once the final image has arrived, and the view must already have
                        // layout params.
                        ViewGroup.LayoutParams params = view.getLayoutParams();
                        // For example, maxWidth 600 and an 800x400 picture give a height of
                        // 600*400/800 = 300 pixels; multiplying before dividing keeps small ratios
                        // from truncating to zero.
                        params.width = maxWidth;
                        params.height = params.width * imageInfo.getHeight() / imageInfo.getWidth();
                        view.setLayoutParams(params);
                    }
                })
                .build());
    }
}
