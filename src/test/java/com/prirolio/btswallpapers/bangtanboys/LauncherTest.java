/*
 * Covers navigation from the launcher and from a gallery's Up arrow, and the theme check in
 * ParentNavigator.isReachable.
 */
package com.prirolio.btswallpapers.bangtanboys;

import static com.prirolio.btswallpapers.bangtanboys.GalleryDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherListsTheGalleriesAndStartsTheOneChosen() throws Exception {
        MainActivity launcher = start(MainActivity.class);
        // MainActivity sets a bare ListView as its content, so it is the content frame's first
        // child.
        ListView list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(GALLERIES.length, list.getAdapter().getCount());
        for (int i = 0; i < GALLERIES.length; i++) {
            assertEquals(title(launcher, GALLERIES[i]), list.getAdapter().getItem(i));
        }
        // Position 2 should start GALLERIES[2], Gallery127001. getNextStartedActivity reads the
        // Intent that Robolectric recorded, without starting anything.
        shadowOf(list).performItemClick(2);
        assertEquals(galleryClass(GALLERIES[2]).getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upFromAGalleryStartsTheLauncher() throws Exception {
        Gallery126999 gallery = start(Gallery126999.class);
        assertTrue((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The test expects the parent branch of onOptionsItemSelected: MainActivity started with
        // CLEAR_TOP, not a finish.
        assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
        Intent up = shadowOf(gallery).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void parentIsReachableOnlyUnderTheAppsTheme() {
        Gallery127002 gallery = start(Gallery127002.class);
        // Passes only while the app_theme string reads "material" and one of the gallery's parent
        // class names loads.
        assertTrue(new AndromoActivity.ParentNavigator().isReachable(gallery, "material"));
        assertFalse(new AndromoActivity.ParentNavigator().isReachable(gallery, "holo"));
    }
}
