/*
 * Shows a swipeable gallery of photos bundled in the app's assets, one PhotoViewerFragment per
 * page, with optional captions, sharing and set-as-wallpaper actions. The pager adapter reads
 * three parallel string-array resources (file names, titles, captions) and keeps weak references
 * to the fragments it creates, so that a caption toggle can reach pages that already exist.
 * Sharing copies the current asset into internal storage and hands it out through a file provider
 * URI. Setting a wallpaper first needs write-storage permission, then copies the asset to the
 * public Pictures folder, registers it with the media store and opens an attach-data chooser,
 * falling back to a direct WallpaperManager stream when no chooser activity exists. Caption
 * visibility survives recreation under the key CaptionState.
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

public class Photogallery_1580327113_b5dfadba84_Content extends AndromoActivity
    implements ViewPager.OnPageChangeListener {
  /**
   * Static, so one helper is shared by every instance of this activity.
   */
  private static AndromoActivity.ActivityParentHelper parentHelper =
      new AndromoActivity.ActivityParentHelper();
  int adSlotId = -1;

  // Navigate directly to a photo with the intent's index position.
  private boolean useIntentIndex = true;

  // App specific optional settings
  private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
  private boolean shareEnabled = true;
  private boolean captionsEnabled = true;

  // App specific BroadcastReceiver handling wallpaper assignment
  private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
  /**
   * Set to true only just before a direct WallpaperManager assignment, and cleared on an
   * IOException or once the receiver has shown its toast, so wallpaper changes made elsewhere show
   * no message.
   */
  private boolean wallpaperPending = false;

  /**
   * Starts as captionsEnabled; onCreate and onRestoreInstanceState overwrite it from saved state,
   * and new fragments copy it when they are built.
   */
  private boolean captionState = captionsEnabled;
  /**
   * Must be set before the adapter builds its first page, because getItem passes it to every new
   * fragment.
   */
  private ImageCache imageCache = null;

  @Override
  protected boolean isDetailActivity() {
    return true;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected int getDetailOverridesResId() {
    // Maps each unpinned detail style to its pinned counterpart, keeping the with-image or
    // no-image variant; any other style is returned unchanged.
    int detailOverridesResId = super.getDetailOverridesResId();
    if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
      detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage)
      detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
    return detailOverridesResId;
  }

  @Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isParentReachable() {
    return parentHelper.isParentReachable(this, "material");
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Photogallery_1580327113_b5dfadba84_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo";
  }

  @Override
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setToolbarTitle(R.string.Photogallery_1580327113_b5dfadba84_activity_title);
    // On a fresh launch the flag comes from captionsEnabled; after recreation the saved value is
    // used, with true as the default when the key is missing.
    captionState =
        savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true)
            : captionsEnabled;
    imageCache = ImageCache.getInstance(this);
    final IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // The filter matches every wallpaper change on the device, so the receiver checks
    // wallpaperPending before it reacts; onDestroy unregisters it.
    registerReceiver(wallpaperReceiver, intentFilter);

    adapter = new PhotoPagerAdapter(getSupportFragmentManager());

    viewPager = findViewById(R.id.pager);
    // Converts 16 dp to pixels for the gap between pages; for example, a display density of 2.0
    // gives a 32 px margin.
    viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
        getResources().getDisplayMetrics()));
    viewPager.setAdapter(adapter);
    // The activity is its own listener so that it can keep the captions of visible pages in step
    // while the user swipes.
    viewPager.setOnPageChangeListener(this);

    if (useIntentIndex) {
      final Bundle extras = getIntent().getExtras();
      // -1 marks a missing value, so without extras or without the index_position key the pager
      // stays on its first page; a given index is shown without a scroll animation.
      int startIndex = -1;
      if (extras != null)
        startIndex = extras.getInt("index_position", -1);
      if (startIndex != -1)
        viewPager.setCurrentItem(startIndex, false);
    }
    final LinearLayout adView = findViewById(R.id.contentAdLayout);
    AdLoader.loadAd(this, adView, AdSettings.Placement.CONTENT);
  }

  @Override
  public void onCreateContextMenu(final ContextMenu menu, final View v,
      final ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    menu.setHeaderTitle(R.string.photo_context_menu_title);
    // Both items have item id 0, so onContextItemSelected tells them apart by group id: 1 for
    // wallpaper and 3 for share.
    if (wallpaperEnabled)
      menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
    if (shareEnabled)
      menu.add(3, 0, 0, R.string.photo_context_menu_share);
  }

  @Override
  public boolean onContextItemSelected(final MenuItem item) {
    // Determine currently active page for the context menu.
    final int currentItem = viewPager.getCurrentItem();
    // Guards against a pager that reports no current page; the event then goes to the base class.
    if (currentItem == -1)
      return super.onContextItemSelected(item);
    switch (item.getGroupId()) {
      case 1:
        if (wallpaperEnabled) {
          // Works on the page the pager currently shows, because the wallpaper path reads
          // viewPager.getCurrentItem() itself.
          requestWritePermissionAndSetWallpaper();
        }
        break;
      // Group 2 is never added by onCreateContextMenu; if it arrives, the event is consumed
      // without any action.
      case 2:
        break;
      case 3:
        if (shareEnabled) {
          final Intent i = createShareChooser(currentItem);
          if (i != null) { // Chooser intent not generated in case of problems.
            startActivity(i);
          }
        }
        break;
      default:
        return super.onContextItemSelected(item);
    }
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    // Add photo viewer specific option(s).
    getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
    if (menu != null) {
      // The inflated menu always has the caption and wallpaper items; the ones for disabled
      // features are removed here.
      if (!captionsEnabled)
        menu.removeItem(R.id.captions);
      if (!wallpaperEnabled)
        menu.removeItem(R.id.set_as_wallpaper);
    }
    if (shareEnabled) {
      // Added in code with the R.id.share id so that onOptionsItemSelected routes it like an
      // inflated item, and it is always shown on the toolbar.
      final MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
      if (shareItem != null) {
        shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (shareItem != null) {
          shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
          shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      case R.id.captions:
        // Only the current page animates the change; the loop below switches the other cached
        // pages at once.
        this.captionState = !captionState;
        final int currentItem = viewPager.getCurrentItem();
        setFragmentCaption(currentItem, captionState, true);
        // Reaches only fragments that are still referenced; pages destroyed earlier pick up
        // captionState when getItem builds them again.
        for (int i = 0; i < adapter.getCount(); i++) {
          Fragment cached = null;
          final WeakReference<Fragment> ref = adapter.fragmentCache.get(i);
          if (ref != null)
            cached = ref.get();
          // Cache entries come only from instantiateItem, which stores the fragments that getItem
          // produced.
          final PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
          if (i != currentItem && fragment != null)
            fragment.setCaptionVisible(captionState, false);
        }
        return true;
      case R.id.set_as_wallpaper:
        requestWritePermissionAndSetWallpaper();
        return true;
      case R.id.share:
        final Intent i = createShareChooser(viewPager.getCurrentItem());
        if (i != null) { // Chooser intent not generated in case of problems.
          startActivity(i);
        }
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onRestoreInstanceState(final Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Uses the same key and default as onCreate, so the restored flag matches whichever path
      // reads it first.
      captionState = savedInstanceState.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    final LinearLayout adView = findViewById(R.id.contentAdLayout);
    AdLoader.loadAd(this, adView, AdSettings.Placement.CONTENT);
  }

  // Refresh the caption of the newly shown page.
  @Override
  public final void onPageSelected(final int position) {
    viewPager.d = null;
    // The newly selected page is switched without animation.
    setFragmentCaption(position, captionState, false);
  }

  // Keep the captions of the visible pages in sync while scrolling.
  @Override
  public final void onPageScrolled(final int position, final float positionOffset,
      final int positionOffsetPixels) {
    // While scrolling, both the page at position and the next page can be visible; at the last
    // page position + 1 is past the end and setFragmentCaption ignores it, e.g. with 5 photos,
    // position 4 updates page 4 and page 5 is skipped.
    setFragmentCaption(position, captionState, false);
    setFragmentCaption(position + 1, captionState, false);
  }

  public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Keyed by page position; weak references let the state adapter drop fragments without this
     * map keeping them alive.
     */
    Map<Integer, WeakReference<Fragment>> fragmentCache =
        new HashMap<Integer, WeakReference<Fragment>>();

    public PhotoPagerAdapter(final FragmentManager fm) {
      super(fm);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
      super.destroyItem(container, position, object);
      // The map entry stays, but its reference is cleared, so later lookups for this position
      // yield null until the page is instantiated again.
      final WeakReference<Fragment> ref = fragmentCache.get(position);
      if (ref != null)
        ref.clear();
    }

    @Override
    public int getCount() {
      // The number of pages equals the number of file names; the title and caption arrays must be
      // at least as long, because getItem indexes all three with the same position.
      return getResources().getStringArray(R.array.Photogallery_1580327113_b5dfadba84_photo_files)
          .length;
    }

    @Override
    public Fragment getItem(final int position) {
      final Resources res = getResources();
      if (res != null) {
        final String[] mediaFiles = res.getStringArray(R.array.Photogallery_1580327113_b5dfadba84_photo_files);
        final String[] mediaTitles = res.getStringArray(R.array.Photogallery_1580327113_b5dfadba84_photo_titles);
        final String[] mediaCaptions = res.getStringArray(R.array.Photogallery_1580327113_b5dfadba84_photo_captions);
        if (mediaFiles != null && mediaTitles != null && mediaCaptions != null) {
          // Builds the asset path the same way as assetPath(); for a file name a.jpg it yields
          // Photogallery_1580327113_b5dfadba84/gallery_0/a.jpg.
          final String assetPath = "Photogallery_1580327113_b5dfadba84/gallery_0" + "/" + mediaFiles[position];
          final String title = mediaTitles[position];
          final String caption = mediaCaptions[position];
          // The current captionState is passed in, so a page built after a toggle matches the
          // pages already shown.
          return PhotoViewerFragment.newInstance(assetPath, title, caption, captionState, imageCache);
        }
      }
      return null;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
      // The base adapter returns the fragment it already holds for this position when there is
      // one, and otherwise builds one through getItem; setFragmentCaption relies on this to reach
      // existing pages.
      final Object result = super.instantiateItem(container, position);
      if (result != null) {
        final PhotoViewerFragment fragment = (PhotoViewerFragment) result;
        final WeakReference<Fragment> ref = fragmentCache.get(position);
        if (ref != null)
          ref.clear();
        // Replaces any older reference for the same position so the cache always points to the
        // latest fragment.
        fragmentCache.put(position, new WeakReference<Fragment>(fragment));
      }
      return result;
    }
  }

  PhotoPagerAdapter adapter;
  PhotoViewPager viewPager;

  /**
   * Holds the request code used when the rationale dialog asks for permission; it is set to 2 to
   * match the case in onRequestPermissionsResult.
   */
  private int permissionRequestCode;

  final class WallpaperSetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
      // Reacts only to changes this activity started through a direct stream assignment.
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

  @Override
  protected void setContentView() {
    // The layout must provide the pager and contentAdLayout views that onCreate looks up.
    setContentView(R.layout.photo_main);
  }

  @Override
  public final void onPageScrollStateChanged(final int state) {
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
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
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate.
    unregisterReceiver(wallpaperReceiver);
  }

  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the toggle under the same key that onCreate and onRestoreInstanceState read.
    if (outState != null)
      outState.putBoolean("CaptionState", captionState);
  }

  private void setFragmentCaption(final int position, final boolean captionState,
      final boolean animate) {
    // Positions outside 0 to count - 1 are ignored, which covers position + 1 at the last page
    // during scrolling.
    if (position >= 0 && position < adapter.getCount()) {
      // Going through the adapter's instantiateItem also refreshes the weak-reference cache for
      // this position.
      final PhotoViewerFragment fragment =
          (PhotoViewerFragment) adapter.instantiateItem(viewPager, position);
      if (fragment != null)
        fragment.setCaptionVisible(captionState, animate);
    }
  }

  private String assetPath(final int position) {
    final String[] mediaFiles = getResources().getStringArray(R.array.Photogallery_1580327113_b5dfadba84_photo_files);
    // Returns the empty string for an out-of-range position or an empty file name; callers treat
    // the empty string as no photo.
    if (position >= 0 && position < mediaFiles.length)
      if (!"".equals(mediaFiles[position]))
        return "Photogallery_1580327113_b5dfadba84/gallery_0" + "/" + mediaFiles[position];
    return "";
  }

  private void openWallpaperChooser(final int position) {
    if (wallpaperEnabled) {
      final String assetPath = assetPath(position);
      if (assetPath != "") {
        // Copies the asset to public storage with the base name wallpaper; a null result means the
        // copy failed, and the user sees a failure toast.
        final Uri fileUri = saveWallpaperFile(position, wallpaperEnabled);
        if (fileUri == null) {
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          return;
        }
        final Uri mediaUri = findMediaUri(this, new File(fileUri.getPath()));
        if (mediaUri != null) {
          final Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          wallpaperIntent.setDataAndType(mediaUri, "image/*");
          wallpaperIntent.putExtra("mimeType", "image/*");
          // The receiving app gets read and write access to the media URI; the chooser is started
          // in a new task.
          wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
              | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          final Intent chooserIntent =
              Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getActivityTitleForAnalytics();
          try {
            startActivity(chooserIntent);
          } catch (ActivityNotFoundException e) {
            // When no chooser activity exists, WallpaperHelper's fallback is preferred; only
            // without a fallback is the asset streamed straight into WallpaperManager.
            if (WallpaperHelper.hasFallback()) {
              WallpaperHelper.launchFallback(this);
              return;
            }
            // No chooser available: assign the wallpaper directly.
            try {
              if (assetPath != "") {
                try {
                  // Set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast it
                  // triggers produces the success toast.
                  wallpaperPending = true;
                  final InputStream resourceStream = getResources().getAssets().open(assetPath);
                  try {
                    WallpaperManager.getInstance(this).setStream(resourceStream);
                  } finally {
                    resourceStream.close();
                  }
                  getActivityTitleForAnalytics();
                } catch (final IOException ioe) {
                  wallpaperPending = false;
                  Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
              }
            } catch (NullPointerException npe) {
              // There seems to be a capability detection problem if this exception occurs, move on.
            }
          }
        }
      }
    }
  }

  private void setWallpaper(final int position) {
    if (wallpaperEnabled) {
      // On GINGERBREAD and newer the chooser path is always taken; the direct stream branch below
      // runs only on older builds where WallpaperHelper reports no chooser support.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsChooser()) {
        openWallpaperChooser(position);
      } else {
        final String assetPath = assetPath(position);
        if (assetPath != "") {
          try {
            // Same pending-flag order as the fallback in openWallpaperChooser: set first, and
            // reset if opening or setting the stream fails.
            wallpaperPending = true;
            final InputStream resourceStream = getResources().getAssets().open(assetPath);
            try {
              WallpaperManager.getInstance(this).setStream(resourceStream);
            } finally {
              resourceStream.close();
            }
            getActivityTitleForAnalytics();
          } catch (final IOException ioe) {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
  }

  private Intent createShareIntent(final int position) {
    if (shareEnabled) {
      final Intent i = new Intent(Intent.ACTION_SEND);
      i.setType("image/*");
      final String assetPath = assetPath(position);
      if (assetPath != "") {
        // The extension runs from the last dot; for gallery_0/a.jpg it is .jpg. The copy is then
        // named with the current time in milliseconds plus that extension, so each share writes a
        // new file in internal storage.
        String ext = assetPath.substring(assetPath.lastIndexOf("."));
        final String fileName = System.currentTimeMillis() + ext;
        final File shareFile = new File(getFilesDir(), fileName);
        InputStream assetStream = null;
        FileOutputStream output = null;
        try {
          assetStream = getAssets().open(assetPath);
          // Copies in 1 KB chunks; read returns -1 at the end of the asset, which ends the loop.
          final byte[] buffer = new byte[1024];
          output = new FileOutputStream(shareFile);
          int length;
          while ((length = assetStream.read(buffer, 0, 1024)) > 0) {
            output.write(buffer, 0, length);
          }
          output.close();
          assetStream.close();
          // The file provider authority is the package name plus .provider; the read grant lets
          // the chosen app open the shared URI.
          final Uri photoUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", shareFile);
          i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          i.putExtra(Intent.EXTRA_STREAM, photoUri);
          return i;
        } catch (Exception e) {
          // No share intent if the photo could not be copied.
          Toast.makeText(this, R.string.failed_to_share, Toast.LENGTH_LONG).show();
        } finally {
          // Closes whatever is still open when the copy fails partway; errors while closing are
          // ignored.
          try {
            if (assetStream != null)
              assetStream.close();
            if (output != null)
              output.close();
          } catch (IOException ioe) {
          }
        }
      }
    }
    return null;
  }

  private Intent createShareChooser(final int position) {
    if (shareEnabled) {
      final Intent i = createShareIntent(position);
      if (i != null) {
        // Wraps the share intent in a chooser; null is passed on when the photo could not be
        // copied.
        return Intent.createChooser(i, getString(R.string.share_using));
      }
    }
    return null;
  }

  private Uri saveWallpaperFile(final int position, final boolean useWallpaperFileName) {
    final Uri wallpaperUri;
    File wallpaperFile = null;
    final String assetPath = assetPath(position);
    if (assetPath != "") {
      // The asset path is parsed as a relative URI, so its last path segment is the photo's file
      // name.
      Uri assetUri = Uri.parse(assetPath);
      if (assetUri != null) {
        String fileName = assetUri.getLastPathSegment();
        String ext = fileName.substring(fileName.lastIndexOf("."));
        // With useWallpaperFileName the base name becomes wallpaper and the extension is kept,
        // e.g. a.png gives wallpaper + .png; without it the asset name is kept, or image.jpg is
        // used if the name is empty.
        if (useWallpaperFileName) {
          if (fileName != null && !"".equals(fileName)) {
            ext = fileName.substring(fileName.lastIndexOf("."));
            fileName = "wallpaper";
          } else {
            fileName = "wallpaper";
            ext = ".jpg";
          }
        } else {
          if (fileName == null || "".equals(fileName)) {
            fileName = "image";
            ext = ".jpg";
          }
        }
        File sdCardDirectory = null;
        // FROYO and newer use the public Pictures directory API; older builds build the same
        // location from the external storage root; both add a fixed subfolder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          sdCardDirectory = new File(
              Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
              File.separator + "Я люблю тебя - Красивые картинки и открытки");
        } else {
          sdCardDirectory = new File(Environment.getExternalStorageDirectory() + File.separator
              + Environment.DIRECTORY_PICTURES + File.separator
              + "Я люблю тебя - Красивые картинки и открытки");
        }
        // Creates the folder tree when it does not yet exist.
        if (!sdCardDirectory.exists()) {
          sdCardDirectory.mkdirs();
        }

        if (sdCardDirectory != null) {
          // uniqueFilePath picks a name that is not yet taken, so earlier wallpaper copies are not
          // overwritten.
          final String wallpaperFilePath =
              uniqueFilePath(sdCardDirectory.getAbsolutePath(), fileName, ext);
          if (wallpaperFilePath != null) {
            wallpaperUri = Uri.parse(wallpaperFilePath);
            if (wallpaperUri != null) {
              wallpaperFile = new File(wallpaperUri.getPath());
            }
          } else {
            wallpaperUri = null;
          }
        } else {
          wallpaperUri = null;
        }

        if (wallpaperFile != null) {
          try {
            // openFd throws an IOException for assets stored compressed in the package; that
            // exception, like any copy failure, makes this method return null.
            copyAssetToFile(getResources().getAssets().openFd(assetPath), wallpaperFile);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri));
          } catch (final IOException ioe) {
            ioe.printStackTrace();
            return null;
          }
        }
        return wallpaperUri;
      }
    }
    return null;
  }

  // Looks up the media store entry of the file, registering the file if it has none.
  private static Uri findMediaUri(final Context context, final File file) {
    final String filePath = file.getAbsolutePath();
    // Searches the external images table for a row whose _data column equals the absolute path.
    final Cursor cursor = context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ",
        new String[] { filePath }, null);
    if (cursor != null && cursor.moveToFirst()) {
      // The row id is appended to the images URI; for example, id 42 gives the external images
      // content URI followed by /42.
      final int id = cursor.getInt(cursor.getColumnIndex("_id"));
      cursor.close();
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }
    if (cursor != null)
      cursor.close();
    // A missing row is created only when the file exists on disk, and insert returns the URI of
    // that new row.
    if (file.exists()) {
      final ContentValues values = new ContentValues();
      values.put("_data", filePath);
      return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
    return null;
  }

  private static String uniqueFilePath(final String path, final String baseName,
      final String suffix) {
    // Tries the plain name first and then appends 1, 2 and so on: wallpaper.jpg, wallpaper1.jpg,
    // wallpaper2.jpg.
    String name = baseName + suffix;
    File file = new File(path, name);
    int count = 0;
    while (file.exists()) {
      count++;
      name = baseName + count + suffix;
      file = new File(path, name);
    }
    return "file://" + path + File.separator + name;
  }

  private static void copyAssetToFile(final AssetFileDescriptor afd, final File dst)
      throws IOException {
    int nread;
    InputStream in = null;
    OutputStream out = null;
    try {
      // Copies through buffered streams in 8 KB chunks until read returns -1.
      final byte[] buf = new byte[8192];
      in = new BufferedInputStream(afd.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(dst));
      while ((nread = in.read(buf)) != -1) {
        out.write(buf, 0, nread);
      }
    } catch (IOException ioe) {
      ioe.printStackTrace();
      // Rethrown so that saveWallpaperFile catches it and returns null.
      throw ioe;
    } finally {
      // Failures while closing are printed and also propagate as an IOException.
      try {
        if (in != null)
          in.close();
        if (out != null)
          out.close();
      } catch (IOException ioe) {
        ioe.printStackTrace();
        throw ioe;
      }
    }
  }

  private void requestWritePermissionAndSetWallpaper() {
    // Request code 2 must match the case handled in onRequestPermissionsResult.
    permissionRequestCode = 2;
    final int permissionCheck = ContextCompat.checkSelfPermission(this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // With the permission already granted, the wallpaper is set at once for the current page.
    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
      setWallpaper(viewPager.getCurrentItem());
    } else {
      // The rationale dialog appears when the platform says an explanation should be shown; only
      // its positive button then requests the permission.
      if (ActivityCompat.shouldShowRequestPermissionRationale(this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        final String message = getString(R.string.file_save_permission_request);
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(final DialogInterface dialog, final int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
              ActivityCompat.requestPermissions(
                  Photogallery_1580327113_b5dfadba84_Content.this, new String[] {
                      Manifest.permission.WRITE_EXTERNAL_STORAGE
                  }, permissionRequestCode);
            }
          }
        };
        showPermissionRationale(message, listener);
      } else {
        // Without a rationale the request goes out directly; its result comes back through
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 2);
      }
    }
  }

  private void showPermissionRationale(final String message,
      final DialogInterface.OnClickListener listener) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // Both buttons share one listener, which acts only on BUTTON_POSITIVE, so Cancel just closes
    // the dialog.
    builder.setMessage(message).setPositiveButton(android.R.string.ok, listener)
        .setNegativeButton(android.R.string.cancel, listener).create().show();
  }

  @Override
  public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
      final int[] grantResults) {
    switch (requestCode) {
      case 2:
        // grantResults is empty when the request was interrupted; in that case, or on denial,
        // nothing happens.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          setWallpaper(viewPager.getCurrentItem());
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }
}
