/*
 * Encodes text with zxing into a bit matrix, paints it black on white into an ARGB bitmap, and
 * scales an optional logo into the centre fifth.
 */
package com.altemex.weilaixiaoqi.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws text as a QR code bitmap (zxing), with an optional logo in the middle.
 */
public class QRCodeUtil {

    /**
     * Returns null when the text cannot be encoded.
     */
    public static Bitmap createQRImage(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 is set so that non-ASCII text encodes correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H, the highest, can rebuild about 30% of the code, which lets the logo cover the
        // middle.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A quiet zone of one module.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major: the pixel at (x, y) is stored at y × width + x.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            int logoW = width / 5;
            int logoH = height / 5;
            // The logo is scaled into a box a fifth of each side; a 500×500 code gets the box
            // 200..300 on both axes.
            Rect dst = new Rect((width - logoW) / 2, (height - logoH) / 2, (width + logoW) / 2, (height + logoH) / 2);
            new Canvas(bitmap).drawBitmap(logo, null, dst, null);
        }
        return bitmap;
    }
}
