/*
 * Volley runs parse on its worker thread with the raw reply bytes, then deliverResult or
 * deliverError on the main thread. A ParseError thrown from parse turns an undecodable reply into
 * an error, so the error listener, not the image listener, is called for both a failed request and
 * unreadable bytes. Failures reach the callback that OnErrorListener wraps, tagged with its label.
 */
package com.ixraro.mgp.sdk.volley.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ixraro.mgp.sdk.volley.core.Request;
import com.ixraro.mgp.sdk.volley.core.Response;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.listener.OnErrorListener;

/**
 * A request whose reply is an image. It is decoded with the given pixel config (and with FIT_XY
 * scaled to width x height) and handed to the listener; a failed request or an undecodable reply
 * goes to the error listener.
 */
public class ImageRequest extends Request<Bitmap> {

    private final Response.Listener<Bitmap> listener;
    private final int width;
    private final int height;
    private final ImageView.ScaleType scaleType;
    private final Bitmap.Config config;
    private final OnErrorListener errorListener;

    /**
     * Each listener may be null; the matching deliver method then does nothing.
     */
    public ImageRequest(int method, String url, String label, Response.Listener<Bitmap> listener,
                        int width, int height, ImageView.ScaleType scaleType, Bitmap.Config config,
                        OnErrorListener errorListener) {
        super(method, url, label);
        this.listener = listener;
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.config = config;
        this.errorListener = errorListener;
    }

    @Override
    public Bitmap parse(byte[] data) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        // BitmapFactory returns null rather than throwing when the bytes are not an image it can
        // read, so the null check below is what routes such a reply to deliverError.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new ParseError();
        }
        // Scaling happens only for FIT_XY with both sizes positive, e.g. 200 x 100 gives a 200 x
        // 100 bitmap with filtering; a width or height of 0, or any other scale type, keeps the
        // decoded size.
        if (scaleType == ImageView.ScaleType.FIT_XY && width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    @Override
    public void deliverResult(Bitmap result) {
        if (listener != null) {
            listener.onResponse(result);
        }
    }

    @Override
    public void deliverError(int httpCode, String body) {
        if (errorListener != null) {
            errorListener.onError(httpCode, body);
        }
    }
}
