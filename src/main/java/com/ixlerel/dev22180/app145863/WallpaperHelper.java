package com.ixlerel.dev22180.app145863;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper
{
    /**
     * Whether the "Set as" chooser is used before Gingerbread too. Old releases set the asset
     * stream directly.
     */
    public static boolean supportsChooser()
    {
        return false;
    }

    /**
     * Whether launchFallback is used when no app takes the chooser. The app knows no such
     * fallback, so the screens set the asset stream directly.
     */
    public static boolean hasFallback()
    {
        return false;
    }

    public static void launchFallback(Activity activity)
    {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
