package com.prirolio.btswallpapers.bangtanboys;

import android.os.Build;

public final class WallpaperSupport {

    /**
     * WallpaperManager came with API level 5 (Eclair). Below it the platform offers no way to set
     * the wallpaper.
     */
    private static final boolean DISABLED;

    static {
        DISABLED = Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    private WallpaperSupport() {
    }

    public static boolean isDisabled() {
        return DISABLED;
    }
}
