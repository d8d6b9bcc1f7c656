package com.prirolio.btswallpapers.bangtanboys;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;

/**
 * Test stand-in for the device's wallpaper service: keeps the last image it was given. Robolectric
 * 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks and cannot load there.
 */
@Implements(WallpaperManager.class)
public class WallpaperServiceShadow {
    static Bitmap wallpaper;

    @Implementation
    protected int setStream(InputStream stream, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = BitmapFactory.decodeStream(stream);
        return 1;
    }
}
