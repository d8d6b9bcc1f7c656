/*
 * Helpers that the Robolectric tests share to start gallery screens, look up their titles and
 * photos, and act on their grids. ImageCache decodes on its own thread and posts back, so image
 * checks go through waitFor, which alternates short sleeps with running the main looper's queue.
 */
package com.prirolio.btswallpapers.bangtanboys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

/**
 * Drives the galleries as a user does: starts them, waits for their images, long-presses cells.
 */
final class GalleryDriver {
    static final String[] GALLERIES = {"Gallery126996", "Gallery126999", "Gallery127001", "Gallery127002"};

    private GalleryDriver() {
    }

    static Class<? extends Activity> galleryClass(String gallery) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        return Class.forName(GalleryDriver.class.getPackage().getName() + "." + gallery).asSubclass(Activity.class);
    }

    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Runs whatever the activity posted while starting up.
        idle();
        return activity;
    }

    static String title(Context context, String gallery) {
        // getIdentifier gives 0 for a missing name, and getString then throws.
        return context.getString(context.getResources().getIdentifier(gallery + "_activity_title", "string", context.getPackageName()));
    }

    static String photoPath(String gallery, int index) {
        // substring(7) drops the seven letters of "Gallery", and photos count from 1:
        // ("Gallery127001", 1) gives Gallery127001/gallery_740244_702704_127001/photo_2.jpg.
        return gallery + "/gallery_740244_702704_" + gallery.substring(7) + "/photo_" + (index + 1) + ".jpg";
    }

    static int photoColor(String gallery, int index) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(photoPath(gallery, index))) {
            // The top-left pixel serves as each photo's fingerprint when comparing what a view
            // shows.
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }

    static RecyclerView grid(Activity gallery) {
        return gallery.findViewById(R.id.recycler);
    }

    static ImageView thumbnail(Activity gallery, int index) {
        // The child index is the cell's place among the views the grid has laid out.
        return (ImageView) grid(gallery).getChildAt(index).findViewById(R.id.thumbnail);
    }

    /** The colour an ImageView shows once its image has arrived from ImageCache. */
    static int shownColor(final ImageView view) {
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return view.getDrawable() != null;
            }
        });
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Long-presses a cell and returns the context menu's dialog. */
    static AlertDialog longPress(Activity gallery, int index) {
        // performLongClick returns true only when a listener handled the press.
        assertTrue(grid(gallery).getChildAt(index).performLongClick());
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Long-presses a cell and picks the menu entry at the given place. */
    static void choose(Activity gallery, int index, int entry) {
        shadowOf(longPress(gallery, index)).clickOnItem(entry);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        // At most 200 rounds of 10 ms, about two seconds, before the final assertion fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Tasks that the decoder thread posts run only when the main looper is idled.
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
