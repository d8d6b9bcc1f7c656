/*
 * Checks the long-press menu's share entry end to end, from the chooser Intent to the bytes
 * FileAssetProvider serves. Also checks the provider's failure on an absent asset.
 */
package com.prirolio.btswallpapers.bangtanboys;

import static com.prirolio.btswallpapers.bangtanboys.GalleryDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharedPhotoIsServedByTheAppsProvider() throws Exception {
        for (String gallery : GALLERIES) {
            Activity screen = start(galleryClass(gallery));
            // Long-presses the third cell; the menu should list the wallpaper entry, then share.
            AlertDialog menu = longPress(screen, 2);
            assertEquals(screen.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle().toString());
            ListAdapter entries = menu.getListView().getAdapter();
            assertEquals(2, entries.getCount());
            assertEquals(screen.getString(R.string.photo_context_menu_wallpaper), entries.getItem(0).toString());
            assertEquals(screen.getString(R.string.photo_context_menu_share), entries.getItem(1).toString());

            // Entry 1 is share: the screen starts a chooser wrapping an ACTION_SEND with the
            // photo's URI as EXTRA_STREAM.
            shadowOf(menu).clickOnItem(1);
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // Reading the URI through the ContentResolver reaches FileAssetProvider.openAssetFile,
            // so equal bytes show that it served that gallery's photo_3.jpg.
            assertArrayEquals(gallery, readAll(screen.getAssets().open(photoPath(gallery, 2))),
                    readAll(screen.getContentResolver().openInputStream(stream)));
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void uriNamingNoAssetFailsToOpen() throws Exception {
        // The authority is the provider's class name, and the path names asset
        // Gallery126996/none.jpg, which openFd cannot find, so FileNotFoundException comes out.
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(
                "content://com.prirolio.btswallpapers.bangtanboys.provider.FileAssetProvider/Gallery126996/none.jpg"));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
