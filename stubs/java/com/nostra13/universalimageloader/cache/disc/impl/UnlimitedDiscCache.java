// Stand-in for com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache, the older
// name (Universal Image Loader before 1.9.5) of the unlimited disk cache; it is the served
// UnlimitedDiskCache of universal-image-loader 1.9.5 under that name.
package com.nostra13.universalimageloader.cache.disc.impl;

import java.io.File;

public class UnlimitedDiscCache extends UnlimitedDiskCache {

    public UnlimitedDiscCache(File cacheDir) {
        super(cacheDir);
    }
}
