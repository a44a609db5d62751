/*
 * Shows a swipeable gallery of photos stored in the app's assets, one fragment per page, with
 * options to toggle captions, share the current photo or set it as wallpaper. The photo list comes
 * from a string-array resource, and getPhotoPath and the pager adapter both prefix its entries
 * with the same asset folder, so a page index is also an array index. Sharing copies the asset
 * into private storage and exposes it through a file provider. Wallpaper either goes straight to
 * WallpaperManager or, after a storage permission check, is exported to public Pictures and handed
 * to a set-as chooser. Caption visibility is one activity-wide flag that is saved across
 * recreation and pushed into live fragments.
 */
package com.ixlerel.dev22180.app145863;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1599286920_d1f5da5bca_Content extends AndromoActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * One helper instance is shared by every instance of this activity; isParentReachable asks it
     * with the "material" key.
     */
    private static AndromoActivity.ActivityParentHelper parentChecker = new AndromoActivity.ActivityParentHelper();

    int lastIndex = -1;
    /**
     * Set to 2 in ensureStoragePermission before the rationale dialog's listener reads it, so the
     * delayed request uses the code that onRequestPermissionsResult matches.
     */
    private int permissionRequestCode;
    /**
     * When true, onCreate jumps to the page given by the index_position intent extra.
     */
    private boolean restorePosition = true;
    /**
     * Wallpaper actions are off where the platform cannot set a wallpaper. This flag gates both
     * menus and both wallpaper paths.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
    /**
     * When false, share is added to neither menu and buildShareIntent returns null.
     */
    private boolean shareEnabled = true;
    /**
     * When false, the captions item is removed from the options menu and a fresh launch starts
     * with captions hidden.
     */
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for wallpaper changes
     * for the whole life of the activity, even while stopped.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Raised just before a direct WallpaperManager write, and cleared on IOException or once the
     * receiver has shown the success toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Single caption state for all pages; new fragments read it in getItem, and live ones are
     * updated through updateFragment and the caption toggle.
     */
    private boolean captionsShown = captionsEnabled;
    /**
     * Shared cache instance handed to every fragment the adapter creates.
     */
    private ImageCache imageCache = null;

    /**
     * Created in onCreate before the pager gets it; its fragmentCache is read by the caption
     * toggle.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;

    @Override
    @SuppressWarnings("deprecation")
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1599286920_d1f5da5bca_activity_title);

        // A saved state without the key defaults to shown, not to captionsEnabled.
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsEnabled;
        }

        imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with the single unregisterReceiver in onDestroy; unregistering a
        // receiver that is not registered throws.
        registerReceiver(wallpaperReceiver, filter);

        // Create an adapter with the fragments we show on the ViewPager
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = this.findViewById(R.id.pager);

        // Converts 16 dp to pixels for the current density, for example 32 px at a density of 2.0,
        // as the gap between neighbouring photos while swiping.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        viewPager.setAdapter(pagerAdapter);
        // From here the page callbacks below keep caption state in step as the user swipes.
        viewPager.setOnPageChangeListener(this);

        if (restorePosition) {
            final Bundle extras = getIntent().getExtras();
            // A missing extra or no extras at all yields -1, which leaves the pager on its first
            // page; passing false jumps without a scroll animation.
            final int position = (extras != null) ? extras.getInt("index_position", -1) : -1;
            if (position != -1) {
                // Set the current position to the index position
                viewPager.setCurrentItem(position, false);
            }
        }

        final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        // The same load runs again in onDelayedAdLoad when the base class asks for it.
        AdLoader.loadAd(this, contentAdLayout, AdSettings.Placement.CONTENT);
    }

    @Override
    protected void setContentView() {
        // The layout must provide the pager and contentAdLayout ids that onCreate looks up.
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1599286920_d1f5da5bca_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    // Photo pages always use the pinned variant of the detail style.
    @Override
    protected int getDetailOverridesResId() {
        // Only the two unpinned styles are remapped; any other style id from the parent passes
        // through unchanged.
        int detailOverridesResId = super.getDetailOverridesResId();
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }
        return detailOverridesResId;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent lookup uses the class names listed in this array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isParentReachable(this, "material");
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onDelayedAdLoad() {
        // Repeats the ad load from onCreate into the same container.
        super.onDelayedAdLoad();

        final LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout, AdSettings.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs after super, matching the register in onCreate exactly once per instance.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // The key "CaptionState" must match the reads in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Reads the flag before delegating to super; onCreate reads the same key, so the value is
        // restored twice with the same result.
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Uri exportPhoto(final int position, final boolean forWallpaper) {
        final String source = getPhotoPath(position);

        // An empty path means the position has no photo.
        if (source == "") {
            return null;
        }

        Uri srcUri = Uri.parse(source);
        if (srcUri == null) {
            return null;
        }

        String name = srcUri.getLastPathSegment();
        // The extension runs from the last dot onward, so "gallery_1/sunset.jpg" gives ".jpg".
        String ext = name.substring(name.lastIndexOf("."));

        // For wallpaper the base name becomes "wallpaper" while the extension is kept, so
        // sunset.png is saved as wallpaper.png, or as wallpaper1.png if that already exists.
        if (forWallpaper) {
            if (name == null || "".equals(name)) {
                name = "wallpaper";
                ext = ".jpg";
            } else {
                ext = name.substring(name.lastIndexOf("."));
                name = "wallpaper";
            }
        } else {
            if (name == null || "".equals(name)) {
                name = "image";
                ext = ".jpg";
            }
        }

        File destDir;
        // On API 8 and above the platform's public Pictures directory is used; older versions
        // build the same location by hand under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    File.separator + "Я люблю тебя - Красивые картинки и открытки");
        } else {
            destDir = new File(
                Environment.getExternalStorageDirectory() +
                    File.separator + "Pictures" +
                    File.separator + "Я люблю тебя - Красивые картинки и открытки");
        }

        if(!destDir.exists()) {
            // The mkdirs result is ignored; if the folder cannot be made, opening the output file
            // throws an IOException, and the catch below then returns null.
            destDir.mkdirs();
        }


        final String dest = buildUniqueFileUrl(destDir.getAbsolutePath(), name, ext);
        Uri resultUri = (dest != null) ? Uri.parse(dest) : null;

        File out = (dest != null)
            ? new File(Uri.parse(dest).getPath()) : null;

        if (out != null) {
            final AssetManager am = getResources().getAssets();
            try {
                // openFd works only for assets stored uncompressed in the package; a compressed
                // asset throws an IOException here, so this method returns null.
                copyAssetToFile(am.openFd(srcUri.toString()), out);
                // The scan makes the new file visible to gallery apps; findOrInsertMediaUri does
                // not wait for it, because it inserts a row itself when none is found.
                final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri);
                sendBroadcast(intent);
            } catch (final IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return resultUri;
    }

    /**
     * Streams the descriptor's bytes into out in 8 KiB chunks and closes both streams in finally;
     * an IOException from reading, writing or closing is logged and rethrown.
     */
    private static void copyAssetToFile(final AssetFileDescriptor afd, final File out) throws IOException {
        InputStream is = null;
        OutputStream os = null;

        try {
            int count;
            byte data[] = new byte[8192];
            is = new BufferedInputStream(afd.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(out));
            // read returns -1 only at end of stream, and each pass writes just the count bytes
            // actually read.
            while ((count = is.read(data)) != -1) {
                os.write(data, 0, count);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;

        } finally {
            try {
                if (is != null) is.close();
                if (os != null) os.close();

            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content Uri. If there is no match and the file exists, it inserts a row with
     * that path and returns the new Uri; otherwise it returns null.
     */
    private static Uri findOrInsertMediaUri(final Context context, final File file) {
        final String path = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            new String[]{MediaStore.MediaColumns._ID},
            MediaStore.MediaColumns.DATA + "=? ",
            new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            // Only the first matching row is used; an id of 42 gives the images collection Uri
            // with "/42" appended.
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();

            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

        }
        // Closes the cursor on the no-match path too, so it is released on both branches.
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.DATA, path);
            return context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } else {
            return null;
        }
    }

    private static String buildUniqueFileUrl(final String dir, final String name, final String ext) {
        String dest = name + ext;
        File f = new File(dir, dest);
        int i = 0;
        while (f.exists()) {
            i++;
            dest = name + i + ext;
            f = new File(dir, dest);
        }
        return "file://" + dir + File.separator + dest;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is the one ensureStoragePermission requests with. On grant, wallpaper is retried
        // for the page showing now, which may differ from the page when the request began. A
        // denial, or the empty result a cancelled request gives, does nothing.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(viewPager.getCurrentItem());
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Runs setAsWallpaper for the current page at once if write access to external storage is
     * already held. Otherwise it requests access, first through a rationale dialog when the
     * platform says one should be shown, and leaves the wallpaper step to
     * onRequestPermissionsResult.
     */
    private void ensureStoragePermission() {
        // fire permission check for accessing external storage
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission

                showPermissionRationale(
                    getString(R.string.file_save_permission_request),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Both dialog buttons share this listener, so only the positive button
                            // leads to a request; cancel drops the wallpaper action.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ActivityCompat.requestPermissions(
                                        Photogallery_1599286920_d1f5da5bca_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                        }
                    });
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2
                );
            }
        } else {
            // we already have the permission, do-stuff
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Both buttons get the same listener, which must check which button was pressed.
     */
    private void showPermissionRationale(final String msg, final DialogInterface.OnClickListener listener) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
            .setMessage(msg)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, listener)
            .create();
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        // Items whose feature flag is off are removed from the inflated menu resource.
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // The share item is added in code rather than from the menu resource, and its icon is
        // shown in the action bar when there is room.
        if (shareEnabled) {
            MenuItem shareMenuItem = menu.add(
                Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();

        switch (itemId) {
            case R.id.captions:
                // Flips the shared flag and animates the change on the visible page. Every other
                // cached fragment is updated without animation, so neighbours already match when
                // swiped in.
                captionsShown = !captionsShown;

                final int index = viewPager.getCurrentItem();
                updateFragment(index, captionsShown, true);

                // Pages whose weak reference was cleared or collected are skipped; they pick up
                // captionsShown when getItem builds them again.
                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    Fragment cached = null;
                    final WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(i);
                    if (ref != null) {
                        cached = ref.get();
                    }
                    final PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
                    if (i != index && fragment != null) {
                        fragment.setCaptionVisible(captionsShown, false);
                    }
                }
                return true;

            case R.id.set_as_wallpaper:
                // Wallpaper always goes through the permission check first.
                ensureStoragePermission();
                return true;

            case R.id.share:
                final Intent shareIntent = createShareChooser(viewPager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
        ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Entries are told apart by group id, not item id: group 1 is wallpaper, group 3 is share,
        // and both use item id 0.
        if (wallpaperEnabled) {
            menu.add(1, 0, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int position = viewPager.getCurrentItem();
        if(position == -1) return super.onContextItemSelected(item);

        // Dispatches on the group ids set in onCreateContextMenu and checks the feature flags
        // again; group 2 is consumed without any action.
        switch (item.getGroupId()) {
            case 1: {
                if (wallpaperEnabled) {
                    ensureStoragePermission();
                }
                return true;
            }

            case 2: {
                return true;
            }

            case 3: {
                if (shareEnabled) {
                    final Intent shareIntent = createShareChooser(position);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                return true;
            }

            default: {
                return super.onContextItemSelected(item);
            }
        }
    }

    /**
     * Copies the page's asset into the app's private files directory under a millisecond-timestamp
     * name with the source extension. It returns an ACTION_SEND intent with read permission
     * granted on a file-provider Uri for that copy. It returns null when sharing is off, when the
     * position has no photo, or when any step throws; the last case also shows a failure toast.
     */
    private Intent buildShareIntent(final int position) {
        Intent shareIntent = null;

        if (shareEnabled) {
            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            final String sourcePath = getPhotoPath(position);
            if (sourcePath != "") {
                // The extension again runs from the last dot, so the copy keeps the source's image
                // type.
                final String ext = sourcePath.substring(sourcePath.lastIndexOf("."));
                final String genericName = System.currentTimeMillis() + ext;
                final File destFile = new File(getFilesDir(), genericName);
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = getAssets().open(sourcePath);
                    final byte[] buffer = new byte[1024];
                    fos = new FileOutputStream(destFile);

                    int count;
                    // Loops while read returns a positive count; -1 at end of stream stops it.
                    while ((count = is.read(buffer, 0, buffer.length)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    // Closing here makes the copy complete before the provider Uri is built; the
                    // finally block covers paths where an exception skips these lines.
                    fos.close();
                    is.close();

                    // The authority is the package name plus ".provider" and must match the file
                    // provider declared for this app.
                    final Uri uri = FileProviderWrapper.getUriForFile(
                        getApplicationContext(), getPackageName() + ".provider", destFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                } catch (Exception e) {
                    // Any failure, such as a missing asset or a provider that cannot serve the
                    // file, drops the intent, so callers start nothing.
                    shareIntent = null;
                    Toast.makeText(this, R.string.failed_to_share, Toast.LENGTH_LONG).show();
                } finally {
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
            } else {
                shareIntent = null;
            }
        }

        return shareIntent;
    }

    /**
     * Wraps the share intent in a system chooser titled from share_using. It returns null whenever
     * buildShareIntent does, so callers check before calling startActivity.
     */
    private Intent createShareChooser(final int position) {
        Intent output = null;
        if (shareEnabled) {
            final Intent shareIntent = buildShareIntent(position);
            if (shareIntent != null) {
                final CharSequence title = getString(R.string.share_using);
                output = Intent.createChooser(shareIntent, title);
            }
        }
        return output;
    }

    /**
     * Maps a page position to its asset path by prefixing the folder to that position's entry in
     * photo_files, so entry "a.jpg" at position 0 gives
     * "Photogallery_1599286920_d1f5da5bca/gallery_1/a.jpg". Positions out of range and empty
     * entries yield an empty string.
     */
    private String getPhotoPath(final int position) {
        final Resources res = getResources();
        final String folder = "Photogallery_1599286920_d1f5da5bca/gallery_1/";
        final String[] files = res.getStringArray(R.array.Photogallery_1599286920_d1f5da5bca_photo_files);

        if (position >= 0 && position < files.length) {
            final String file = files[position];
            return !"".equals(file) ? (folder + file) : "";

        } else {
            return "";
        }
    }

    /**
     * Writes the asset directly with WallpaperManager only below Gingerbread and when
     * WallpaperHelper reports no chooser support; every other case goes through launchSetAsIntent.
     */
    private void setAsWallpaper(final int position) {
        if (wallpaperEnabled) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD
                && !WallpaperHelper.supportsChooser()) {
                final String source = getPhotoPath(position);
                if (source != "") {
                    try {
                        // Raised before setStream, so the receiver finds it set when the change
                        // broadcast arrives and shows the success toast.
                        wallpaperSetPending = true;
                        final AssetManager am = getResources().getAssets();
                        final InputStream is = am.open(source);
                        final WallpaperManager wm = WallpaperManager.getInstance(this);
                        try {
                            wm.setStream(is);
                        } finally {
                            // The asset stream is closed even when setStream throws; that
                            // IOException then reaches the catch below.
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (final IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(Photogallery_1599286920_d1f5da5bca_Content.this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                launchSetAsIntent(position);
            }
        }
    }

    /**
     * Exports the photo, resolves a MediaStore content Uri for the exported file and offers it
     * through a chooser to apps that handle ACTION_ATTACH_DATA. If no activity can take the
     * chooser, it uses WallpaperHelper's fallback screen when one exists, and otherwise writes the
     * wallpaper directly.
     */
    private void launchSetAsIntent(final int position) {
        if (wallpaperEnabled) {
            final String source = getPhotoPath(position);
            if (source != "") {
                final Context context = Photogallery_1599286920_d1f5da5bca_Content.this;

                // wallpaperEnabled is always true inside this block, so the export is always named
                // wallpaper plus the source extension.
                final Uri exportUri = exportPhoto(position, wallpaperEnabled);
                if (exportUri == null) {
                    Toast.makeText(context, R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG).show();
                    return;
                }
                final Uri imageUri = findOrInsertMediaUri(context, new File(exportUri.getPath()));

                if (imageUri != null) {
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    final CharSequence title = getString(R.string.set_as_chooser_title);
                    final Intent chooser = Intent.createChooser(intent, title);
                    // NEW_TASK starts the chooser in its own task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (final ActivityNotFoundException e) {
                        // This is the last resort when no activity accepts the chooser; it repeats
                        // the direct write that setAsWallpaper uses on old platforms.
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.launchFallback(this);
                        } else {
                            try {
                                if (source != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        final AssetManager am = getResources().getAssets();
                                        final InputStream is = am.open(source);
                                        final WallpaperManager wm = WallpaperManager.getInstance(this);
                                        try {
                                            wm.setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (final IOException e2) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(Photogallery_1599286920_d1f5da5bca_Content.this, R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (final NullPointerException e2) { }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the success toast only for a change that follows a direct write by this activity. It
     * then clears the flag, so a later change by anything else shows no toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (Photogallery_1599286920_d1f5da5bca_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                    Toast.LENGTH_LONG).show();
                Photogallery_1599286920_d1f5da5bca_Content.this.wallpaperSetPending = false;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag the page at position and the one to its right are both partly visible, so
        // both get the current caption state; updateFragment ignores position + 1 when it is past
        // the last page.
        updateFragment(position, captionsShown, false);
        updateFragment(position + 1, captionsShown, false);
    }

    /**
     * instantiateItem returns the fragment already held for that index, or makes one, so calling
     * it also refreshes fragmentCache. The index is range-checked first, so with 5 photos only 0
     * to 4 pass.
     */
    private void updateFragment(final int index, final boolean captionsShown, final boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            final PhotoViewerFragment activePage = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if (activePage != null) {
                activePage.setCaptionVisible(captionsShown, animate);
            }
        }
    }

    @Override
    public void onPageSelected(final int position) {
        viewPager.d = null;
        // A newly selected page gets the current caption state without animation.
        updateFragment(position, captionsShown, false);
    }

    @Override
    public void onPageScrollStateChanged(final int state) { /*no-op*/ }

    /**
     * A pager adapter that creates a PhotoViewerFragment for each photo and keeps
     * weak references to the fragments it has instantiated.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps each page index to a weak reference. destroyItem clears a reference but leaves its
         * key, so get may return a reference whose target is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache;

        public PhotoPagerAdapter(final FragmentManager fm) {
            super(fm);
            fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();
        }

        @Override
        public int getCount() {
            final Resources res = getResources();
            final String[] files = res.getStringArray(R.array.Photogallery_1599286920_d1f5da5bca_photo_files);
            return files.length;
        }

        @Override
        public Fragment getItem(final int position) {
            final Resources res = getResources();
            if(res == null) return null;

            final String folder = "Photogallery_1599286920_d1f5da5bca/gallery_1/";
            final String[] files = res.getStringArray(R.array.Photogallery_1599286920_d1f5da5bca_photo_files);
            final String[] titles = res.getStringArray(R.array.Photogallery_1599286920_d1f5da5bca_photo_titles);
            final String[] captions = res.getStringArray(R.array.Photogallery_1599286920_d1f5da5bca_photo_captions);
            if (files == null || titles == null || captions == null) return null;

            return PhotoViewerFragment.newInstance(folder + files[position], titles[position], captions[position],
                captionsShown, imageCache);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Replaces any earlier reference for this position with the fragment the base class
            // returns, which may be one it restored rather than a new one.
            final Object fragment = super.instantiateItem(container, position);
            if(fragment != null) {
                final PhotoViewerFragment photoFrag = (PhotoViewerFragment) fragment;
                WeakReference<Fragment> ref = fragmentCache.get(position);

                if (ref != null) {
                    ref.clear();
                }

                fragmentCache.put(position, new WeakReference<Fragment>(photoFrag));
            }
            return fragment;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            // Clears the reference but keeps the map key, so the caption loop finds a null target
            // and skips that page.
            super.destroyItem(container, position, object);
            final WeakReference<Fragment> ref = fragmentCache.get(position);

            if (ref != null) {
                ref.clear();
            }
        }
    }
}
