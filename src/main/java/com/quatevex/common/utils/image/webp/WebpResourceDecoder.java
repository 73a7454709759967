/*
 * Decodes WebP streams into animated drawables for Glide: handles asks Glide's header parsers
 * whether the stream is WEBP or WEBP_A, and decode buffers the whole stream, builds a WebPImage,
 * picks a power-of-two sample size and pulls the first frame through a WebPDecoder. A null first
 * frame gives no resource; otherwise a WebpDrawable is wrapped in a WebpDrawableResource. One
 * GifBitmapProvider built from the pools serves every decode of this instance.
 */
package com.quatevex.common.utils.image.webp;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.facebook.animated.webp.WebPImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WebpResourceDecoder implements ResourceDecoder {
    private final Context appContext;
    private final List<ImageHeaderParser> parsers;
    private final ArrayPool arrayPool;
    private final BitmapPool bitmapPool;
    private final GifBitmapProvider gifBitmapProvider;

    @Nullable
    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        // The cast is unchecked, so the source must be an InputStream, as handles also assumes.
        return decodeWebp((InputStream) source, width, height, options);
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        return isWebp((InputStream) source, options);
    }

    public WebpResourceDecoder(Context context) {
        this(context, Glide.get(context).getRegistry().getImageHeaderParsers(), Glide.get(context).getArrayPool(),
                Glide.get(context).getBitmapPool());
    }

    public WebpResourceDecoder(Context context, List<ImageHeaderParser> parsers, ArrayPool arrayPool,
                               BitmapPool bitmapPool) {
        // Keeps the application context, so an Activity passed here is not held by the decoder.
        this.appContext = context.getApplicationContext();
        this.parsers = parsers;
        this.arrayPool = arrayPool;
        this.bitmapPool = bitmapPool;
        gifBitmapProvider = new GifBitmapProvider(bitmapPool, arrayPool);
    }

    public boolean isWebp(InputStream source, Options options) throws IOException {
        ImageHeaderParser.ImageType type = ImageHeaderParserUtils.getType(parsers, source, arrayPool);
        return type == ImageHeaderParser.ImageType.WEBP || type == ImageHeaderParser.ImageType.WEBP_A;
    }

    @Nullable
    public Resource<WebpDrawable> decodeWebp(InputStream source, int width, int height, Options options)
            throws IOException {
        WebpDrawableResource result = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int bufferSize = 100;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        // Copies in 100-byte chunks until read returns -1; the whole encoded file sits in memory
        // before WebPImage parses it.
        while ((len = source.read(buffer, 0, bufferSize)) > 0) {
            outputStream.write(buffer, 0, len);
        }
        WebPImage webPImage = WebPImage.create(outputStream.toByteArray());
        int sampleSize = calculateInSampleSize(webPImage.getWidth(), webPImage.getHeight(), width, height);
        WebPDecoder webPDecoder = new WebPDecoder(gifBitmapProvider, webPImage, sampleSize);
        Bitmap bitmap = webPDecoder.getNextFrame();
        // No drawable will own the parsed image, so it is disposed here.
        if (bitmap == null) {
            webPImage.dispose();
            result = null;
        } else {
            Transformation<Bitmap> unitTransformation = UnitTransformation.get();
            // Gets the requested width and height, not the sampled ones, plus the first frame and
            // the decoder that supplies later frames.
            WebpDrawable wpadrawable = new WebpDrawable(appContext, webPDecoder, bitmapPool, unitTransformation, width, height,
                    bitmap);
            result = new WebpDrawableResource(wpadrawable);
        }
        return result;
    }

    private static int calculateInSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        // Smaller integer ratio rounded down to a power of two, at least 1: 1000x800 into 300x300
        // gives min(1000/300, 800/300) = min(3, 2) = 2; a source smaller than the target gives 0,
        // which becomes 1. Target sizes must be non-zero, as they are divisors.
        int inSampleSize = Math.min(srcHeight / dstHeight, srcWidth / dstWidth);
        return Math.max(1, inSampleSize == 0 ? 0 : Integer.highestOneBit(inSampleSize));
    }

    public class WebpDrawableResource extends DrawableResource<WebpDrawable>
            implements Initializable {

        public WebpDrawableResource(WebpDrawable drawable) {
            super(drawable);
        }

        @Override
        public Class<WebpDrawable> getResourceClass() {
            return WebpDrawable.class;
        }

        @Override
        public int getSize() {
            // Byte size that Glide counts against its memory cache, taken from the drawable.
            return drawable.getSize();
        }

        @Override
        public void recycle() {
        }

        @Override
        public void initialize() {
        }
    }
}
