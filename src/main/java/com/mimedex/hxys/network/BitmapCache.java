/*
 * Keeps decoded images in memory for Volley's image loader, keyed by URL, with least-recently-used
 * eviction. The budget is one eighth of the heap limit the runtime reports, and each entry is
 * weighed by its pixel buffer, so eviction follows bytes rather than entry count.
 */
package com.mimedex.hxys.network;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片缓存类
 * <p/>
 * Filename: BitmapCache.java
 *
 */
@SuppressLint("NewApi")
public class BitmapCache implements ImageLoader.ImageCache {

    private static BitmapCache instance;

    public static BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    /**
     * The MEM cache size in bytes.
     */
    private static final int MAX_CACHE_SIZE = 1024 * 1024 * 10;
    private LruCache<String, Bitmap> cache;

    @SuppressLint("NewApi")
    public BitmapCache() {
        // maxMemory() is in bytes, so a 256 MB heap limit gives a budget of 33,554,432 bytes.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return sizeOfBitmap(key, bitmap);
            }

            protected int sizeOfBitmap(String key, Bitmap bitmap) {
                // Row bytes times height is the buffer size in the same unit as maxSize; a 100x100
                // ARGB_8888 bitmap weighs 400 * 100 = 40,000.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    @SuppressLint("NewApi")
    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
