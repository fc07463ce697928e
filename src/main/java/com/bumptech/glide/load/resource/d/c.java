package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapper;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResource;
import com.bumptech.glide.load.resource.gifbitmap.GifBitmapWrapperResourceDecoder;
import com.bumptech.glide.util.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picks between two decoders: the stream is checked for a GIF header and sent to d, and anything
 * else (or a null GIF result) goes to c.
 */
public class c implements ResourceDecoder<ImageVideoWrapper, GifBitmapWrapper> {
    private static final GifBitmapWrapperResourceDecoder.ImageTypeParser a_3 = new GifBitmapWrapperResourceDecoder.ImageTypeParser();
    private static final GifBitmapWrapperResourceDecoder.BufferedStreamFactory b = new GifBitmapWrapperResourceDecoder.BufferedStreamFactory();
    private String h;
    private final ResourceDecoder<ImageVideoWrapper, Bitmap> c;
    private final ResourceDecoder<InputStream, GifDrawable> d;
    private final BitmapPool e;
    private final GifBitmapWrapperResourceDecoder.ImageTypeParser f;
    private final GifBitmapWrapperResourceDecoder.BufferedStreamFactory g;

    public c(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder,
            ResourceDecoder<InputStream, GifDrawable> gifDecoder,
            BitmapPool bitmapPool) {
        // Shares the static a_3 and b across instances; the package-private constructor below lets
        // other values be passed in.
        this(bitmapDecoder, gifDecoder, bitmapPool, a_3, b);
    }

    c(ResourceDecoder<ImageVideoWrapper, Bitmap> bitmapDecoder,
            ResourceDecoder<InputStream, GifDrawable> gifDecoder,
            BitmapPool bitmapPool, GifBitmapWrapperResourceDecoder.ImageTypeParser parser,
            GifBitmapWrapperResourceDecoder.BufferedStreamFactory decoder) {
        this.c = bitmapDecoder;
        this.d = gifDecoder;
        this.e = bitmapPool;
        this.f = parser;
        this.g = decoder;
    }

    private GifBitmapWrapper a(ImageVideoWrapper source, int width, int height, byte[] bytes) throws IOException {
        // Only a non-null source.getStream() takes the header-sniffing path; otherwise the source goes
        // straight to c.
        return source.getStream() != null ? this.b(source, width, height, bytes) : this.b(source, width, height);
    }

    private GifBitmapWrapper a(InputStream is, int width, int height) throws IOException {
        GifDrawable gifDrawable;
        BitmapResource bitmapResource;
        // A null result from d leaves wrapper null, which the caller treats as "try c instead".
        Resource<GifDrawable> gifResource = this.d.decode(is, width, height);
        GifBitmapWrapper wrapper = null;
        if (gifResource != null) {
            gifDrawable = gifResource.get();
            // animated GIFs stay GIFs, a single frame is wrapped as a plain bitmap
            if (gifDrawable.getFrameCount() > 1) {
                wrapper = new GifBitmapWrapper(null, gifResource);
            } else {
                bitmapResource = new BitmapResource(gifDrawable.getFirstFrame(), this.e);
                wrapper = new GifBitmapWrapper(bitmapResource, null);
            }
        }

        return wrapper;
    }

    private GifBitmapWrapper b(ImageVideoWrapper source, int width, int height) throws IOException {
        Resource<Bitmap> bitmapResource = this.c.decode(source, width, height);
        return bitmapResource != null ? new GifBitmapWrapper(bitmapResource, null) : null;
    }

    private GifBitmapWrapper b(ImageVideoWrapper source, int width, int height, byte[] bytes) throws IOException {
        InputStream is = this.g.build(source.getStream(), bytes);
        // read the header to detect the image type, then rewind
        is.mark(2048);
        // The parser must read no more than 2048 bytes, or the reset() below may throw under the
        // InputStream mark contract.
        ImageHeaderParser.ImageType type = this.f.parse(is);
        is.reset();
        GifBitmapWrapper result = null;
        // Non-GIF types, and GIFs that d fails to decode, both fall through to c.
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = this.a(is, width, height);
        }

        if (result == null) {
            ImageVideoWrapper forBufferedStream = new ImageVideoWrapper(is, source.getFileDescriptor());
            result = this.b(forBufferedStream, width, height);
        }

        return result;
    }

    @Override
    public Resource<GifBitmapWrapper> decode(ImageVideoWrapper source, int width, int height) throws IOException {
        ByteArrayPool pool = ByteArrayPool.get();
        // The buffer is borrowed from the pool and given back in finally, so an IOException from
        // either decoder still returns it.
        byte[] tempBytes = pool.getBytes();

        GifBitmapWrapper wrapper;
        try {
            wrapper = this.a(source, width, height, tempBytes);
        } finally {
            pool.releaseBytes(tempBytes);
        }

        // Null when neither decoder produced a resource.
        return wrapper != null ? new GifBitmapWrapperResource(wrapper) : null;
    }

    @Override
    public String getId() {
        // Computed once on first call; the order is d's id then c's id, so swapping them changes
        // the value.
        if (this.h == null) {
            this.h = this.d.getId() + this.c.getId();
        }

        return this.h;
    }
}
