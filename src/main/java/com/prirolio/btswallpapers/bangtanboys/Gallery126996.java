/*
 * Shows a grid of image thumbnails packaged as app assets and lets the user open one, share it, or
 * set it as wallpaper. onCreate sizes square thumbnails from the display, then PhotoAdapter binds
 * each cell through ImageCache. Taps go to onItemClick, and long-press menus go to
 * onContextItemSelected, with the adapter position carried as the menu item id. Setting a
 * wallpaper needs write access to external storage; once granted, setAsWallpaper copies the asset
 * into a public Pictures folder, registers it with MediaStore and offers it to a chooser, or
 * writes it through WallpaperManager directly. The wallpaperSetPending flag is shared between
 * setAsWallpaper and WallpaperSetReceiver, so a success message appears only after a direct write.
 */
package com.prirolio.btswallpapers.bangtanboys;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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
 * Activity that is also the ItemClickListener handed to PhotoAdapter, so grid taps arrive at
 * onItemClick here.
 */
public class Gallery126996
        extends AndromoActivity
        implements ItemClickListener
{
    /**
     * Static so the static nested PhotoViewHolder can read it; together with wallpaperEnabled it
     * decides whether long-press menus are registered and which items they hold.
     */
    private static boolean shareEnabled = true;
    /**
     * Computed once when the class loads; when false, setAsWallpaper returns at once and the
     * wallpaper menu item is never added.
     */
    private static boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    private int selectedIndex = -1;
    /**
     * Set to true only just before a direct WallpaperManager.setStream call and reset if that
     * fails, so WallpaperSetReceiver toasts only for changes written that way; wallpaper changes
     * made through the chooser or by other apps leave it false and show nothing.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired so the
     * receiver lives exactly as long as the activity.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperSetReceiver();
    /**
     * One checker shared by all instances; isParentReachable asks it with the material key.
     */
    private static AndromoActivity.ParentNavigator reachabilityChecker = new AndromoActivity.ParentNavigator();

    /**
     * Listens for the system wallpaper-changed broadcast and clears the pending flag after its one
     * toast, so a later unrelated change stays silent.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Copies the asset at position into a public Pictures subfolder and returns a file URI for the
     * copy, or null when the position's asset entry is empty. The name comes from uniqueFilePath,
     * so existing files are not overwritten: with isWallpaper and source pic.png, the first copy
     * is wallpaper.png and the next wallpaper1.png. The URI is built before the copy runs, so
     * callers check that the file exists.
     */
    private Uri copyWallpaperToPictures(int position, boolean isWallpaper) {
        String assetName = getAssetPath(position);
        String extension;
        File storageDirectory;
        Uri sourceUri = null;
        Uri targetUri;

        if (assetName != "") {
            sourceUri = Uri.parse(assetName);
            if (sourceUri != null) {
                String source = sourceUri.getLastPathSegment();
                // The extension keeps its dot and is taken from the last dot of the asset's file
                // name, e.g. .jpg from photo_3.jpg.
                extension = source.substring(source.lastIndexOf("."));
                String target = source;

                // With isWallpaper the copy is saved under the base name "wallpaper". Otherwise
                // it keeps the asset's own file name.
                if (isWallpaper) {
                    if (source != null && !"".equals(source)) {
                        extension = source.substring(source.lastIndexOf("."));
                        target = "wallpaper";
                    } else {
                        extension = ".jpg";
                        target = "wallpaper";
                    }
                } else if (source == null || "".equals(source)) {
                    extension = ".jpg";
                    target = "image";
                }

                // API 8 added getExternalStoragePublicDirectory; older releases build the same
                // Pictures path by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    storageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "BTS Wallpapers");
                else
                    storageDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "BTS Wallpapers");
                if (!storageDirectory.exists())
                    storageDirectory.mkdirs();

                // The directory path is turned into a unique file URI string, then parsed back to
                // get the File that is written.
                String targetName = storageDirectory.getAbsolutePath();
                if (targetName != null)
                    targetName = uniqueFilePath(targetName, target, extension);
                targetUri = null;
                File f = null;
                if (targetName != null) {
                    targetUri = Uri.parse(targetName);
                    if (targetUri != null)
                        f = new File(targetUri.getPath());
                }

                if (f != null) {
                    try {
                        // A failed copy is caught here: the partial file is removed and the failure
                        // shown, so the caller, which checks f.exists() before inserting a media
                        // row, offers nothing.
                        copyAssetToFile(getResources().getAssets().openFd(assetName), f);
                        // Asks the media scanner to index the new file so MediaStore and gallery
                        // apps can see it.
                        Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri);
                        sendBroadcast(mediaIntent);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        f.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                sourceUri = targetUri;
            }
        }
        return sourceUri;
    }

    private static String uniqueFilePath(String directory, String name, String extension) {
        String filename = name + extension;
        File f = new File(directory, filename);
        int n = 0;
        while (f.exists()) {
            n++;
            filename = name + n + extension;
            f = new File(directory, filename);
        }
        return "file://" + directory + File.separator + filename;
    }

    /**
     * Streams the asset into targetFile in 8 KB chunks. Any IOException is printed and rethrown to
     * the caller, and the streams are closed in finally; closing the buffered output flushes its
     * last partial chunk, so the file is complete only after that close.
     */
    private static void copyAssetToFile(AssetFileDescriptor da, File targetFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            int numRead;
            byte[] buf = new byte[8192];
            inputStream = new BufferedInputStream(da.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            // read returns -1 at end of stream; only numRead bytes are written because the last
            // read may fill the buffer partly.
            while ((numRead = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, numRead);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Maps a grid position to an asset path inside the gallery folder using the photo_files array;
     * n must be a valid index into it. An empty entry yields an empty string, which each caller
     * here treats as nothing to act on.
     */
    private String getAssetPath(int n) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery126996_photo_files);
        if (!"".equals(photoFiles[n]))
            return "Gallery126996/gallery_740244_702704_126996/" + photoFiles[n];
        return "";
    }

    /**
     * Sets the asset at position as wallpaper. On Gingerbread and later, or when WallpaperHelper
     * asks for the chooser, it copies the asset out, finds or creates its MediaStore row and
     * starts an ACTION_ATTACH_DATA chooser so another app applies it. On older releases it writes
     * the asset stream straight to WallpaperManager. It returns without a message when no content
     * URI could be obtained.
     */
    private void setAsWallpaper(int position) {
        String assetName;
        InputStream inputStream;
        File f;
        String fileName;
        Uri fileUri;
        Cursor cursor;
        Intent wallpaperIntent;
        if (!wallpaperEnabled)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.alwaysUseChooser()) {
            if (!wallpaperEnabled)
                return;
            assetName = getAssetPath(position);
            if (assetName != "") {
                // wallpaperEnabled is known to be true at this point, so the copy is always named
                // wallpaper plus an optional number and the asset's extension.
                fileUri = copyWallpaperToPictures(position, wallpaperEnabled);
                f = new File(fileUri.getPath());
                fileName = f.getAbsolutePath();
                Uri contentUri = null;
                // Reuses an existing MediaStore row whose DATA column equals the copy's path;
                // otherwise a row is inserted only when the copied file really exists, so a failed
                // copy leads to no chooser.
                cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] {MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ",
                        new String[] {fileName}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                }
                else if (f.exists()) {
                    ContentValues mediaInfo = new ContentValues();
                    mediaInfo.put(MediaStore.Images.Media.DATA, fileName);
                    contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaInfo);
                }
                if (cursor != null)
                    cursor.close();
                if (contentUri != null) {
                    // ACTION_ATTACH_DATA offers the image to apps that can use it, such as a
                    // wallpaper picker; the URI permission flags let the chosen app open the
                    // MediaStore item.
                    wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(contentUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    wallpaperIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added to the chooser wrapper rather than the inner intent, so
                    // the flag applies to the chooser activity that is started.
                    wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();

                    try {
                        startActivity(wallpaperIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.hasFallbackHandler()) {
                            WallpaperHelper.runFallbackHandler(this);
                        } else {
                            try {
                                if (assetName != "") {
                                    // Set before setStream so the flag is already true when the
                                    // wallpaper-changed broadcast arrives; it is cleared again if
                                    // opening or writing the stream fails.
                                    wallpaperSetPending = true;
                                    inputStream = getResources().getAssets().open(assetName);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                    } finally {
                                        inputStream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                }
                            } catch (IOException ex) {
                                wallpaperSetPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException e2) {
                            }
                        }
                        return;
                    }
                }
            }
            return;
        }
        // Older releases skip the copy and the chooser and use the same direct write as the
        // fallback above.
        assetName = getAssetPath(position);
        if (assetName != "") {
            try {
                wallpaperSetPending = true;
                inputStream = getResources().getAssets().open(assetName);
                try {
                    WallpaperManager.getInstance(this).setStream(inputStream);
                } finally {
                    inputStream.close();
                }
                getActivityTitleForAnalytics();
            } catch (IOException ex) {
                wallpaperSetPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Binds thumbnails from the photo_index_files array; its positions are passed to getAssetPath,
     * which reads the photo_files array, so both arrays are indexed by the same position.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        private final LayoutInflater inflater;
        String[] photoFiles;
        private ItemClickListener listener;
        Resources resources;
        private ImageCache imageCache = null;
        private int thumbnailSize;
        int photoFilesRes = R.array.Gallery126996_photo_index_files;

        /**
         * Forwards a tap to the listener as the adapter position and builds the long-press menu,
         * whose item ids are that same position.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            public PhotoViewHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
                super(itemView);
                this.clickListener = listener;
                itemView.setOnClickListener(this);
                // The context menu is registered only when at least one of its items can appear,
                // so a menu with just a header is never shown.
                if (Gallery126996.wallpaperEnabled || Gallery126996.shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            }

            @Override
            public final void onClick(View view)
            {
                if (clickListener != null) {
                    final int n = this.getAdapterPosition();
                    this.clickListener.onItemClick(n);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
            {
                final int n = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery126996.wallpaperEnabled) {
                    // Group 1 is wallpaper and group 3 is share, matching the switch in
                    // onContextItemSelected.
                    menu.add(1, n, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery126996.shareEnabled) {
                    menu.add(3, n, 0, R.string.photo_context_menu_share);
                }
            }
        }

        /**
         * Reads the thumbnail array once at construction, so getItemCount stays fixed for the
         * adapter's life; thumbnailSize sets each cell's square size.
         */
        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener listener)
        {
            super();
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoFilesRes);
            this.thumbnailSize = thumbnailSize;
            this.listener = listener;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            PhotoViewHolder thumbHolder;
            ImageLoadCallback imageLoadCallback;
            BitmapDrawable thumbnail;
            thumbHolder = (PhotoViewHolder)holder;
            // The tag marks which path the view is waiting for. When the cache returns a drawable
            // at once it is shown and the tag cleared; otherwise the tag stays while
            // imageLoadCallback, given the same view and path, handles the later result.
            if (thumbHolder != null && thumbHolder.thumbnail != null) {
                final String thumbPath = "Gallery126996/gallery_740244_702704_126996/" + this.photoFiles[position];
                imageLoadCallback = new ImageLoadCallback(thumbHolder.thumbnail, thumbPath);
                thumbHolder.thumbnail.setTag(thumbPath);
                thumbnail = this.imageCache.loadDrawable(thumbPath, imageLoadCallback);
                if (thumbnail != null) {
                    thumbHolder.thumbnail.setImageDrawable(thumbnail);
                    thumbHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Cells are inflated from index_grid_entry without attaching, because RecyclerView
            // adds them to the parent itself.
            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(itemView, this.thumbnailSize, this.listener);
        }

        @Override
        public final int getItemCount()
        {
            return this.photoFiles.length;
        }

    }

    /**
     * Remembered across the permission request, so onRequestPermissionsResult can set the same
     * wallpaper after the user grants access.
     */
    private int pendingPosition;
    /**
     * Set to 2 before the rationale dialog, whose OK button passes it to requestPermissions, so
     * both request paths reach case 2 of onRequestPermissionsResult.
     */
    int permissionRequestCode;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Stays -1 until onCreate fills it from IndexHelper.
     */
    int galleryIndex = -1;
    private int thumbnailSize = 0;
    private int columnCount = 0;
    private int layoutType = 1; // 0: List; 1: Grid

    /**
     * Opens the detail activity for position n, which is resolved by class name at run time; if
     * that class cannot be loaded the tap does nothing. CLEAR_TOP brings back an existing instance
     * of it in the task instead of stacking a new one, and index_position tells it which photo to
     * show.
     */
    @Override
    public void onItemClick(int n) {
        Intent photoDetailIntent = null;
        Class<?> cl = null;
        String className = "com.prirolio.btswallpapers.bangtanboys.Gallery126996_Content";
        try {
            cl = Class.forName(className);
            photoDetailIntent = new Intent(this, cl);
            photoDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            photoDetailIntent.putExtra("index_position", n);
            ActivityLauncher.launch(this, photoDetailIntent);
        } catch (ClassNotFoundException ex) {

        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery126996_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return reachabilityChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the long-press items built by PhotoViewHolder: the item id is the grid position and
     * the group selects the action. A NO_POSITION id goes to the superclass.
     */
    public boolean onContextItemSelected(MenuItem item)
    {
        int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    // Without write access the copy to Pictures could not be written, so the
                    // wallpaper step waits for permission. If the user has denied it before, a
                    // rationale dialog asks first, and only its OK button triggers the request.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery126996.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                        default:
                                            break;
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        }
                        else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    }
                    else {
                        // Access is already granted, so the wallpaper is set at once for the
                        // remembered position.
                        setAsWallpaper(pendingPosition);
                    }
                }
                return true;
            // PhotoViewHolder never adds group 2; it breaks out of the switch and returns true.
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareIntent = null;
                    if (shareEnabled) {
                        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");
                        final String assetName = getAssetPath(position);
                        if (assetName != "") {
                            // The stream URI is the app's asset provider with the asset path
                            // appended, so receiving apps read the file through that provider and
                            // no copy is made here.
                            Uri uri = Uri.parse("content://com.prirolio.btswallpapers.bangtanboys.provider.FileAssetProvider/" + assetName);
                            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered here and unregistered in onDestroy, so it is live for the
        // whole activity lifetime.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, filter);

        if (galleryIndex == -1) {
            galleryIndex = IndexHelper.getIndex(this);
        }
        setToolbarTitle(R.string.Gallery126996_activity_title);

        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();
            // Thumbnails start at a third of the shorter display side, the column count is rounded
            // up, and the size is then stretched to fill the width exactly. Example: 1920x1080
            // gives min(640, 360) = 360; 1920/360 = 5, but 5 < 5.33, so there are 6 columns and
            // the size is 1920/6 = 320. On 1080x1920 the result is 3 columns of 360.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.thumbnailSize;
            if (this.columnCount < (double) display.getWidth() / this.thumbnailSize) this.columnCount++;
            this.thumbnailSize = display.getWidth() / this.columnCount;

            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this, this.thumbnailSize, this);
            // Spacing between cells is added only in the grid layout.
            if (this.layoutType == 1) {
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }

        // The content ad is loaded whether or not the recycler view was found.
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // After the superclass's delayed-ad handling, the same content ad slot is loaded again.
        AdLoader.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2, the wallpaper permission, is handled here. A grant resumes
        // setAsWallpaper with pendingPosition; a denial, or an empty result from a cancelled
        // request, does nothing.
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    setAsWallpaper(pendingPosition);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        // Supplies the layout whose recycler and contentAdLayout views onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

}
