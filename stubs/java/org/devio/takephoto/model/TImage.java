// Stand-in for org.devio.takephoto.model.TImage (TakePhoto library): the picked photo's file path,
// and the compressed copy's path (null when no compression was asked for).
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
