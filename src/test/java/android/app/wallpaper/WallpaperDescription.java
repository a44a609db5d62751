package android.app.wallpaper;

/**
 * Robolectric's WallpaperManager shadow names this class, which SDK 35 lacks; an empty one lets
 * WallpaperManager.getInstance work in the tests.
 */
public class WallpaperDescription
{
}
