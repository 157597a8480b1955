package com.altemex.weilaixiaoqi.gangxiang.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Pictures Fresco has already loaded.
 */
public class BitmapUtil {

    /** The picture of url from Fresco's disk cache; null when it was never loaded. */
    public static Bitmap getCacheBitmap(String url) {
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(url));
        return resource == null ? null : BitmapFactory.decodeFile(((FileBinaryResource) resource).getFile().getPath());
    }
}
