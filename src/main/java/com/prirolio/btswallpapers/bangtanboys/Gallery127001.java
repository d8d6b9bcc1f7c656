/*
 * Shows the bundled gallery photos as a grid of square thumbnails. A tap opens a detail screen for
 * that position, and a long press offers "set as wallpaper" and "share" context-menu actions. The
 * menu item id carries the adapter position. onContextItemSelected checks the storage permission
 * and keeps that position in pendingPosition while the request is answered asynchronously.
 * setWallpaper then copies the asset into the public Pictures folder, resolves or creates a
 * MediaStore row, and hands it to a "set as" chooser. wallpaperPending is shared with
 * WallpaperChangeReceiver, which is registered in onCreate and unregistered in onDestroy, so a
 * success toast appears only for wallpapers this screen set directly.
 */
package com.prirolio.btswallpapers.bangtanboys;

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
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public class Gallery127001 extends AndromoActivity implements ItemClickListener 
{
    PhotoAdapter adapter;
    /**
     * -1 means "not yet known"; onCreate replaces it with the index supplied by IndexHelper.
     */
    int galleryIndex = -1;
    private int lastSelected = -1;
    /**
     * Static so the static nested PhotoViewHolder can read it when deciding which context-menu
     * entries to add.
     */
    private static boolean shareEnabled = true;

    /**
     * Evaluated once, when the class is loaded, so a later change in WallpaperSupport is not seen
     * by this screen.
     */
    private static boolean wallpaperEnabled = ! WallpaperSupport.isDisabled();
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared either by
     * WallpaperChangeReceiver after it toasts or by the IOException handler, so the toast is not
     * shown for unrelated wallpaper changes.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();

    /**
     * Shared by every instance; isParentReachable asks it whether the parent screen can be
     * navigated to.
     */
    private static AndromoActivity.ParentNavigator parentNavigator = new AndromoActivity.ParentNavigator();

    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    
    /**
     * Side length in pixels of each square thumbnail, recomputed in onCreate so that columnCount
     * columns exactly span the display width.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    private int layoutType = 1;  //  0=linear list, 1=grid (uses columnCount)

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        // Registration here is paired with unregisterReceiver in onDestroy; it happens before any
        // wallpaper action is possible so the change broadcast cannot be missed.
        IntentFilter wpFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangedReceiver, wpFilter);

        if (galleryIndex == -1)
        {
            galleryIndex = IndexHelper.getIndex(this);
        }

        setToolbarTitle(R.string.Gallery127001_activity_title);

        // Initialize recycler view
        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null)
        {
            // The deprecated Display width and height give the current orientation's size in
            // pixels, which drives the column arithmetic below.
            android.view.Display display = ((android.view.WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            // Uses a third of the shorter side as the first column width. For a 1080x1920 screen:
            // min(360, 640) = 360 and 1080 / 360 = 3 columns.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            
            // Rounds the column count up when the width does not divide evenly. For 1000x1800:
            // min(333, 600) = 333, 1000 / 333 = 3, and 3 < 3.003, so 4 columns are used.
            if (columnCount < ((double) display.getWidth()) / columnWidth)
            {
                columnCount = columnCount + 1;
            }
            
            // With the rounded count, the width shrinks to fill the row exactly. For the 1000px
            // example this gives 1000 / 4 = 250px per thumbnail.
            columnWidth = display.getWidth() / columnCount;   // compute with columnCount

            // improve scrolling
            recyclerView.setHasFixedSize(true);

            // layoutType is fixed at 1, so the grid branch is the one taken; the linear branches
            // ignore columnCount.
            switch (layoutType)
            {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);

                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // columnWidth becomes the adapter's thumbnail size, and this activity is the click
            // listener that receives onItemClick.
            adapter = new PhotoAdapter(this, columnWidth, this);

            // Add border decorations to grid layout
            if (layoutType == 1)
            {
                // Spacing is added only for the grid layout; 4.0F is passed as the gap size.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // Loads the content ad into its container on creation; onDelayedAdLoad repeats the same
        // load when the base activity triggers a delayed ad.
        LinearLayout innerLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, innerLayout);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();

        LinearLayout innerLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadContentAd(this, innerLayout);
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Must be balanced with the registerReceiver in onCreate, otherwise the framework reports
        // a leaked receiver.
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    protected void setContentView()
    {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    private Uri copyPhotoToPictures(int fileIndex, boolean generateNewFile)
    {
        Uri uriImage = null;
        File picturesFile = null;

        String photoFile = getPhotoPath(fileIndex);

        if (photoFile != "")
        {
            Uri uri = Uri.parse(photoFile);

            if (uri != null)
            {
                String baseName = uri.getLastPathSegment();  // file name not including directories
                // The suffix keeps the dot, so "photo.jpg" yields ".jpg".
                String suffix = baseName.substring(baseName.lastIndexOf("."));

                if (generateNewFile)  // use generic name
                {
                    if (baseName != null && !"".equals(baseName))
                    {
                        suffix = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    }
                    else
                    {
                        baseName = "wallpaper";
                        suffix = ".jpg";
                    }
                }
                else  // use original file name
                {
                    if (baseName == null || "".equals(baseName))
                    {
                        baseName = "image";
                        suffix = ".jpg";
                    }
                }

                File baseDirectory = null;

                // Before API 8 there is no public Pictures directory call, so the same folder is
                // built by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    baseDirectory = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), File.separator + "BTS Wallpapers");
                }
                else
                {
                    baseDirectory = new File(android.os.Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "BTS Wallpapers");
                }

                // mkdirs also creates any missing parents; its result is not checked, and a failed
                // copy is handled in the catch below.
                if (!baseDirectory.exists())
                {
                    baseDirectory.mkdirs();
                }

                String uniqueUri = baseDirectory.getAbsolutePath();

                if (uniqueUri != null)
                {
                    uniqueUri = buildUniqueFileUri(uniqueUri, baseName, suffix);
                }

                if (uniqueUri != null)
                {
                    uriImage = Uri.parse(uniqueUri);

                    if (uriImage != null)
                    {
                        picturesFile = new File(uriImage.getPath());
                    }
                }

                if (picturesFile != null)
                {
                    try
                    {
                        // Copy asset to storage location
                        copyStream(getResources().getAssets().openFd(photoFile), picturesFile);

                        // Notify OS of addition of file to Pictures
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriImage));
                    }
                    catch (IOException ioe)
                    {
                        // The Uri is still returned after this failure; setWallpaper inserts a
                        // MediaStore row only when the file still exists.
                        ioe.printStackTrace();

                        // Drop a partial copy, so that no truncated file is offered as the wallpaper
                        picturesFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return uriImage;
    }

    private static String buildUniqueFileUri(String baseDirectory, String baseName, String suffix)
    {
        int count = 0;
        String fileName = baseName + suffix;
        File file = new File(baseDirectory, fileName);

        while (file.exists())
        {
            // Pre-increment means the first retry is numbered 1. With "wallpaper.jpg" and
            // "wallpaper1.jpg" present, the loop ends at "wallpaper2.jpg".
            fileName = baseName + ++count + suffix;
            file = new File(baseDirectory, fileName);
        }

        return "file://" + baseDirectory + File.separator + fileName;
    }

    /**
     * Streams the asset's bytes into destFile, overwriting it, logs any IOException, and rethrows
     * it to the caller so that copyPhotoToPictures can delete the partial copy.
     */
    private static void copyStream(AssetFileDescriptor afd, File destFile) throws IOException
    {
        InputStream is = null;
        OutputStream os = null;

        try
        {
            // 8 KB chunks; the loop writes only the bytes actually read, so the last partial chunk
            // is copied exactly.
            byte[] buffer = new byte[8192];
            int length;

            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(destFile));

            while ((length = is.read(buffer)) != -1)
            {
                os.write(buffer, 0, length);
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            throw ioe;
        }
        finally
        {
            // Closing the buffered output also flushes its last buffered bytes to the file, so a
            // close failure is rethrown like a copy failure.
            try
            {
                if (is != null)
                {
                    is.close();
                }

                if (os != null)
                {
                    os.close();
                }
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
                throw ioe;
            }
        }
    }

    // Utility method to construct the proper full photo path from an index value
    private String getPhotoPath(int index)
    {
        String fullName = "";

        // Indexed by the same position the adapter uses for its thumbnail array, so both resource
        // arrays must list photos in the same order; an empty entry gives "", which callers treat
        // as "no photo".
        String[] photos = getResources().getStringArray(R.array.Gallery127001_photo_files);

        if (!"".equals(photos[index]))
        {
            fullName = "Gallery127001/gallery_740244_702704_127001/" + photos[index];
        }

        return fullName;
    }
    
    /**
     * Position stored before a permission request so that onRequestPermissionsResult can act on it
     * once the user answers.
     */
    private int pendingPosition;
    
    /**
     * Used as the request code for the rationale-dialog request; it is set to 2, the same code as
     * the direct request, so both paths end in the case 2 branch below.
     */
    int pendingPermissionAction;
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
    {
        // Code 2 is the storage-permission request made for a wallpaper action; all other codes go
        // to the base activity.
        switch (requestCode) 
        {
          case 2: 
          {
              // An empty grantResults array means the request was cancelled, and a denial does
              // nothing, so in those cases the wallpaper is not set.
              if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
              {
                  setWallpaper(pendingPosition);
              }
              
              break;
          }
          default:
          {
              super.onRequestPermissionsResult(requestCode, permissions, grantResults);
          
              break;
          }
        }
    }
    
    /**
     * Context-menu group ids: the group selects the action, while the item id is the adapter
     * position of the pressed thumbnail.
     */
    private static final int MENU_WALLPAPER = 1;
    private static final int MENU_SHARE = 3;


    /**
     * Handles the long-press menu. The wallpaper action first makes sure the storage permission is
     * granted, possibly via a rationale dialog, and the share action sends the asset through the
     * app's content provider. Every handled group reports true so the menu event stops here.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean processed = false;

        final int itemId = item.getItemId();

        // A holder that is no longer bound reports NO_POSITION; skipping it keeps getPhotoPath
        // from indexing the array with -1.
        if (itemId != RecyclerView.NO_POSITION)
        {
            switch (item.getGroupId())
            {
                case MENU_WALLPAPER:
                {
                    if (wallpaperEnabled)
                    {
                        // Both values are written before any request so that the asynchronous
                        // permission callback knows which photo was chosen.
                        pendingPermissionAction = 2; 
                        pendingPosition = itemId;   
                        
                        boolean permitted = true;
                        
                        // Writing the copy into the public Pictures folder needs this permission;
                        // when it is already granted, the wallpaper is set immediately.
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) 
                        {
                            permitted = false;
                            
                            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) 
                            {
                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                String message = getString(R.string.file_save_permission_request);
                                
                                // Only the OK button requests the permission; Cancel reaches this
                                // listener too but matches no case, so the dialog just closes and
                                // nothing is set.
                                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() 
                                {
                                    public void onClick(DialogInterface dialog, int which) 
                                    {
                                        switch (which)
                                        {
                                          case DialogInterface.BUTTON_POSITIVE:
                                          {
                                              android.support.v4.app.ActivityCompat.requestPermissions(Gallery127001.this,
                                                      new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                      pendingPermissionAction);
                                          }
                                        }
                                    }
                                };
                                
                              // Built with the activity context so the dialog belongs to this
                              // screen; show() returns at once and the answer arrives through
                              // clickListener.
                              final android.support.v7.app.AlertDialog dialogBox = new android.support.v7.app.AlertDialog.Builder(Gallery127001.this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).create();
             
                              dialogBox.show();
                            }
                            else 
                            {
                                // No explanation needed, we can request the permission.
                
                                android.support.v4.app.ActivityCompat.requestPermissions(this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                
                                // Callback method onRequestPermissionResult is called with result
                                
                            }
                        }
                        else
                        {
                            // Permission already granted: no callback will follow, so the action
                            // runs here.
                            setWallpaper(pendingPosition);
                        }
                    }

                    processed = true;

                    break;
                }

                // Group 2 is accepted and reported as handled without any action.
                case 2:
                {
                    processed = true;

                    break;
                }

                case MENU_SHARE:
                {
                    if (shareEnabled)
                    {
                        Intent shareIntent = null;
                        
                        if (shareEnabled)
                        {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                
                            // The item id is the position, so this resolves the same asset path
                            // that setWallpaper would copy.
                            String photoFile = getPhotoPath(itemId);
                            
                            if (photoFile != "")
                            {   
                                // File content
                    
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.prirolio.btswallpapers.bangtanboys.provider.FileAssetProvider/" + photoFile));
                                
                                // The stream URI is the provider authority followed by the
                                // asset-relative path; the MIME type is fixed to image/jpeg
                                // whatever the file's extension.
                                shareIntent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                            }
                            else
                            {
                                shareIntent = null;
                            }
                        }
                        
                        if (shareIntent != null)
                        {
                            startActivity(shareIntent);
                        }
                    }

                    processed = true;

                    break;
                }

                default:
                {
                    // Any other group, such as one added by the base activity, is passed on
                    // unchanged.
                    processed = super.onContextItemSelected(item);
                    
                    break;
                }
            }
        }
        else
        {
            processed = super.onContextItemSelected(item);
        }

        return processed;
    }


    /**
     * Sets the photo at position as wallpaper. On API 9+ (or when WallpaperHelper forces it) the
     * photo is copied to Pictures, matched to or registered as a MediaStore image, and offered to
     * a "set as" chooser. If no app handles that, a fallback handler or WallpaperManager is used.
     * Older devices go straight to WallpaperManager, reading from assets.
     */
    private void setWallpaper(int position)
    {
        if (wallpaperEnabled)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.alwaysUseChooser())  
            {
                if (wallpaperEnabled) 
                {
                    String photoFile = getPhotoPath(position);
                    
                    if (photoFile != "")
                    {
                        
                        // wallpaperEnabled is true inside this branch, so the copy always gets the
                        // generic "wallpaper" name.
                        Uri uri = copyPhotoToPictures(position, wallpaperEnabled);  // copy asset to Pictures and use local file
                        File picturesFile = null;
                        
                        if (uri != null)
                        {
                            picturesFile = new File(uri.getPath());
                        }
                    
                        Uri uriMedia = null;
                        String path = picturesFile.getAbsolutePath();
                        
                        ContentResolver resolver = getContentResolver();
            
                        // Looks for an existing media row whose DATA column equals the copy's
                        // absolute path, so repeated actions reuse the row instead of adding
                        // duplicates.
                        Cursor imageCursor = resolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] { MediaStore.Images.Media._ID },
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[] { path }, null
                        );
            
                        if (imageCursor != null && imageCursor.moveToFirst())
                        {
                            int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            uriMedia = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        else if (picturesFile.exists())
                        {
                            // With no existing row, a new one is inserted that holds only the file
                            // path; the returned content Uri is what the chooser receives.
                            ContentValues values = new ContentValues();
            
                            values.put(MediaStore.Images.Media.DATA, path);

                            uriMedia = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }

                        // The cursor is closed after either branch, so it is released even when no
                        // row matched.
                        if (imageCursor != null)
                        {
                            imageCursor.close();
                        }
            
                        if (uriMedia != null)
                        {
                            // ACTION_ATTACH_DATA with an image type is the "Use as" action that
                            // wallpaper and contact-photo apps answer; the extra repeats the type
                            // for handlers that read it.
                            Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            
                            wallpaperIntent.setDataAndType(uriMedia, "image/*");
                            wallpaperIntent.putExtra("mimeType", "image/*");
            
                            // Grants the receiving app access to the MediaStore Uri for this
                            // launch.
                            wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            
                            wallpaperIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                            // The flag is added to the chooser intent itself, so the chosen app
                            // starts in its own task.
                            wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getActivityTitleForAnalytics();
            
                            Exception ex = null;
            
                            try
                            {
                                startActivity(wallpaperIntent);
                            }
                            catch (ActivityNotFoundException anfe)
                            {
                                ex = anfe;
                            }
            
                            // ex is set only when no activity can handle the chooser; in that case
                            // the wallpaper is set without one.
                            if (ex != null)
                            {
                                // Fall back to setting the wallpaper without a chooser
            
                                if (WallpaperHelper.hasFallbackHandler())
                                {
                                    WallpaperHelper.runFallbackHandler(this);
                                }
                                else
                                {
                                    try
                                    {
                                        if (photoFile != "")
                                        {
                                            try 
                                            {
                                                // Set before setStream so that the
                                                // ACTION_WALLPAPER_CHANGED broadcast caused by this
                                                // call shows the success toast.
                                                wallpaperPending = true;
                                            
                                                InputStream is = getResources().getAssets().open(photoFile);  // read directly from assets
                    
                                                try
                                                {
                                                    WallpaperManager wpm = WallpaperManager.getInstance(this);
                                                    wpm.setStream(is);
                                                }
                                                finally
                                                {
                                                    is.close();
                                                }
                                                
                                                getActivityTitleForAnalytics();
                                            }
                                            catch (IOException ioe)
                                            {
                                                // Clearing the flag keeps a later, unrelated
                                                // wallpaper change from showing a success toast.
                                                wallpaperPending = false;
                                                
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException npe)
                                    {
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else
            {
                // Pre-API 9 path without the chooser: the asset stream is passed straight to
                // WallpaperManager, and no copy or media row is made.
                String photoFile = getPhotoPath(position);
                    
                if (photoFile != "")
                {
                    try 
                    {
                        wallpaperPending = true;
                        
                        InputStream is = getResources().getAssets().open(photoFile);  // read directly from assets
    
                        try
                        {
                            WallpaperManager wpm = WallpaperManager.getInstance(this);
                            wpm.setStream(is);
                        }
                        finally
                        {
                            is.close();
                        }
                        
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException ioe)
                    {
                        wallpaperPending = false;
                        
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable()
    {
        return parentNavigator.isReachable(this, "material");
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery127001_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    /**
     * Opens the detail activity for the tapped thumbnail, passing the position as
     * "index_position". The class is looked up by name, so if it is absent the tap silently does
     * nothing. CLEAR_TOP reuses an existing detail activity further up the back stack instead of
     * stacking another.
     */
    @Override
    public final void onItemClick(int position)
    {
        try
        {
            Class detailClass = Class.forName("com.prirolio.btswallpapers.bangtanboys.Gallery127001_Content");

            Intent intent = new Intent(this, detailClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);

            ActivityLauncher.launch(this, intent);
        }
        catch (ClassNotFoundException cnfe)
        {
        }
    }

    /**
     * Inner, non-static receiver so it can read and clear the activity's wallpaperPending flag; it
     * reacts to every wallpaper change, but toasts only when this screen set the wallpaper
     * directly.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Binds asset thumbnails from the index-file array to square image views. Its positions are
     * the same ones the activity uses for full-size photos, context-menu item ids and detail
     * launches.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        private LayoutInflater inflater = null;
        private ItemClickListener clickListener = null;

        private ImageCache imageCache = null;

        Resources resources = null;

        String[] photoFiles = null;
        private int thumbnailSize = 0;

        /**
         * Thumbnail file names are read from this array, while full-size paths come from a
         * separate array through getPhotoPath, so both are indexed by position.
         */
        int photoIndexArrayRes = R.array.Gallery127001_photo_index_files;

        @Override
        public final int getItemCount()
        {
            // The thumbnail array length decides how many cells the grid shows.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
        {
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;

            if (photoViewHolder != null && photoViewHolder.thumbnail != null)
            {
                // Same asset folder prefix as getPhotoPath, followed by the thumbnail file name.
                String photoFile = "Gallery127001/gallery_740244_702704_127001/" + photoFiles[position];

                ImageLoadCallback imageCallback = new ImageLoadCallback(photoViewHolder.thumbnail, photoFile);

                // The tag records which path this recycled view is now waiting for; a cached hit
                // clears it straight away below.
                photoViewHolder.thumbnail.setTag(photoFile);

                // A non-null result comes straight from the cache and is applied now; on null the
                // view keeps its path tag and imageCallback has been handed to the cache.
                BitmapDrawable image = imageCache.loadDrawable(photoFile, imageCallback);

                if (image != null)
                {
                    photoViewHolder.thumbnail.setImageDrawable(image);
                    photoViewHolder.thumbnail.setTag(null);  // mark as "done"
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

            // Each new holder gets the same thumbnail size and click listener, so every cell is
            // the same square.
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }

        // Constructor
        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener clickListener)
        {
            inflater = LayoutInflater.from(context);

            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();

            // The array is read once here, so the item count stays fixed for this adapter's
            // lifetime.
            photoFiles = resources.getStringArray(photoIndexArrayRes);

            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }


        /**
         * Simple ViewHolder that contains an ImageView
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {

            /**
             * Null when the inflated layout has no view with the thumbnail id; binding skips such
             * holders.
             */
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            public PhotoViewHolder(View view, int thumbnailSize, ItemClickListener clickListener)
            {
                super(view);

                this.clickListener = clickListener;

                view.setOnClickListener(this);

                // The long-press menu is registered only when at least one of its two actions is
                // available, so an empty menu is never shown.
                if (wallpaperEnabled || shareEnabled)
                {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = view.findViewById(R.id.thumbnail);

                if (thumbnail != null)
                {
                    // Sets a thumbnailSize square, the column width worked out in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view)
            {
                if (clickListener != null)
                {
                    // Read at click time rather than stored, because recycling changes which
                    // position a holder shows.
                    final int position = getAdapterPosition();

                    clickListener.onItemClick(position);
                }
            }


            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo)
            {
                // This position becomes each menu item's id, and onContextItemSelected reads it
                // back with getItemId.
                int position = getAdapterPosition();

                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled)
                {
                    // The group id MENU_WALLPAPER or MENU_SHARE is what onContextItemSelected
                    // switches on.
                    contextMenu.add(MENU_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled)
                {
                    contextMenu.add(MENU_SHARE, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
