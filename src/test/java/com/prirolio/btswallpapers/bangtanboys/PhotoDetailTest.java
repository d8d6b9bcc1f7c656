/*
 * Follows a tap from a grid cell to the photo detail screen, then back through Up.
 */
package com.prirolio.btswallpapers.bangtanboys;

import static com.prirolio.btswallpapers.bangtanboys.GalleryDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {

    @Test
    public void tapOnTheSecondThumbnailShowsTheSecondPhoto() throws Exception {
        for (String gallery : GALLERIES) {
            Activity screen = start(galleryClass(gallery));
            assertTrue(grid(screen).getChildAt(1).performClick());
            Intent tap = shadowOf(screen).getNextStartedActivity();
            assertEquals(galleryClass(gallery).getName() + "_Content", tap.getComponent().getClassName());
            // A default of -1 makes a missing extra fail instead of passing as index 0.
            assertEquals(1, tap.getIntExtra("index_position", -1));
            assertTrue((tap.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

            // Builds the detail screen from the recorded Intent, so it reads the same
            // index_position extra.
            Activity detail = Robolectric.buildActivity(galleryClass(gallery + "_Content"), tap).setup().get();
            assertEquals(title(detail, gallery), detail.getTitle().toString());
            int shown = shownColor(detail.findViewById(R.id.photo));
            assertEquals(gallery, photoColor(gallery, 1), shown);
            // The shown photo must differ from the first one, which a dropped index would fall
            // back to.
            assertNotEquals(gallery, photoColor(gallery, 0), shown);
        }
    }

    @Test
    public void upOnADetailScreenReturnsToTheGallery() {
        Gallery127001_Content detail = start(Gallery127001_Content.class);
        // PhotoContentActivity is a detail screen, so Up just finishes it and no Intent is
        // recorded.
        assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
        assertTrue(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
