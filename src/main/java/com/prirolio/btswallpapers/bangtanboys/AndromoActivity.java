package com.prirolio.btswallpapers.bangtanboys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens. onCreate lays out the subclass through setContentView() and, when
 * isToolbarEnabled(), makes its toolbar the action bar, with the Up arrow on a detail screen or
 * where the parent screen is reachable.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isDetailActivity() || isParentReachable());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // A detail screen returns to the screen below it. Other screens start their parent, and
        // CLEAR_TOP drops whatever stood above the parent.
        if (isDetailActivity()) {
            finish();
            return true;
        }
        Class<?> parent = ParentNavigator.findParent(this);
        if (parent != null) {
            Intent intent = new Intent(this, parent);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityLauncher.launch(this, intent);
        }
        return true;
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    /**
     * Called by the ad service once a deferred load may go ahead.
     */
    public void onDelayedAdLoad() {
    }

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    public static class ParentNavigator {

        /**
         * Up leads to the parent only under the named theme, the one the app's resources give, and
         * only when one of the parent classes loads.
         */
        public boolean isReachable(AndromoActivity activity, String theme) {
            return theme.equals(activity.getString(R.string.app_theme)) && findParent(activity) != null;
        }

        static Class<?> findParent(AndromoActivity activity) {
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    return Class.forName(className);
                } catch (ClassNotFoundException e) {
                    // The next name is tried.
                }
            }
            return null;
        }
    }
}
