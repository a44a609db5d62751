package com.ixlerel.dev22180.app145863;

import android.os.Build;

public final class DeviceCapabilities
{
    /**
     * True only where the platform cannot set a wallpaper: WallpaperManager came with API 5.
     */
    public static boolean isWallpaperUnsupported()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
