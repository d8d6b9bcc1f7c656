/*
 * Shows one gallery of bundled image assets as a grid of thumbnails and lets each image be opened,
 * set as wallpaper or shared. onCreate sizes the cells from the screen and attaches PhotoAdapter,
 * whose view holders send taps to onItemClick and build a long-press menu whose item id is the
 * adapter position. onContextItemSelected routes that menu choice by group id. The wallpaper
 * choice may first wait for storage permission and is then resumed through pendingItemId in
 * onRequestPermissionsResult. setAsWallpaper either streams the asset straight to WallpaperManager
 * or copies it to public storage and offers an attach-data chooser. The wallpaperSetPending flag
 * links that work to the broadcast receiver registered in onCreate.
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

public class Gallery127002 extends AndromoActivity implements ItemClickListener {

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means no gallery index yet, so onCreate asks IndexHelper for one only while this sentinel
     * is still in place.
     */
    int galleryIndex = -1;
    /**
     * Set to 2 just before the rationale dialog can call requestPermissions with it, so the answer
     * arrives in the case 2 branch of onRequestPermissionsResult.
     */
    int permissionRequestCode;

    PhotoAdapter photoAdapter;
    /**
     * pendingItemId holds the adapter position chosen from the menu while the storage permission
     * request is open, because the permission callback carries no item of its own.
     */
    private int pendingItemId, pendingIndex = -1;

    /**
     * Static, so the nested static PhotoViewHolder reads the same flags when it decides which menu
     * entries to add; wallpaperEnabled is worked out once, when the class loads.
     */
    private static boolean shareEnabled = true;
    private static boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
    /**
     * Raised only just before a direct WallpaperManager.setStream call and dropped again if that
     * call fails, so the receiver toasts only for changes this screen made itself.
     */
    private boolean wallpaperSetPending = false;

    //Up navigation
    private static AndromoActivity.ParentNavigator parentNavigator = new AndromoActivity.ParentNavigator();

    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isParentReachable() {
        return parentNavigator.isReachable(this, "material");
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery127002_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    // Wallpaper receiver
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Handles ACTION_WALLPAPER_CHANGED broadcasts; it reads and clears the enclosing activity's
     * wallpaperSetPending, so each direct set produces at most one success toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {

                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * layoutType 1 builds a grid with columnCount columns; 0 or any other value builds a
     * single-column linear list. thumbnailSize and columnCount stay 0 until onCreate finds the
     * recycler view.
     */
    private int thumbnailSize = 0, columnCount = 0, layoutType = 1;


    // On Create
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Add wallpaper receiver
        final IntentFilter wallpaperFilter =
                new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; both calls must stay paired, or the
        // receiver leaks or unregisterReceiver throws.
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        if (this.galleryIndex == -1) {
            this.galleryIndex = IndexHelper.getIndex(this);
        }

        this.setToolbarTitle(R.string.Gallery127002_activity_title);

        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            // The target cell is a third of the shorter side; for example, a 1080x1920 screen
            // gives min(360, 640) = 360.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Set a column count such that each view is almost as large as the requested size
            columnCount = display.getWidth() / thumbnailSize;
            // Integer division rounds down, so a remainder adds one column and makes cells a bit
            // smaller rather than larger: width 1080 with target 333 gives 3, and 3 < 3.24 raises
            // it to 4.
            if (columnCount < ((double) display.getWidth()) / thumbnailSize) {
                columnCount += 1;
            }
            // Cells are then resized to split the width exactly, so the 4-column case gives 1080 /
            // 4 = 270 and the 3-column case keeps 360.
            thumbnailSize = display.getWidth() / columnCount;

            this.recyclerView.setHasFixedSize(true);
            switch (layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(this.layoutManager);

            // specify an adapter
            photoAdapter = new PhotoAdapter(this, this.thumbnailSize, this);
            if (this.layoutType == 1) {
                // Spacing is added only for the grid layout; the linear layout gets no decoration.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(photoAdapter);
        }

        LinearLayout bannerAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, bannerAdLayout);
    }

    public void onStart() {
        super.onStart();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * The content ad is loaded again here because the base class calls this hook after a delay,
     * and onCreate has already made one attempt.
     */
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout bannerAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, bannerAdLayout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onStop() {
        super.onStop();
    }


    /**
     * Looks the index up in the photo_files array, which is separate from the photo_index_files
     * array the adapter shows, so one adapter position indexes both arrays. An empty entry gives
     * "", which every caller treats as no image, and an index outside the array throws.
     */
    private String getPhotoPath(int index) {
        String photoPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery127002_photo_files);
        if (!"".equals(photoFiles[index])) {
            photoPath = "Gallery127002/gallery_740244_702704_127002/" + photoFiles[index];
        }
        return photoPath;
    }


    private Uri prepareWallpaperUri(int index, boolean putWallpaper) {

        String wallpaperName = "wallpaper";
        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            Uri resourceUri = Uri.parse(photoPath);
            if (resourceUri != null) {
                String fileName = resourceUri.getLastPathSegment();
                // The extension is taken from the last dot onward, so "a.b.jpg" gives ".jpg"; a
                // name with no dot makes lastIndexOf return -1 and substring throw.
                String extension = fileName.substring(fileName.lastIndexOf("."));
                wallpaperName = fileName;
                // When putWallpaper is true the copy is named "wallpaper" plus the asset's
                // extension, so "x.png" becomes wallpaper.png; otherwise it keeps the asset's own
                // file name.
                if (putWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        wallpaperName = "wallpaper";
                    } else {
                        wallpaperName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        wallpaperName = "image";
                        extension = ".jpg";
                    }

                }
                // Get wallpaper location
                final File picturesFolder;
                // Both branches end in the same subfolder; API 8 and later use the platform's
                // public Pictures directory, and older versions build a Pictures path under the
                // external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "BTS Wallpapers");
                } else {
                    picturesFolder = new File((Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator +
                            "BTS Wallpapers"));
                }
                if (!picturesFolder.exists()) {
                    picturesFolder.mkdirs();
                }

                Uri uri = null;
                File file = null;

                String wallpaperLocationStr = picturesFolder.getAbsolutePath();
                if (wallpaperLocationStr != null) {
                    // Never overwrites an earlier copy; each call takes the next free numbered
                    // name in the folder.
                    wallpaperLocationStr = uniqueFilePath(wallpaperLocationStr,
                            wallpaperName,
                            extension);
                }
                if (wallpaperLocationStr != null) {
                    uri = Uri.parse(wallpaperLocationStr);
                    if (uri != null) {
                        file = new File(uri.getPath());
                    }
                }

                if (file != null) {
                    try {
                        // openFd works only on assets stored uncompressed in the package, since it
                        // needs a file descriptor onto the raw bytes.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath),
                                file);
                        // The scan broadcast lets the media store index the copy; setAsWallpaper
                        // then queries it by path and inserts a row itself if none is found yet.
                        Intent request = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(request);
                        return uri;
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so setAsWallpaper finds no file to offer.
                        file.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return uri;
                    }
                }
                return uri;
            }
        }
        return null;
    }

    private static String uniqueFilePath(final String basePath, final String baseName,
                                         final String extension)
    {
        String candidateName = baseName + extension;
        File candidateFile = new File(basePath, candidateName);
        int suffix = 0;
        while (candidateFile.exists())
        {
            suffix++;
            candidateName = baseName + suffix + extension;
            candidateFile = new File(basePath, candidateName);
        }

        // The separator is added by hand because basePath is an absolute path without a trailing
        // slash.
        return "file://" + basePath + File.separator + candidateName;
    }

    /**
     * Streams the asset into destination, creating or truncating the file. Any read, write or
     * close failure is logged and rethrown so the caller can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor,
                                        File destination) throws IOException
    {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try
        {
            // Chunks of 8192 bytes; read returns -1 only at end of stream, and a count of 0 just
            // writes nothing.
            final byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destination));
            int len;
            while ((len = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, len);
            }

        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Rethrown after logging so prepareWallpaperUri's catch runs and removes the file.
            throw(e);
        }
        finally {
            try
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }
                if (outputStream != null)
                {
                    outputStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw(e);
            }
        }
    }

    /**
     * Does nothing unless wallpaper support is on. Before API 9, unless WallpaperHelper asks for a
     * chooser, it writes the asset straight to WallpaperManager. Otherwise it copies the asset to
     * storage, gets a MediaStore content Uri for the copy and offers an ACTION_ATTACH_DATA
     * chooser, falling back when no app can handle that intent.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.alwaysUseChooser()) {
                // Set the wallpaper directly without a chooser
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        // Raised before the call so the ACTION_WALLPAPER_CHANGED broadcast that
                        // setStream triggers finds it set; the catch lowers it again.
                        wallpaperSetPending = true;
                        final InputStream inputStream =
                                getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            // Closed in finally so the asset stream is released even when
                            // setStream throws.
                            inputStream.close();
                        }
                        this.getActivityTitleForAnalytics();
                    } catch (final IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return;
            }
            String photoPath = getPhotoPath(index);

            if (wallpaperEnabled) {
                if (photoPath != "") {
                    // wallpaperEnabled is true here, so the copy is always named wallpaper,
                    // wallpaper1 and so on.
                    Uri targetUri = prepareWallpaperUri(index, wallpaperEnabled);
                    File file = new File(targetUri.getPath());
                    String filePath = file.getAbsolutePath();
                    // Finds the media row whose DATA column equals the copy's absolute path, so a
                    // scan that has already finished gives that row's id.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[]{filePath}, null);
                    Uri contentUri = null;
                    if (cursor != null && cursor.moveToFirst()) {
                        int wallpaperId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(wallpaperId));
                    } else {

                        // With no row yet, a row is inserted by hand only if the copy is on disk;
                        // a failed copy was deleted, so contentUri stays null and no chooser is
                        // shown.
                        if (file.exists()) {
                            ContentValues mediaValues = new ContentValues();
                            mediaValues.put(MediaStore.MediaColumns.DATA, filePath);
                            contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaValues);
                        }
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (contentUri != null) {

                        // ACTION_ATTACH_DATA with an image type is what lets apps that can use an
                        // image, such as a wallpaper setter, appear in the chooser; the mimeType
                        // extra repeats the type for receivers that read it there.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(contentUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // The read and write grants let the chosen app open the content Uri
                        // without holding storage permission itself.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        this.getActivityTitleForAnalytics();
                        try {
                            startActivity(chooserIntent);
                        } catch (ActivityNotFoundException exception) {
                            // When no app takes the chooser intent, WallpaperHelper's own handler
                            // runs if one exists; otherwise the asset is written straight to
                            // WallpaperManager as in the pre-API 9 branch.
                            if (WallpaperHelper.hasFallbackHandler()) {
                                WallpaperHelper.runFallbackHandler(this);

                            } else {
                                try {
                                    if (photoPath != "") {

                                        try {
                                            wallpaperSetPending = true;
                                            final InputStream inputStream =
                                                    getResources().getAssets().open(photoPath);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(inputStream);
                                            } finally {
                                                inputStream.close();
                                            }

                                            this.getActivityTitleForAnalytics();
                                        } catch (final IOException e) {
                                            wallpaperSetPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }

                                } catch (NullPointerException e) {

                                }
                            }
                        }
                    }
                }
            }
        }
    }


    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public final void onItemClick(int index) {
        try {
            Class c = Class.forName(
                    "com.prirolio.btswallpapers.bangtanboys.Gallery127002_Content");

            Intent intent = new Intent(this, c);

            // CLEAR_TOP reuses an existing detail screen in the task instead of stacking a second
            // one on top of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the position from the index_position extra.
            intent.putExtra("index_position", index);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {

        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handles choices from the menu that PhotoViewHolder builds, where the group id picks the
     * action (1 wallpaper, 3 share) and the item id is the adapter position. It returns true once
     * the choice is handled here.
     */
    public boolean onContextItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // getAdapterPosition gives NO_POSITION (-1) for a holder that has no position, so such an
        // item is passed to the superclass instead.
        if (itemId != RecyclerView.NO_POSITION) {
            Intent chooserIntent = null;
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        this.permissionRequestCode = 2;
                        pendingItemId = itemId;
                        // With WRITE_EXTERNAL_STORAGE already granted the wallpaper is set at
                        // once; otherwise a request is made, and onRequestPermissionsResult later
                        // uses pendingItemId.
                        if (ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED) {

                            setAsWallpaper(pendingItemId);
                        } else {
                            // After an earlier refusal, the explanation is shown first and the
                            // request is sent only if the user taps OK; Cancel ends the flow with
                            // nothing set.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                final String explanation = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener =
                                        new DialogInterface.OnClickListener()
                                        {
                                            public final void onClick(DialogInterface dialog,
                                                                      int which)
                                            {
                                                switch (which)
                                                {
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        ActivityCompat.requestPermissions(
                                                                Gallery127002.this,
                                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                permissionRequestCode);
                                                        break;

                                                    case DialogInterface.BUTTON_NEUTRAL:
                                                    case DialogInterface.BUTTON_NEGATIVE:
                                                    default:
                                                        break;
                                                }
                                            }
                                        };
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(explanation)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                // The literal 2 must keep matching the case 2 branch of
                                // onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                            // Returns true at once because the request is still open; the result
                            // arrives later through the permission callback.
                            return true;
                        }
                    }
                    break;
                case 2:

                    break;
                case 3:
                    if (shareEnabled) {
                        if (shareEnabled) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String photoPath = getPhotoPath(itemId);
                            if (photoPath != "") {
                                // The asset is shared by reference, not copied: the Uri is the
                                // provider authority plus the asset path, for example
                                // ".../FileAssetProvider/Gallery127002/gallery_740244_702704_127002/x.jpg".
                                intent.putExtra(Intent.EXTRA_STREAM,
                                        Uri.parse("content://com.prirolio.btswallpapers.bangtanboys.provider.FileAssetProvider/"
                                                + photoPath));
                                chooserIntent = Intent.createChooser(intent, getString(R.string.share_using));
                            }

                        } else {
                            return true;
                        }

                        // An empty photo path leaves chooserIntent null, so nothing starts and the
                        // method still returns true at the end.
                        if (chooserIntent != null) {
                            startActivity(chooserIntent);
                            return true;
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }


        return true;
    }


    public void onRequestPermissionsResult(int requestCode, String[] grantedPermissions,
                                           int[] grantResults) {

        // Only code 2, the storage request made for a wallpaper, is handled here; other codes go
        // to the superclass.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result
                // arrays are empty.
                if ((grantResults.length > 0) &&
                        (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setAsWallpaper(pendingItemId);
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, grantedPermissions, grantResults);
            }
        }

    }
    // The adapter class
    public static final class PhotoAdapter extends RecyclerView.Adapter  {

        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        String[] photoFiles;
        /**
         * The grid lists the photo_index_files array, while actions on a position use photo_files
         * through getPhotoPath.
         */
        int photoIndexRes = R.array.Gallery127002_photo_index_files;
        Resources resources;
        private int thumbnailSize;
        private ItemClickListener clickListener;

        /**
         * Wraps one grid cell: it forwards taps as adapter positions to the listener and builds
         * the wallpaper and share context menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener clickListener = null;

            public PhotoViewHolder(View v, int thumbnailSize, ItemClickListener listener) {
                super(v);
                this.clickListener = listener;
                v.setOnClickListener(this);
                // The long-press menu is attached only when at least one of its actions is
                // enabled, so cells with nothing to offer get no menu.
                if (wallpaperEnabled || shareEnabled) {
                    v.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = v.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces a square thumbnail of the size onCreate worked out, whatever the
                    // inflated layout says.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(
                            thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id, and onContextItemSelected reads it
                // back with getItemId.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The group ids 1 and 3 must match the cases in onContextItemSelected.
                    menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(3, index, 0, R.string.photo_context_menu_share);
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.clickListener != null) {
                    // The position is read when the tap happens, not when the holder is bound, so
                    // it follows item moves; it can be NO_POSITION during layout changes.
                    int index = getAdapterPosition();
                    this.clickListener.onItemClick(index);
                }
            }
        }

        // Constructor
        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
            // Reads the list of index image names once; the count and order stay fixed for the
            // adapter's life.
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            this.photoFiles = resources.getStringArray(this.photoIndexRes);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = listener;
        }


        @Override
        public final int getItemCount() {
            // The number of rows is exactly the length of the photo_index_files array, and an
            // empty array shows an empty grid.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolderView, int index) {

            PhotoViewHolder viewHolder = (PhotoViewHolder) viewHolderView;
            // Binding is skipped when the inflated layout has no thumbnail view.
            if ((viewHolder != null) && (viewHolder.thumbnail != null)) {
                ImageLoadCallback imageLoadCallback = null;

                String source = "Gallery127002/gallery_740244_702704_127002/" + photoFiles[index];


                imageLoadCallback = new ImageLoadCallback(viewHolder.thumbnail, source);
                // The view is tagged with its asset path before the load, and the tag is cleared
                // when the cache hands back a drawable at once, so a recycled cell is marked with
                // the image it last asked for.
                viewHolder.thumbnail.setTag(source);

                // A non-null result is used right away; otherwise the image is left to
                // imageLoadCallback, which holds this view and source.
                BitmapDrawable thumbnailDrawable = imageCache.loadDrawable(source, imageLoadCallback);
                if (thumbnailDrawable != null) {
                    viewHolder.thumbnail.setImageDrawable(thumbnailDrawable);
                    viewHolder.thumbnail.setTag(null);
                }

            }
        }


        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder gets the adapter's thumbnail size and listener, so every cell has the
            // same square size and tap handling.
            View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(photoView, thumbnailSize, clickListener);
        }

    }


}
