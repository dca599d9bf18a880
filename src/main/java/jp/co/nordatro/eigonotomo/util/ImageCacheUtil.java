/*
 * Process-wide memory cache of bitmaps keyed by URL, evicting least recently used entries once the
 * total passes one eighth of the heap limit; null keys or bitmaps are never stored, and get
 * returns null on a miss.
 */
package jp.co.nordatro.eigonotomo.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * URLをキーにした画像のメモリキャッシュ
 */
public class ImageCacheUtil {

    // 最大メモリの1/8をキャッシュに使う（KB単位）
    private static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Sizes are in KB to match the capacity: a 100x100 ARGB_8888 bitmap is 40000
                    // bytes and counts as 39, and anything under 1 KB counts as 1.
                    return Math.max(1, bitmap.getByteCount() / 1024);
                }
            };

    /**
     * キャッシュへ登録（nullは登録しない）
     */
    public static void put(String url, Bitmap bitmap) {
        if (url == null || bitmap == null) {
            return;
        }
        cache.put(url, bitmap);
    }

    /**
     * キャッシュから取得
     * @return 無ければnull
     */
    public static Bitmap get(String url) {
        if (url == null) {
            return null;
        }
        return cache.get(url);
    }
}
