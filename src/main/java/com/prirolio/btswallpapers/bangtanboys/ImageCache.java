/*
 * Keeps one process-wide map from asset path to decoded drawable, filled by a single background
 * thread. loadDrawable answers a hit at once. On a miss it queues a decode, and a task posted to
 * the main looper stores the result and passes it to the callback. Nothing is ever removed from
 * the map.
 */
package com.prirolio.btswallpapers.bangtanboys;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared cache of decoded assets. A cached image comes back at once; any other is
 * decoded off the main thread and handed to its callback on the main thread.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final Map<String, BitmapDrawable> drawables = new HashMap<String, BitmapDrawable>();
    /**
     * One thread, so decodes run one at a time in the order they were asked for.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Resources resources;
    private final AssetManager assets;

    private ImageCache(Context context) {
        resources = context.getResources();
        assets = context.getAssets();
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the cache from holding on to the first caller's
            // activity.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable, or null after starting a load that ends in the callback.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable != null) {
            return drawable;
        }
        // Brings the result back to the main thread, where the map is written and the callback
        // touches views.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(assetPath);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode caches nothing and never calls back, so the next request
                        // for that path tries again. Two requests made before the first decode
                        // ends both decode, and the later put replaces the earlier.
                        if (bitmap != null) {
                            BitmapDrawable loaded = new BitmapDrawable(resources, bitmap);
                            drawables.put(assetPath, loaded);
                            callback.imageLoaded(loaded);
                        }
                    }
                });
            }
        });
        return null;
    }

    /**
     * A missing asset ends here with null, and BitmapFactory also yields null for data it cannot
     * decode.
     */
    private Bitmap decode(String assetPath) {
        try (InputStream in = assets.open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
