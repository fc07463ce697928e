/*
 * Decodes a j source into an a wrapper that holds either a Bitmap resource or a GIF resource. The
 * public a(j,int,int) borrows a byte array from com.bumptech.glide.h.a, passes it down and returns
 * it in a finally block. The private a(j,int,int,byte[]) then chooses a path: when source.a() is
 * non-null it builds a stream and reads the header type, and for a GIF it tries the decoder in
 * field d first, with the Bitmap decoder in field c as fallback. The id string from a() joins both
 * decoders' ids and is cached in h.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.j;
import com.bumptech.glide.load.engine.v;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;

public class c implements com.bumptech.glide.load.d<j, a> {
    /**
     * Shared defaults for the public constructor, so every instance built through it uses these
     * same two objects.
     */
    private static final e a_3 = new e();
    private static final d b = new d();
    /**
     * Lazily built id cache; it stays null until a() is first called.
     */
    private String h;
    private final com.bumptech.glide.load.d<j, Bitmap> c;
    private final com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> d;
    private final com.bumptech.glide.load.engine.bitmap_recycle.e e;
    private final e f;
    private final d g;

    public c(com.bumptech.glide.load.d<j, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder,
            com.bumptech.glide.load.engine.bitmap_recycle.e bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, a_3, b);
    }

    /**
     * Package-private constructor that lets the objects stored in f and g be supplied instead of
     * the static defaults.
     */
    c(com.bumptech.glide.load.d<j, Bitmap> bitmapDecoder,
            com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder,
            com.bumptech.glide.load.engine.bitmap_recycle.e bitmapPool, e parser, d decoder) {
        this.c = bitmapDecoder;
        this.d = gifDecoder;
        this.e = bitmapPool;
        this.f = parser;
        this.g = decoder;
    }

    /**
     * With a non-null source.a() the stream is type-checked so a GIF can be recognised; otherwise
     * only the Bitmap decoder in c is used.
     */
    private a a(j source, int width, int height, byte[] bytes) throws IOException {
        return source.a() != null ? this.b(source, width, height, bytes) : this.b(source, width, height);
    }

    /**
     * Returns null when the decoder in d yields no resource, which lets the caller fall back to
     * bitmap decoding.
     */
    private a a(InputStream is, int width, int height) throws IOException {
        com.bumptech.glide.load.resource.c.b gifDrawable;
        com.bumptech.glide.load.resource.bitmap.c bitmapResource;
        v<com.bumptech.glide.load.resource.c.b> gifResource = this.d.a(is, width, height);
        a wrapper = null;
        if (gifResource != null) {
            gifDrawable = gifResource.b();
            // animated GIFs stay GIFs, a single frame is wrapped as a plain bitmap
            if (gifDrawable.e() > 1) {
                wrapper = new a(null, gifResource);
            } else {
                // A single-frame result is rewrapped as a bitmap resource tied to the pool in
                // field e, so the caller gets no GIF resource.
                bitmapResource = new com.bumptech.glide.load.resource.bitmap.c(gifDrawable.b(), this.e);
                wrapper = new a(bitmapResource, null);
            }
        }

        return wrapper;
    }

    private a b(j source, int width, int height) throws IOException {
        v<Bitmap> bitmapResource = this.c.a(source, width, height);
        return bitmapResource != null ? new a(bitmapResource, null) : null;
    }

    private a b(j source, int width, int height, byte[] bytes) throws IOException {
        // The stream built by g from source.a() and the borrowed bytes has to support mark and
        // reset, because the header read below is undone before decoding.
        InputStream is = this.g.a(source.a(), bytes);
        // read the header to detect the image type, then rewind
        is.mark(2048);
        ImageHeaderParser.ImageType type = this.f.a(is);
        is.reset();
        a result = null;
        if (type == ImageHeaderParser.ImageType.GIF) {
            result = this.a(is, width, height);
        }

        // Reached both for non-GIF types and for a GIF decode that returned null.
        if (result == null) {
            j forBufferedStream = new j(is, source.b());
            result = this.b(forBufferedStream, width, height);
        }

        return result;
    }

    @Override
    public v<a> a(j source, int width, int height) throws IOException {
        // The array goes back to the pool in finally, so it is returned even when decoding throws,
        // and it is only used for the length of this call.
        com.bumptech.glide.h.a pool = com.bumptech.glide.h.a.a();
        byte[] tempBytes = pool.b();

        a wrapper;
        try {
            wrapper = this.a(source, width, height, tempBytes);
        } finally {
            pool.a(tempBytes);
        }

        // A null wrapper means neither decoder produced a resource, and null is passed up as the
        // result.
        return wrapper != null ? new b(wrapper) : null;
    }

    @Override
    public String a() {
        // The GIF decoder's id comes first, then the Bitmap decoder's, so changing either decoder
        // changes the combined id.
        if (this.h == null) {
            this.h = this.d.a() + this.c.a();
        }

        return this.h;
    }
}
