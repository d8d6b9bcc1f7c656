/*
 * Drives the wallpaper entry of the long-press menu through its storage-permission paths and both
 * ways of setting the photo. With the permission, the photo is copied under Pictures/BTS
 * Wallpapers, recorded in the MediaStore and offered through a chooser wrapping
 * ACTION_ATTACH_DATA. Without it, request code 2 asks first, after a rationale dialog when one is
 * wanted. When no activity takes the chooser, WallpaperServiceShadow receives the photo and
 * exactly one success toast appears.
 */
package com.prirolio.btswallpapers.bangtanboys;

import static com.prirolio.btswallpapers.bangtanboys.GalleryDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void grantedPhotoIsCopiedRecordedAndOfferedThroughAChooser() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Gallery127001 screen = start(Gallery127001.class);
        ShadowContentResolver mediaStore = shadowOf(screen.getContentResolver());
        // The test expects the first insert to come back as row 41, one past this id.
        mediaStore.setNextDatabaseIdForInserts(40);

        // Long-presses cell 1 and picks entry 0, the wallpaper entry, so photo_2.jpg is copied.
        choose(screen, 1, 0);
        File copy = copied("wallpaper.jpg", "Gallery127001", 1);
        // The MediaStore row's DATA column must hold the copy's absolute path.
        assertEquals(copy.getAbsolutePath(), mediaStore.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertEquals(Uri.withAppendedPath(IMAGES, "41"), attachedData(screen));

        // The second copy takes the next free name, and a row the MediaStore already has is reused.
        mediaStore.setCursor(IMAGES, new BaseCursor() {
            // Every query on IMAGES now finds a first row whose columns all map to index 0 and
            // read 7, as if the image were already listed.
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public int getInt(int column) {
                return 7;
            }

            @Override
            public void close() {
            }
        });
        choose(screen, 2, 0);
        copied("wallpaper1.jpg", "Gallery127001", 2);
        // Still one insert: the existing row 7 is attached instead of a new one.
        assertEquals(1, mediaStore.getInsertStatements().size());
        assertEquals(Uri.withAppendedPath(IMAGES, "7"), attachedData(screen));
    }

    @Test
    public void permissionIsRequestedAndOnlyAGrantSetsThePhoto() throws Exception {
        Gallery126999 screen = start(Gallery126999.class);
        choose(screen, 1, 0);
        // No grant yet, so picking the wallpaper entry must ask for write access with request code
        // 2.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Drains whatever the request started, so the check after the denial sees only what the
        // denial starts.
        shadowOf(screen).getNextStartedActivity();

        // Results are fed straight to the screen, and a denial must start nothing.
        screen.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The grant result alone, with no permission given to the shadow app, is expected to copy
        // photo_2.jpg and start the chooser.
        screen.onRequestPermissionsResult(2, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        copied("wallpaper.jpg", "Gallery126999", 1);
        attachedData(screen);
    }

    @Test
    public void rationaleDialogRequestsThePermissionOnlyOnOk() throws Exception {
        // Makes the screens explain before asking, so the wallpaper entry first shows a rationale
        // dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        for (String gallery : new String[] {"Gallery126996", "Gallery127001"}) {
            android.app.Activity screen = start(galleryClass(gallery));
            choose(screen, 0, 0);
            AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
            // The negative button must lead to no permission request, and the fresh screen has
            // none recorded before it.
            rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertNull(gallery, shadowOf(screen).getLastRequestedPermission());

            // A second try shows the rationale again, and its positive button requests with code
            // 2.
            choose(screen, 0, 0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(gallery, 2, shadowOf(screen).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    @Config(shadows = WallpaperServiceShadow.class)
    public void withoutAChooserAppWallpaperManagerSetsThePhotoAndOneToastFollows() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // With checkActivities on, starting an Intent that no activity resolves throws
        // ActivityNotFoundException, so the chooser cannot open and the screen is expected to fall
        // back to WallpaperManager.
        shadowOf(app).checkActivities(true);
        Gallery127002 screen = start(Gallery127002.class);
        // A broadcast before any set must show no toast.
        wallpaperChanged();
        assertEquals(0, ShadowToast.shownToastCount());

        choose(screen, 2, 0);
        // WallpaperServiceShadow kept the decoded stream, and its top-left pixel must match
        // photo_3.jpg.
        assertEquals(photoColor("Gallery127002", 2), WallpaperServiceShadow.wallpaper.getPixel(0, 0));
        wallpaperChanged();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        wallpaperChanged();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    private void wallpaperChanged() {
        // Idling lets registered receivers run before the caller counts toasts.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
    }

    private File copied(String name, String gallery, int index) throws Exception {
        // Where the screen writes copies; the bytes must equal the gallery photo at that index, so
        // index 1 is photo_2.jpg.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "BTS Wallpapers/" + name);
        try (InputStream photo = app.getAssets().open(photoPath(gallery, index))) {
            assertArrayEquals(name, photo.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        return copy;
    }

    /** The data of the ATTACH_DATA intent inside the chooser that the screen started last. */
    private static Uri attachedData(android.app.Activity screen) {
        // Consumes the recorded Intent, so each call sees the next one started.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        return attach.getData();
    }
}
