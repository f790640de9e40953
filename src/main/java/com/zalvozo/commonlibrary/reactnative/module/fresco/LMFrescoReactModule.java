/*
 * Builds a Fresco image pipeline configuration when the module is constructed and passes it to
 * Fresco.initialize once React Native initializes the module, after which the module drops its
 * reference. The configuration uses the OkHttp client from OkHttpClientProvider and a Systrace
 * request listener plus an optional caller listener. It can also take a main disk cache
 * configuration, and it sizes the bitmap memory cache by the device's memory class.
 * clearSensitiveData empties the bitmap and encoded memory caches through Fresco's pipeline
 * factory, so it relies on initialize having already run.
 */
package com.zalvozo.commonlibrary.reactnative.module.fresco;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.AndroidPredicates;
import com.facebook.common.soloader.SoLoaderShim;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.common.ModuleDataCleaner;
import com.facebook.react.modules.fresco.SystraceRequestListener;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.soloader.SoLoader;

import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

@ReactModule(name = LMFrescoReactModule.MODULE_NAME)
public class LMFrescoReactModule extends ReactContextBaseJavaModule
        implements ModuleDataCleaner.Cleanable {

    /**
     * JS reaches the module under this name; because canOverrideExistingModule returns true, it
     * can replace another module registered under the same name.
     */
    protected static final String MODULE_NAME = "FrescoModule";

    /**
     * Holds the configuration only between construction and initialize, which sets it back to
     * null.
     */
    @Nullable
    private ImagePipelineConfig pipelineConfig;

    public LMFrescoReactModule(ReactApplicationContext reactContext) {
        // The convenience constructors all build a default config, filling any argument they do
        // not take with null.
        this(reactContext, buildPipelineConfig(reactContext, null, null));
    }

    public LMFrescoReactModule(ReactApplicationContext reactContext, RequestListener requestListener) {
        this(reactContext, buildPipelineConfig(reactContext, requestListener, null));
    }

    public LMFrescoReactModule(ReactApplicationContext reactContext, RequestListener requestListener, DiskCacheConfig diskCacheConfig) {
        this(reactContext, buildPipelineConfig(reactContext, requestListener, diskCacheConfig));
    }

    /**
     * Uses the given configuration as is, with none of the listener or cache-size setup done by
     * buildPipelineConfig.
     */
    public LMFrescoReactModule(ReactApplicationContext reactContext, ImagePipelineConfig pipelineConfig) {
        super(reactContext);
        this.pipelineConfig = pipelineConfig;
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    private static ImagePipelineConfig buildPipelineConfig(
            Context context,
            @Nullable RequestListener requestListener,
            @Nullable DiskCacheConfig diskCacheConfig) {

        // A set, so a caller listener that equals the Systrace one is stored only once.
        Set<RequestListener> listeners = new HashSet<>();

        listeners.add(new SystraceRequestListener());

        if (requestListener != null) {
            listeners.add(requestListener);
        }

        OkHttpClient okHttpClient = OkHttpClientProvider.getOkHttpClient();
        ImagePipelineConfig.Builder builder =
                OkHttpImagePipelineConfigFactory.newBuilder(context.getApplicationContext(), okHttpClient);
        // Downsampling is turned off, so decoded bitmaps are not scaled down to the view size by
        // the pipeline.
        builder
                .setDownsampleEnabled(false)
                .setRequestListeners(listeners);
        if (diskCacheConfig != null) {
            // When no disk cache config is given, the builder keeps its default main disk cache.
            builder.setMainDiskCacheConfig(diskCacheConfig);
        }
        final ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The memory class is in megabytes; for example, 48 becomes 48 MB here.
        int maxMemory =
                Math.min(am.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        int maxImageCacheMemory;
        // With 48 MB the first test fails and the second holds, giving a 6 MB cache; with 256 MB
        // the last branch gives 256 / 4 = 64 MB.
        if (maxMemory < 32 * ByteConstants.MB) {
            maxImageCacheMemory = 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            maxImageCacheMemory = 6 * ByteConstants.MB;
        } else {
            maxImageCacheMemory = maxMemory / 4;
        }

        builder.setBitmapMemoryCacheParamsSupplier(
                new BitmapMemoryCacheParamsSupplier(maxImageCacheMemory));

        return builder.build();
    }

    /**
     * Repeats the same memory-class tiers as buildPipelineConfig and returns the byte count
     * without building a config.
     */
    private static int getBitmapCacheSize(Context context) {
        final ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int maxMemory =
                Math.min(am.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        int maxImageCacheMemory;
        if (maxMemory < 32 * ByteConstants.MB) {
            maxImageCacheMemory = 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            maxImageCacheMemory = 6 * ByteConstants.MB;
        } else {
            maxImageCacheMemory = maxMemory / 4;
        }
        return maxImageCacheMemory;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Installed before Fresco.initialize so that native libraries Fresco asks for are loaded
        // through SoLoader.
        SoLoaderShim.setHandler(new SoLoaderHandler());
        Fresco.initialize(getReactApplicationContext().getApplicationContext(), pipelineConfig);

        // The config is needed only for this one initialization and is released afterwards.
        pipelineConfig = null;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public void clearSensitiveData() {
        ImagePipelineFactory imagePipelineFactory = Fresco.getImagePipelineFactory();
        // The always-true predicate matches every key, so both in-memory caches are emptied; disk
        // caches are left alone.
        imagePipelineFactory.getBitmapMemoryCache().removeAll(AndroidPredicates.<CacheKey>True());
        imagePipelineFactory.getEncodedMemoryCache().removeAll(AndroidPredicates.<CacheKey>True());
    }

    /**
     * Bridges SoLoaderShim's loading hook to SoLoader.loadLibrary.
     */
    private static final class SoLoaderHandler implements SoLoaderShim.Handler {

        private SoLoaderHandler() {
        }

        @Override
        public final void loadLibrary(String name) {
            SoLoader.loadLibrary(name);
        }
    }


}
