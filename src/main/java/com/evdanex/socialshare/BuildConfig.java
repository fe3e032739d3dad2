package com.evdanex.socialshare;

/**
 * What Android's build would generate for this package; this build makes release builds only.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
