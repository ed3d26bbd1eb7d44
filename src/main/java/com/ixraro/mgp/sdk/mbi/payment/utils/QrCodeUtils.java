/*
 * Draws a text as a QR code with ZXing. QRCodeWriter gives a bit matrix, and each cell is copied
 * as a black or white pixel into an ARGB_8888 bitmap.
 */
package com.ixraro.mgp.sdk.mbi.payment.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeUtils {
    /**
     * Requested width and height in pixels; the loops use the matrix's own width and height
     * instead.
     */
    private static final int SIZE = 400;

    /** The content as a black-on-white QR code bitmap, or null when it can't be encoded. */
    public static Bitmap createQrBitmap(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row, so cell (x, y) goes to index y * w + x; with w
                    // = 400, cell (3, 2) lands at 803.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            PayLogger.error(e);
            return null;
        }
    }
}
