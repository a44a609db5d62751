package com.ixlerel.dev22180.app145863;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of the app's screens: applies the detail style to viewer screens, sets the screen's own
 * layout, shows the Up arrow where a parent can be reached and sets the action bar's title.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        if (isDetailActivity())
        {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isToolbarEnabled() && isParentReachable())
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // The parent screen is the one beneath on the back stack.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId)
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setTitle(titleResId);
        }
    }

    protected int getDetailOverridesResId()
    {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Called when an ad is to be loaded after the screen was created; screens extend it.
     */
    public void onDelayedAdLoad()
    {
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    public static class ActivityParentHelper
    {
        /**
         * A screen has a parent to go up to unless it is itself one of the top-level screens
         * that getParentClassNamesArray lists.
         */
        public boolean isParentReachable(AndromoActivity activity, String navigationStyle)
        {
            return !Arrays.asList(activity.getParentClassNamesArray()).contains(activity.getClass().getName());
        }
    }
}
