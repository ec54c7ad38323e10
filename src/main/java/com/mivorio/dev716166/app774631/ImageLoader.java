/*
 * Loads images from the app's assets as bitmap drawables through Glide and keeps each one in a
 * memory cache keyed by file name. load returns a cached drawable at once. Otherwise it starts an
 * asynchronous request, caps it at TextureSize's recorded maximum, and passes the result to the
 * ImageRequest later. One shared loader is made by the first getInstance call.
 */
package com.mivorio.dev716166.app774631;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Loads the app's asset images through Glide, at most at the size that TextureSize recorded, and
 * keeps the loaded ones.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    private final Context context;
    /**
     * The budget is an eighth of the largest heap, counted in bitmap bytes by sizeOf, not in
     * entries; a 256 MB heap gives 32 MB.
     */
    private final LruCache<String, BitmapDrawable> loaded =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String file, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ImageLoader(Context context) {
        // Keeps the application context rather than the caller's, since the shared loader outlives
        // any one screen.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls make one loader; later calls ignore the context
     * they pass.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * @return the drawable of an asset loaded before, or null while the request waits for it.
     */
    public BitmapDrawable load(final String file, final ImageRequest request) {
        BitmapDrawable drawable = loaded.get(file);
        if (drawable == null) {
            // A value of 0 means nothing was recorded yet, so the image loads at its original
            // size; atMost only scales down.
            int width = TextureSize.maxWidth > 0 ? TextureSize.maxWidth : Target.SIZE_ORIGINAL;
            int height = TextureSize.maxHeight > 0 ? TextureSize.maxHeight : Target.SIZE_ORIGINAL;
            Glide.with(context).load(Uri.parse("file:///android_asset/" + file)).asBitmap()
                    .atMost()
                    .into(new SimpleTarget<Bitmap>(width, height) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                            BitmapDrawable result = new BitmapDrawable(context.getResources(), bitmap);
                            // Cached before delivery. Two loads of the same uncached file each
                            // start a request, and the later put replaces the earlier.
                            loaded.put(file, result);
                            request.deliver(result);
                        }
                    });
        }
        // Null on a cache miss; the drawable then reaches the view only through request.deliver.
        return drawable;
    }
}
