package com.zalvozo.testsupport;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: the JVM has no native libraries (and Robolectric's ApplicationInfo no
 * nativeLibraryDir, on which SoLoader.init fails), so SoLoader's init does nothing here.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, boolean nativeExopackage) {
    }
}
