// Stand-in for the EaseUI library's EaseImageCache: the chat images already decoded, by path.
package com.hyphenate.easeui.model;

import android.graphics.Bitmap;
import android.util.LruCache;

public class EaseImageCache {
    private static EaseImageCache sInstance;
    private final LruCache<String, Bitmap> mCache;

    private EaseImageCache() {
        int kilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mCache = new LruCache<String, Bitmap>(kilobytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized EaseImageCache getInstance() {
        if (sInstance == null) {
            sInstance = new EaseImageCache();
        }
        return sInstance;
    }

    /** The cached bitmap for the path, or null. */
    public Bitmap get(String key) {
        return mCache.get(key);
    }
}
