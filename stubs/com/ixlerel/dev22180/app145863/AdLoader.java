/*
 * Stand-in for the app's ad service, which is not rebuilt here: it loads no ad and leaves the
 * screen's ad container empty and hidden.
 */
package com.ixlerel.dev22180.app145863;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader
{
    public static void loadAd(Activity activity, LinearLayout adContainer)
    {
        loadAd(activity, adContainer, AdSettings.Placement.CONTENT);
    }

    public static void loadAd(Activity activity, LinearLayout adContainer, AdSettings.Placement placement)
    {
        if (adContainer != null)
        {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }
    }
}
