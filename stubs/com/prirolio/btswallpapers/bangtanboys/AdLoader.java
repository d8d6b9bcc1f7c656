/*
 * Stand-in for the ad network, which is not part of this build. It serves no ad: the screens'
 * ad area stays empty.
 */
package com.prirolio.btswallpapers.bangtanboys;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {

    private AdLoader() {
    }

    public static void loadContentAd(Activity activity, LinearLayout adLayout) {
    }
}
