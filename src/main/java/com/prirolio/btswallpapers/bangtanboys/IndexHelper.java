package com.prirolio.btswallpapers.bangtanboys;

import android.app.Activity;

public final class IndexHelper {

    private IndexHelper() {
    }

    /**
     * The "index_position" extra of the Intent that started the activity, 0 without one.
     */
    public static int getIndex(Activity activity) {
        return activity.getIntent().getIntExtra("index_position", 0);
    }
}
