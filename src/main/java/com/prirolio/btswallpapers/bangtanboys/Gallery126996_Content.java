/*
 * Points PhotoContentActivity at this gallery's photo_files array, asset folder and title, to show
 * one photo.
 */
package com.prirolio.btswallpapers.bangtanboys;

public class Gallery126996_Content extends PhotoContentActivity {

    public Gallery126996_Content() {
        super(R.array.Gallery126996_photo_files, "Gallery126996/gallery_740244_702704_126996/",
                R.string.Gallery126996_activity_title);
    }
}
