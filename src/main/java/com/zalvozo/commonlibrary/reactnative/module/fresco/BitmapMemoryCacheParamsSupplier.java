package com.zalvozo.commonlibrary.reactnative.module.fresco;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/**
 * Bitmap memory cache sizes of LMFrescoReactModule: the given byte budget for the cache and its
 * eviction queue, no limit on entry counts, one entry at most a quarter of the budget.
 */
final class BitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private final int maxCacheSize;

    BitmapMemoryCacheParamsSupplier(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    @Override
    public MemoryCacheParams get() {
        return new MemoryCacheParams(maxCacheSize, Integer.MAX_VALUE, maxCacheSize, Integer.MAX_VALUE, maxCacheSize / 4);
    }
}
