/*
 * Hands PhotoContentActivity this gallery's photo_files array, asset folder and title for its
 * detail screen.
 */
package com.prirolio.btswallpapers.bangtanboys;

public class Gallery126999_Content extends PhotoContentActivity {

    public Gallery126999_Content() {
        super(R.array.Gallery126999_photo_files, "Gallery126999/gallery_740244_702704_126999/",
                R.string.Gallery126999_activity_title);
    }
}
