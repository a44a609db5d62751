/*
 * Shows the photos listed in a string-array resource as swipeable pages, each page a
 * PhotoViewerFragment built from the asset path, title and caption at the same index. The pager
 * adapter creates the fragments and keeps weak references to them by position. The captions toggle
 * and the page-change callbacks use those references to push the shared captionState onto current
 * and cached pages. The options and context menus lead to the wallpaper and share actions, and
 * both first copy the current photo's asset out to a file. Setting a wallpaper checks the
 * storage-write permission, then either streams the asset to WallpaperManager or hands a
 * MediaStore URI to an ACTION_ATTACH_DATA chooser, with a broadcast receiver and the
 * wallpaperPending flag reporting success.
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

public class Photogallery_1599287174_dbcd70f791_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    int lastPosition = -1;

    /**
     * When true, onCreate opens the pager at the page given by the "index_position" intent extra
     * instead of page 0.
     */
    private boolean handleIndexExtra = true;
    /**
     * Evaluated once, when the activity is constructed; when false the wallpaper menu entries are
     * removed or not added, and setWallpaper and attachAsWallpaper do nothing.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();

	 /**
	  * Gates the share menu entries and both share helpers, which return null when it is false.
	  */
	 private boolean shareEnabled = true;

    /**
     * Sets the caption visibility used on a fresh launch, and decides whether the captions menu
     * item is kept.
     */
    private boolean captionsEnabled = true;
	 /**
	  * Set to 2 in setCurrentAsWallpaper, so the rationale dialog's request is answered by case 2
	  * in onRequestPermissionsResult.
	  */
	 private int permissionRequestCode;

    /**
     * Registered for ACTION_WALLPAPER_CHANGED, it shows a toast only while wallpaperPending is set
     * by this activity's own setStream call, so wallpaper changes from elsewhere stay silent;
     * clearing the flag limits it to one toast per request.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperPending = false;
            }
        }
    }

    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static ActivityParentHelper parentHelper = new ActivityParentHelper();

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1599287174_dbcd70f791_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }
    /**
     * Maps each unpinned detail style to its pinned counterpart; any other style id is returned
     * unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();

        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }

        return resId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

	 /**
	  * Delegates to the shared helper with the "material" key.
	  */
	 @Override
	 protected boolean isParentReachable() {
		 return parentHelper.isParentReachable(Photogallery_1599287174_dbcd70f791_Content.this, "material");
	 }

	 @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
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

    /**
     * The receiver registered in onCreate is unregistered here, giving one registration per
     * create/destroy pair.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Live caption visibility shared by all pages; onCreate and onRestoreInstanceState overwrite
     * it from the "CaptionState" key, which defaults to true when absent.
     */
    private boolean captionState = captionsEnabled;

    /**
     * Reads the caption state before calling super.onRestoreInstanceState.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionState = savedInstanceState.getBoolean("CaptionState",
                    true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Non-Null
        if (outState != null) {
            outState.putBoolean("CaptionState", captionState);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    private ImageCache imageCache = null;

    /**
     * captionState is settled before the adapter exists, so the first fragments built by getItem
     * already get the right caption state.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1599287174_dbcd70f791_activity_title);

        if (savedInstanceState != null) {
            captionState = savedInstanceState.getBoolean("CaptionState",
                    true);
        } else {
            captionState = captionsEnabled;
        }

        // One shared cache instance is handed to every fragment the adapter creates.
        imageCache = ImageCache.getInstance(this);

        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = findViewById(R.id.pager);

        // A 16 dp gap between pages, converted to pixels for the screen density; for example 32 px
        // at a density of 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
                        .getDisplayMetrics()));

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // The extra defaults to -1, meaning none was given, and the jump is made without
        // animation.
        if (handleIndexExtra) {
            Bundle extras = getIntent().getExtras();

            int index = -1;
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }

            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        // Ads

        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);

        // The ad loads into the content layout once the pager is set up.
        AdLoader.loadAd(this, adLayout, AdSettings.Placement.CONTENT);
    }

    /**
     * Loads the content-placement ad into the same layout as onCreate.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);

        AdLoader.loadAd(this, adLayout, AdSettings.Placement.CONTENT);
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    private boolean wallpaperPending = false;

	 /**
	  * Takes one of three paths: explain and then ask, ask directly, or, when the permission is
	  * already held, go straight to setWallpaper for the visible page.
	  */
	 private void setCurrentAsWallpaper() {
		 // Save image on a non-protected storage (need for the 'set as wallpaper' feature)
		 permissionRequestCode = 2;
		 if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			 // The rationale dialog requests the permission only on the positive button;
			 // cancelling leaves the wallpaper unset.
			 if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				 // Show an explanation to the user *asynchronously* -- don't block
				 // this thread waiting for the user's response! After the user
				 // sees the explanation, try again to request the permission.
				 showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					 @Override
					 public void onClick(DialogInterface dialogInterface, int i) {
						 if (i == DialogInterface.BUTTON_POSITIVE) {
							 ActivityCompat.requestPermissions(Photogallery_1599287174_dbcd70f791_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						 }
					 }
				 });
			 } else {
				 // No explanation needed, we can request the permission.
				 ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			 }
		 } else {
			 setWallpaper(pager.getCurrentItem());
		 }
	 }

	 /**
	  * The result arrays are empty when the request is cancelled; a denial does nothing and shows
	  * no message. Codes other than 2 go to the superclass.
	  */
	 @Override
	 public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		 switch (requestCode) {
			 case 2: {
				 // If request is cancelled, the result arrays are empty.
				 if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					 // Permission was granted
					 setWallpaper(pager.getCurrentItem());
				 }
				 return;
			 }
			 default:
				 super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		 }
	 }

    /**
     * Drops the captions and wallpaper items the flags disable, then adds the share item at
     * runtime with id R.id.share, pinned to the toolbar with a share icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

		  if (menu != null) {
			  if (!captionsEnabled) {
				  menu.removeItem(R.id.captions);
			  }

			  if (!wallpaperEnabled) {
				  menu.removeItem(R.id.set_as_wallpaper);
			  }
		  }

		  if (shareEnabled) {

			  final MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

			  if (shareItem != null) {
				  shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			  }

			  if (shareItem != null) {
				  shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				  shareItem.setIcon(R.drawable.ic_share_black_24dp);
			  }
		  }

		  return super.onCreateOptionsMenu(menu);
    }

	 /**
	  * The three menu ids lead to the wallpaper, share and caption toggle actions; other ids go to
	  * the superclass.
	  */
	 @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		  switch (item.getItemId()) {
			  case R.id.set_as_wallpaper:
				  setCurrentAsWallpaper();
				  return true;

			  case R.id.share:
				  Intent shareIntent = createShareChooser(pager.getCurrentItem());
				  if (shareIntent != null) {
					  startActivity(shareIntent);
				  }
				  return true;

			  case R.id.captions:
				  // Toggling flips the shared state first, so pages built later by getItem also
				  // receive it.
				  captionState = !captionState;

				  int currentItem = pager.getCurrentItem();
				  // Only the current page is updated with sendEvent true; the loop below updates
				  // the others with false.
				  updateFragmentAt(currentItem, captionState, true);

				  // Walks the cached weak references; positions never created, cleared by
				  // destroyItem or collected give null and are skipped.
				  for (int j = 0; j < pagerAdapter.getCount(); j++) {
					  Fragment frag = null;
					  WeakReference<Fragment> fragWr = pagerAdapter.fragmentRefs.get(j);
					  if (fragWr != null) {
						  frag = fragWr.get();
					  }
					  PhotoViewerFragment f = (PhotoViewerFragment) frag;

					  if (j != currentItem && f != null) {
						  f.setCaptionVisible(captionState, false);
					  }
				  }

				  return true;
		  }

		  return super.onOptionsItemSelected(item);
    }

    /**
     * Entries are told apart by group id, 1 for wallpaper and 3 for share, and every item id is 0;
     * onContextItemSelected switches on the group.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Init

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Add entries
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

		  if (shareEnabled) {
			  menu.add(3, 0, 0, R.string.photo_context_menu_share);
		  }
    }

    /**
     * Works on the page currently shown, whichever view opened the menu.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = pager.getCurrentItem();

        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1: // Set as wallpaper
                if (wallpaperEnabled) {
                    setCurrentAsWallpaper();
                }
                return true;
				// Group 2 is consumed with no action.
				case 2:
					 return true;
            case 3: // Share
                if (shareEnabled) {
                    Intent shareIntent = createShareChooser(position);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
					 return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    private Uri copyPhotoToStorage(int position, boolean wallpaper) {
        String photoPath = getPhotoPath(position);
        File destFile = null;
        File dir = null;
        String fileName = "";
        String fileExtension = ".jpg";

        if(photoPath != "") {
            Uri imgUri = Uri.parse(photoPath);

            if (imgUri != null) {
                fileName = imgUri.getLastPathSegment();
                // The extension runs from the last dot of the asset's last path segment, dot
                // included.
                fileExtension = fileName.substring(fileName.lastIndexOf("."));

                String imgName;
                if(wallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        imgName = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        imgName = "wallpaper";
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        imgName = "image";
                        fileExtension = ".jpg";
                    } else {
                        imgName = fileName;
                    }
                }

                // On FROYO and later the public Pictures directory comes from the platform;
                // otherwise the same path is built from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
						File.separator + "Я люблю тебя - Красивые картинки и открытки");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Я люблю тебя - Красивые картинки и открытки");
                }

                if(!dir.exists()) {
                    dir.mkdirs();
                }

                fileName = dir.getAbsolutePath();
                String uniquePath = uniqueFilePath(fileName, imgName, fileExtension);
                if (uniquePath != null) {
                    // Path is now available
                    fileName = uniquePath;
                    imgUri = Uri.parse(fileName);
                    if (imgUri != null) {
                        destFile = new File(imgUri.getPath());
                    } else {
                        destFile = null;
                    }
                } else {
                    imgUri = null;
                }

                if (destFile != null) {
                    try {
                        // The asset is opened as a file descriptor and streamed out by
                        // copyAssetToFile.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), destFile);

                        // Execute media scanner
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imgUri));
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        return null;
                    }
                }
            }

            return imgUri;
        }
        return null;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content URI. If there is no row and the file exists, it inserts one holding just
     * the path. Otherwise it returns null. The cursor is closed on both branches.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Images.Media._ID
                },
                MediaStore.Images.Media.DATA + "=? ", new String[]{
                        filePath
                }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFilePath(String dirPath, String startingName, String fileExt) {
        String fullPath = startingName + fileExt;
        File file = new File(dirPath, fullPath);
        int c = 0;

        while (file.exists()) {
            c++;
            fullPath = startingName + c + fileExt;
            file = new File(dirPath, fullPath);
        }

        return "file://" + dirPath +
                File.separator + fullPath;
    }

    /**
     * Below GINGERBREAD, when no chooser is available, the asset is streamed straight into
     * WallpaperManager; otherwise the work goes to attachAsWallpaper.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsChooser()) {
                boolean success = false;
                String photoPath = getPhotoPath(position);
                if(photoPath != "") {
                    // Open the resource InputStream
                    InputStream is = null;

                    try {
                        // Raised before setStream so the resulting ACTION_WALLPAPER_CHANGED
                        // broadcast finds it set; lowered again when opening or streaming the
                        // asset fails.
                        wallpaperPending = true;

                        is = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            is.close();
                        }
                        success = true;

                        // Title for Analytics
                        getActivityTitleForAnalytics();

                    } catch (IOException ioe) {
                        success = false;
                        wallpaperPending = false;
                    }

                    // A toast reports the failure; success is confirmed later by the receiver's
                    // toast.
                    if (!success || is == null) {

                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                attachAsWallpaper(position);
            }
        }
    }

    /**
     * Copies the photo to public storage, resolves a MediaStore content URI for the copy, and
     * offers it through an ACTION_ATTACH_DATA chooser with read and write grants. If no activity
     * handles the chooser, it uses WallpaperHelper's fallback when there is one, or else streams
     * the asset into WallpaperManager as setWallpaper does.
     */
    private void attachAsWallpaper(int position) {
        if (wallpaperEnabled) {
            boolean success = false;
            String photoPath = getPhotoPath(position);

            if(photoPath != "") {

                // wallpaperEnabled is true inside this block, so the copy is always named
                // "wallpaper".
                Uri srcUri = copyPhotoToStorage(position, wallpaperEnabled);
                if (srcUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }

                Uri imageUri = getMediaStoreUri(this, new File(srcUri.getPath()));
                if (imageUri != null) {
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(imageUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added to the chooser intent.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Title for Analytics
                    getActivityTitleForAnalytics();

                    // Send to chooser
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException anfe) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.launchFallback(this);
                        } else {
                            try {
                                success = false;
                                if(photoPath != "") {
                                    // Open the resource InputStream
                                    InputStream is = null;

                                    try {
                                        wallpaperPending = true;

                                        is = getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                        success = true;

                                        // Title for Analytics
                                        getActivityTitleForAnalytics();

                                    } catch (IOException ioe) {
                                        success = false;
                                        wallpaperPending = false;
                                    }

                                    if (!success || is == null) {

                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // Ignored
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Updates the page under the left edge and the one after it, so the incoming page shows the
     * right caption state while dragging; on the last page position + 1 is out of range and
     * updateFragmentAt ignores it.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragmentAt(position, captionState, false);
        updateFragmentAt(position + 1, captionState, false);
    }

    /**
     * Reapplies the caption state to the page that became current.
     */
    @Override
    public void onPageSelected(int position) {
        pager.d = null;
        updateFragmentAt(position, captionState, false);
    }

    /**
     * Builds pages from the three parallel photo arrays and records each page's fragment by
     * position, so the activity can reach live pages without going through the FragmentManager.
     */
    @SuppressWarnings("deprecation")
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /** Used to hold our Fragments around for a little while */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Clears the weak reference but leaves its map entry; readers get null from it and skip
         * that position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Remove from Fragment cache
            WeakReference<Fragment> fragWr = fragmentRefs.get(position);
            if (fragWr != null) {
                fragWr.clear();
            }
        }

        @Override
        public int getCount() {
            // The page count is the length of the files array; getItem indexes the titles and
            // captions arrays by the same position, so they must be at least this long.
            return getResources().getStringArray(R.array.Photogallery_1599287174_dbcd70f791_photo_files).length;
        }

        @Override
        public Fragment getItem(final int position) {
            Fragment frag = null;

            Resources res = getResources();

            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1599287174_dbcd70f791_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1599287174_dbcd70f791_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1599287174_dbcd70f791_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // The asset path uses the same prefix as getPhotoPath, so the fragment and the
                    // wallpaper and share helpers read the same asset.
                    frag = PhotoViewerFragment.newInstance("Photogallery_1599287174_dbcd70f791" + "/gallery_2" + "/" + photoFiles[position],
                            photoTitles[position], photoCaptions[position], captionState, imageCache);
                }
            }

            return frag;
        }

        /**
         * Returns the existing fragment for the position, or one newly made through getItem, and
         * records a fresh weak reference to it. updateFragmentAt relies on this to reach a page's
         * fragment.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);

            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) obj;

                WeakReference<Fragment> fragWr = fragmentRefs.get(position);
                if (fragWr != null) {
                    fragWr.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return obj;
        }

    }

    /**
     * The listener receives every click from the dialog. setCurrentAsWallpaper acts only on
     * BUTTON_POSITIVE.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, listener)
            .create()
            .show();
    }

    /**
     * Copies the asset into the app's internal files directory under a name made from the current
     * time in milliseconds plus the asset's extension, for example <millis>.jpg. It then shares
     * that file through the FileProvider authority packageName + ".provider" with a read grant.
     * Any exception shows a toast and yields null.
     */
    private Intent createShareIntent(final int position) {
        if (shareEnabled) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("image/*");

            String photoPath = getPhotoPath(position);
            if(photoPath != "") {
                String fileName = photoPath.substring(photoPath.lastIndexOf("."));
                fileName = System.currentTimeMillis()+fileName;
                File f = new File(getFilesDir(), fileName);

                // Read and write the asset into the new file
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = getAssets().open(photoPath);
                    byte[] buf = new byte[1024];

                    out = new FileOutputStream(f);

                    // write the file

                    int len;

                    // Copies in 1 KB chunks; the loop stops when read returns 0 or -1.
                    while ((len = in.read(buf, 0, 1024)) > 0) {
                        out.write(buf, 0, len);
                    }

                    out.close();
                    in.close();

                    Uri photoUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", f);
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    i.putExtra(Intent.EXTRA_STREAM, photoUri);

                    // Both streams are already closed here; the finally block closes them a second
                    // time.
                    return i;
                } catch (Exception e) {
                    Toast.makeText(this, R.string.failed_to_share, Toast.LENGTH_LONG).show();
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a chooser titled by share_using; returns null whenever the share
     * intent is null.
     */
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent shareIntent = createShareIntent(position);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }

        return null;
    }

    // Copies an asset into the given file
    private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException {
        InputStream sourceFileInputStream = null;
        BufferedOutputStream destFileOutputStream = null;
        try {
            byte[] buf = new byte[8192];
            sourceFileInputStream = new BufferedInputStream(afd.createInputStream());
            destFileOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            int bytesRead;
            while ((bytesRead = sourceFileInputStream.read(buf)) != -1) {
                destFileOutputStream.write(buf, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (sourceFileInputStream != null) {
                    sourceFileInputStream.close();
                }
                if (destFileOutputStream != null) {
                    destFileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Positions outside 0..count-1 are ignored; instantiateItem returns the live fragment for the
     * position or creates one, and that fragment's caption visibility is then set.
     */
    private void updateFragmentAt(int position, boolean renderCaption, boolean sendEvent) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter
                    .instantiateItem(pager, position);
            if (f != null) {
                f.setCaptionVisible(renderCaption, sendEvent);
            }
        }
    }

    /**
     * Returns the asset path under the gallery_2 folder, or "" for an out-of-range position or an
     * empty entry; callers compare against "" before using it.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1599287174_dbcd70f791_photo_files);

        if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
            return "Photogallery_1599287174_dbcd70f791" + "/gallery_2" + "/" + photoFiles[position];
        } else {
            return "";
        }
    }
}
