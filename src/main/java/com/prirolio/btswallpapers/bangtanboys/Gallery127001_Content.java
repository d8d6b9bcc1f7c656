/*
 * Binds PhotoContentActivity to this gallery's photo_files array, asset folder and title to show
 * one photo.
 */
package com.prirolio.btswallpapers.bangtanboys;

public class Gallery127001_Content extends PhotoContentActivity {

    public Gallery127001_Content() {
        super(R.array.Gallery127001_photo_files, "Gallery127001/gallery_740244_702704_127001/",
                R.string.Gallery127001_activity_title);
    }
}
