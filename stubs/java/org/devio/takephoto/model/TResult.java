// Stand-in for org.devio.takephoto.model.TResult (TakePhoto library): the result handed to
// TakePhoto.TakeResultListener (the picked image; null on failure).
package org.devio.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
