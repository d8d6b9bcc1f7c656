/*
 * Checks each gallery's screen title, and that its grid shows three cells whose thumbnails match
 * the first three photos by top-left pixel.
 */
package com.prirolio.btswallpapers.bangtanboys;

import static com.prirolio.btswallpapers.bangtanboys.GalleryDriver.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreenTest {

    @Test
    public void eachGalleryShowsItsTitleAndOneThumbnailPerPhoto() throws Exception {
        for (String gallery : GALLERIES) {
            Activity screen = start(galleryClass(gallery));
            assertEquals(title(screen, gallery), screen.getTitle().toString());
            // The message names the gallery, so a failure shows which one has the wrong cell
            // count.
            assertEquals(gallery, 3, grid(screen).getChildCount());
            for (int i = 0; i < 3; i++) {
                assertEquals(gallery + " cell " + i, photoColor(gallery, i), shownColor(thumbnail(screen, i)));
            }
        }
    }
}
