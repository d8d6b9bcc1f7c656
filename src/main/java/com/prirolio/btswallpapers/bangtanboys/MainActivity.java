/*
 * Builds the launcher list in code, with no layout: one row per title. A tap starts the gallery
 * activity at the same position, without extras.
 */
package com.prirolio.btswallpapers.bangtanboys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher screen: lists the galleries by title and opens the one chosen.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * GALLERIES and TITLES are parallel, so entry i of each belongs to the same gallery. The row
     * count comes from TITLES, so GALLERIES needs an entry at every title position.
     */
    private static final Class<?>[] GALLERIES = {
            Gallery126996.class, Gallery126999.class, Gallery127001.class, Gallery127002.class};
    private static final int[] TITLES = {
            R.string.Gallery126996_activity_title, R.string.Gallery126999_activity_title,
            R.string.Gallery127001_activity_title, R.string.Gallery127002_activity_title};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        // The bare ListView becomes the whole content view, which is how tests find it as the
        // first child of android.R.id.content.
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityLauncher.launch(MainActivity.this, new Intent(MainActivity.this, GALLERIES[position]));
            }
        });
        setContentView(list);
    }
}
