/*
 * Shows one photo of a gallery, chosen by the launching Intent's index, under the gallery's title.
 * onCreate builds the asset path and asks ImageCache for it, then either sets a cached drawable at
 * once or leaves it to the callback. As a detail screen, Up finishes it rather than starting a
 * parent.
 */
package com.prirolio.btswallpapers.bangtanboys;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * A gallery's detail screen: the photo at the "index_position" extra, under the gallery's title.
 * Each gallery's _Content class names its photo_files array, asset folder and title.
 */
public abstract class PhotoContentActivity extends AndromoActivity {
    private final int photoFilesRes;
    private final String assetFolder;
    private final int titleRes;

    protected PhotoContentActivity(int photoFilesRes, String assetFolder, int titleRes) {
        this.photoFilesRes = photoFilesRes;
        this.assetFolder = assetFolder;
        this.titleRes = titleRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Lays out photo_content_main and installs the toolbar, which the lines below rely on.
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleRes);
        ImageView photo = findViewById(R.id.photo);
        // Folder plus the array entry at the index, which defaults to 0; an index past the array's
        // end throws.
        String photoPath = assetFolder + getResources().getStringArray(photoFilesRes)[IndexHelper.getIndex(this)];
        // The tag marks the path the view waits for, and ImageLoadCallback draws only while it
        // still matches.
        photo.setTag(photoPath);
        BitmapDrawable drawable = ImageCache.getInstance(this).loadDrawable(photoPath, new ImageLoadCallback(photo, photoPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleRes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }
}
