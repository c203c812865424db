package com.weltetia.common;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import devicekeystore.AndroidKeyStoreProvider;

/**
 * Stand-in for the host app's Application (stubs/): keeps the running instance, initialises
 * Fresco with Java buffers and no native code, which is all the JVM under Robolectric offers, and
 * installs the stand-in for the device's Android key store.
 */
public class HostApplication extends Application {

    private static HostApplication instance;

    public static HostApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AndroidKeyStoreProvider.install();
        Fresco.initialize(this,
                ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(),
                null, false);
    }
}
