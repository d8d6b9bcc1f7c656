/*
 * Gives PhotoContentActivity this gallery's photo_files array, asset folder and title, so it shows
 * one photo.
 */
package com.prirolio.btswallpapers.bangtanboys;

public class Gallery127002_Content extends PhotoContentActivity {

    public Gallery127002_Content() {
        super(R.array.Gallery127002_photo_files, "Gallery127002/gallery_740244_702704_127002/",
                R.string.Gallery127002_activity_title);
    }
}
