/*
 * Shows a grid of bundled gallery images and lets the user open one, share it, or set it as
 * wallpaper. onCreate sizes square thumbnails from the display and hands them to the nested
 * adapter. Its view holders forward taps to onItemClick and build a long-press menu whose item ids
 * are grid positions. onContextItemSelected routes that menu: sharing builds a content URI for the
 * asset, while wallpaper first secures storage write permission, then setAsWallpaper copies the
 * asset into the public Pictures folder, registers it with the media store and offers it to a
 * chooser, or writes it straight through WallpaperManager. The wallpaperPending flag is shared
 * with a broadcast receiver, registered in onCreate and removed in onDestroy, which confirms a
 * direct set.
 */
package com.prirolio.btswallpapers.bangtanboys;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements ItemClickListener so the adapter's view holders can report taps on a grid cell back
 * to this activity.
 */
public class Gallery126999 extends AndromoActivity implements ItemClickListener {
    PhotoGridAdapter adapter;
    /**
     * The two static flags are read by the nested static view holder as well as by this activity,
     * and they decide which context-menu entries exist and which menu groups act. canSetWallpaper
     * is true unless WallpaperSupport reports it disabled, and it is fixed when the class loads.
     */
    private static boolean canShare = true;
    private static boolean canSetWallpaper = !WallpaperSupport.isDisabled();
    int galleryIndex = -1;
    /**
     * Set just before a direct WallpaperManager write and cleared on failure or when the change
     * broadcast arrives, so only changes made from this screen produce the success message.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    private int lastIndex = -1;
    private static AndromoActivity.ParentNavigator navigationHelper = new AndromoActivity.ParentNavigator();

    /**
     * Both values are computed in onCreate from the display and stay zero until then.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    /**
     * Request code used when the rationale dialog asks for permission; it is set to 2 so the
     * result reaches the matching case in onRequestPermissionsResult.
     */
    int pendingPermissionRequestCode;
    /**
     * Grid position saved before a permission request, so setAsWallpaper can run with it once the
     * grant arrives in onRequestPermissionsResult.
     */
    private int selectedPosition;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value gives a single-column list.
     */
    private int layoutType = 1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    private Uri copyPhotoToGallery(int index, boolean isWallpaper) {
        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            Uri imageUri = Uri.parse(photoPath);
            if (imageUri != null) {
                String fileName = imageUri.getLastPathSegment();
                // The extension keeps its dot and is cut at the last dot in the asset name, so
                // "a.b.jpg" gives ".jpg".
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));
                String fileTag = fileName;
                if (isWallpaper) {
                    if ((fileTag != null) && !("".equals(fileTag))) {
                        fileExtension = fileTag.substring(fileTag.lastIndexOf("."));
                        fileTag = "wallpaper";
                    } else {
                        fileTag = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else {
                    if ((fileTag == null) || "".equals(fileTag)) {
                        fileTag = "image";
                        fileExtension = ".jpg";
                    }
                }
                File picturesFolder;
                // API level 8 and later use the platform's public Pictures directory; older
                // releases build the same path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesFolder = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "BTS Wallpapers");
                } else {
                    picturesFolder = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "BTS Wallpapers");
                }
                // mkdirs also creates missing parents; if the folder still cannot be made, opening
                // the output file below raises an IOException, which the catch reports.
                if (!picturesFolder.exists()) {
                    picturesFolder.mkdirs();
                }
                String folderPath = picturesFolder.getAbsolutePath();
                String fileUri = null;
                if (folderPath != null) {
                    fileUri = uniqueFileName(folderPath, fileTag, fileExtension);
                }
                Uri uri = null;
                File newFile = null;
                if (fileUri != null) {
                    uri = Uri.parse(fileUri);
                    if (uri != null) {
                        newFile = new File(uri.getPath());
                    }
                }
                if (newFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the APK and throws
                        // IOException otherwise. That exception, like a failed copy, removes any
                        // partial file and shows the failure; the destination URI is still
                        // returned, and setAsWallpaper finds no file to offer.
                        AssetFileDescriptor afd = getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(afd, newFile);
                        // Asks the media scanner to index the new file. The scan may not have
                        // finished when setAsWallpaper queries the media store, and that method
                        // then inserts a row itself.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        newFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return uri;
            }
        }
        return null;
    }

    @SuppressWarnings("SameParameterValue")
    private static String uniqueFileName(final String filePath, final String fileTag, final String fileExtension) {
        String newFileName = fileTag + fileExtension;
        File file = new File(filePath, newFileName);
        int i = 0;
        while (file.exists()) {
            i++;
            newFileName = fileTag + i + fileExtension;
            file = new File(filePath, newFileName);
        }
        return "file://" + filePath + File.separator + newFileName;
    }

    /**
     * Streams the asset descriptor into the file in 8 KB chunks; any read or write error is logged
     * and rethrown so the caller can delete the partial file and show the failure.
     */
    private static void copyAssetToFile(final AssetFileDescriptor afd, final File file)
            throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            int count;
            byte[] buffer = new byte[8192];
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The streams are closed after success and after failure alike. Closing the buffered
            // output flushes its last bytes, so a close error is rethrown like a copy error.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a grid position to the asset path of the full image from the photo_files array. An
     * empty entry gives "", which the callers here treat as no image. An index past the array end
     * throws.
     */
    private String getPhotoPath(final int index) {
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(R.array.Gallery126999_photo_files);
        return (!"".equals(photoFiles[index])) ?
                "Gallery126999/gallery_740244_702704_126999/"
                        + photoFiles[index] : "";
    }

    /**
     * Sets the image at index as wallpaper. On API 9 and later, or when
     * WallpaperHelper.alwaysUseChooser() holds, the image is copied, given a media store content
     * URI and offered through an "attach data" chooser. If no app handles that, a WallpaperHelper
     * fallback runs when present; otherwise the asset goes directly to WallpaperManager. Older
     * releases take the direct route at once.
     */
    private void setAsWallpaper(final int index) {
        if (canSetWallpaper) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.alwaysUseChooser()) {
                if (canSetWallpaper) {
                    String photoPath = getPhotoPath(index);
                    if (photoPath != "") {
                        Uri imageUri = copyPhotoToGallery(index, canSetWallpaper);
                        Intent pickWallpaper;
                        // The copy's absolute path is what the media store DATA column is matched
                        // against.
                        File file = new File(imageUri.getPath());
                        String filePath = file.getAbsolutePath();
                        ContentResolver cr = getContentResolver();
                        // Looks for an existing media store row for this exact path, so a file the
                        // scanner already indexed reuses its id instead of getting a second entry.
                        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.ImageColumns._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{filePath}, null);
                        Uri contentUri = null;
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // The content URI is built by appending the row id; for example, id 42
                            // gives the images media URI followed by "/42".
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else {
                            // No row yet, which happens when the scan is still pending; a row is
                            // inserted directly, but only when the copy really exists on disk.
                            if (file.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, filePath);
                                contentUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (contentUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grants let the receiving app read and write the image through
                            // the content URI; the chooser itself is started with
                            // FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            pickWallpaper = Intent.createChooser(intent,
                                    getString(R.string.set_as_chooser_title));
                            pickWallpaper.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            // Without a content URI nothing is launched. Only a failed copy has
                            // shown a message.
                            return;
                        }
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(pickWallpaper);

                        } catch (ActivityNotFoundException anf) {
                            // Reached only when no activity can handle the chooser intent.
                            if (WallpaperHelper.hasFallbackHandler()) {
                                WallpaperHelper.runFallbackHandler(this);
                                return;
                            }
                            try {
                                if (photoPath != "") {
                                    try {
                                        // Set before writing so the WALLPAPER_CHANGED broadcast
                                        // that follows is recognised and confirmed with a toast;
                                        // reset on failure so a later unrelated change shows
                                        // nothing.
                                        wallpaperPending = true;
                                        InputStream istr = getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager wpManager = WallpaperManager.getInstance(this);
                                            // setStream reads the asset's own bytes, not the copy
                                            // in Pictures; the stream is closed in finally whether
                                            // or not the set succeeds.
                                            wpManager.setStream(istr);
                                        } finally {
                                            istr.close();
                                        }

                                        getActivityTitleForAnalytics();

                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }

                        }
                    }
                }
            } else {
                // Direct route: no copy or media store entry is made, and the asset stream goes
                // straight to WallpaperManager with the same pending-flag handling as the fallback
                // above.
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream istr = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager wpManager = WallpaperManager.getInstance(this);
                            wpManager.setStream(istr);
                        } finally {
                            istr.close();
                        }

                        getActivityTitleForAnalytics();

                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label returned to the base activity for analytics.
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery126999_activity_title);
    }

    /**
     * Opens the detail screen for the tapped position. The class is looked up by name, so when it
     * is absent the tap does nothing. CLEAR_TOP clears any activities above an existing instance
     * in the task, and the position travels in the "index_position" extra.
     */
    @Override
    public void onItemClick(final int index) {
        Class<?> contentActivity;
        try {
            contentActivity = Class.forName("com.prirolio.btswallpapers.bangtanboys.Gallery126999_Content");
            Intent intent = new Intent(Gallery126999.this, contentActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", index);
            ActivityLauncher.launch(Gallery126999.this, intent);
        } catch (ClassNotFoundException cnfe) {
            return;
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Whether the parent screen can be reached is delegated to the shared static helper with
        // the "material" key.
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the long-press menu built in PhotoViewHolder.onCreateContextMenu, where each item's
     * id is the grid position and the group picks the action: 1 sets wallpaper, 3 shares, and 2 is
     * consumed without action.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    // If wallpaper setting is disabled, control falls through into case 2 and the
                    // item is consumed.
                    if (canSetWallpaper) {
                        this.pendingPermissionRequestCode = 2;

                        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                        // Stored before any permission step so both the immediate path and
                        // onRequestPermissionsResult act on the same position.
                        selectedPosition = id;
                        // Without storage write permission the copy into Pictures cannot be
                        // written, so permission is requested first and setAsWallpaper runs later
                        // from onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                            // When the system says a rationale should be shown, a dialog explains
                            // why, and the request follows only from its OK button.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    this,
                                    permission)) {
                                String rationale = getString(R.string.file_save_permission_request);

                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        switch (which) {
                                            // The permission is requested only after OK.
                                            // Cancel does nothing.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(
                                                        Gallery126999.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        pendingPermissionRequestCode);
                                                break;
                                            default:
                                        }
                                    }
                                };

                                AlertDialog ad = new AlertDialog.Builder(this)
                                        .setMessage(rationale)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create();

                                ad.show();
                                return true;
                            }
                            // Request code 2 must match the case handled in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{permission},
                                    2);
                            return true;
                        }
                        setAsWallpaper(selectedPosition);
                        return true;
                    }
                case 2:
                    return true;
                case 3:
                    // Shares the asset through a content URI under the app's asset provider
                    // authority, with no file copy and no permission check. The asset path follows
                    // the authority, e.g. ".../FileAssetProvider/Gallery126999/.../photo.jpg".
                    if (canShare) {
                        Intent shareIntent = null;
                        if (canShare) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            // The type is image/jpeg for every asset, whatever its extension.
                            shareIntent.setType("image/jpeg");
                            String photoPath = getPhotoPath(id);
                            if (photoPath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.prirolio.btswallpapers.bangtanboys.provider.FileAssetProvider/" + photoPath));
                                shareIntent = Intent.createChooser(shareIntent,
                                        getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                        return true;
                    }
                    // Reached only when sharing is disabled; the return after the switch then
                    // consumes the item.
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        // Item id -1 (RecyclerView.NO_POSITION, from a holder without a position) goes to the base
        // class.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity, including while it is in the background.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, intentFilter);

        // galleryIndex is filled from IndexHelper only while it still holds its initial -1.
        if (galleryIndex == -1) {
            galleryIndex = IndexHelper.getIndex(this);
        }

        setToolbarTitle(R.string.Gallery126999_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {

            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Thumbnail sizing starts from a third of the shorter side, counts how many fit across
            // the width rounding up, then shares the width evenly. Portrait 1080x1920: 360, so 3
            // columns of 360 px. Width 1000, height 1600: 333 fits 3.003 times, so 4 columns of
            // 250 px. Landscape 1920x1080: 360 fits 5.33 times, so 6 columns of 320 px.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            columnCount = display.getWidth() / thumbnailSize;

            // The double division detects a remainder; any leftover width adds one more column,
            // which makes every cell narrower.
            if (columnCount < (double) display.getWidth() / thumbnailSize)
                columnCount++;

            thumbnailSize = display.getWidth() / columnCount;

            // The RecyclerView's own size does not depend on its contents, so adapter changes need
            // not re-measure the view itself.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            // The activity is passed both as context and as the listener that receives grid taps.
            adapter = new PhotoGridAdapter(this, thumbnailSize, this);


            if (layoutType == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        // The content ad is loaded into contentAdLayout here and again from onDelayedAdLoad.
        LinearLayout lLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, lLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout lLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, lLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws, so the two calls must stay matched.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        // Only code 2, used by both permission requests in onContextItemSelected, is handled here.
        // The wallpaper is set only if the first result is a grant, and a denial shows nothing.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(selectedPosition);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Shows success only when wallpaperPending was set by a direct WallpaperManager write, then
     * clears the flag so later changes made elsewhere stay silent. The chooser path never sets the
     * flag, so it gets no toast here.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Adapter with one cell per entry of the photo index files array, a different array from the
     * photo files used by getPhotoPath, though both share one folder prefix. A grid position is
     * passed as-is to getPhotoPath, so the two arrays must list images in the same order.
     */
    public static final class PhotoGridAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        private ItemClickListener clickListener;
        Resources resources;
        int photoFilesArrayId = R.array.Gallery126999_photo_index_files;
        private int thumbnailSize;
        String[] photoFiles;

        /**
         * The thumbnail edge comes from the activity's display calculation, and the listener is
         * handed to every view holder created.
         */
        public PhotoGridAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            clickListener = listener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (viewHolder != null) {
                if (viewHolder.thumbnail != null) {
                    String photoPath = "Gallery126999/gallery_740244_702704_126999/" + photoFiles[position];
                    ImageLoadCallback ilCallback = new ImageLoadCallback(viewHolder.thumbnail, photoPath);
                    // The tag tells the asynchronous loader which file belongs to this view
                    viewHolder.thumbnail.setTag(photoPath);
                    // A non-null drawable is shown at once and the tag is cleared; on null the tag
                    // stays so ilCallback can match the loaded file to this view.
                    BitmapDrawable drawable = imageCache.loadDrawable(photoPath, ilCallback);
                    if (drawable != null) {
                        viewHolder.thumbnail.setImageDrawable(drawable);
                        viewHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        /**
         * Sizes its thumbnail square and turns clicks and long presses into callbacks keyed by
         * adapter position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            public PhotoViewHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                // The context menu listener is attached only if at least one action exists, so
                // with both disabled a long press shows no menu.
                if (canSetWallpaper || canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Both sides get the computed edge, which makes every cell square.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position is read at click time, so it reflects items shifted since
                    // binding; it is -1 while the holder has no position.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id and the action becomes the group (1 wallpaper,
                // 3 share), which onContextItemSelected decodes.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
