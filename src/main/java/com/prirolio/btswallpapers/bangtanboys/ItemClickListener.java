package com.prirolio.btswallpapers.bangtanboys;

/**
 * Told by a gallery's view holder which adapter position was tapped.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
