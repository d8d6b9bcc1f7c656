package com.prirolio.btswallpapers.bangtanboys;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /**
     * Whether devices below API 9 must go through the chooser too. They set the wallpaper
     * directly.
     */
    public static boolean alwaysUseChooser() {
        return false;
    }

    /**
     * Whether the app ships a screen of its own for when no app accepts ATTACH_DATA. It ships
     * none, so the galleries fall back to WallpaperManager.
     */
    public static boolean hasFallbackHandler() {
        return false;
    }

    /**
     * Opens the platform's wallpaper picker.
     */
    public static void runFallbackHandler(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
