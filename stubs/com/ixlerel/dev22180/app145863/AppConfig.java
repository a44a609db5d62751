/*
 * Stand-in for the app's ad configuration, part of the ad service stand-in: it has no ad slot,
 * since the stand-in serves no ads.
 */
package com.ixlerel.dev22180.app145863;

import android.content.Context;

public final class AppConfig
{
    public static int getAdSlotId(Context context)
    {
        return -1;
    }
}
