package com.weltetia.jdsdk.utils.cache;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Stand-in for the host app's global bitmap cache (stubs/). Images here live in Fresco's
 * memory caches, so cleaning the cache clears those.
 */
public class GlobalImageCache {
    private static final BitmapCache LRU_BITMAP_CACHE = new BitmapCache();

    public static BitmapCache getLruBitmapCache() {
        return LRU_BITMAP_CACHE;
    }

    public static class BitmapCache {

        public void cleanMost() {
            if (Fresco.hasBeenInitialized()) {
                Fresco.getImagePipeline().clearMemoryCaches();
            }
        }
    }
}
