/*
 * Shows a grid of photo thumbnails taken from bundled assets, opens a detail screen when a
 * thumbnail is tapped, and offers "set as wallpaper" and "share" from a long-press context menu.
 * The adapter builds the cells, and each holder sends taps to onPhotoClick. Each holder also
 * builds a menu whose item id is the photo position and whose group id is the action, and
 * onContextItemSelected decodes both. Setting a wallpaper copies the asset into a public Pictures
 * folder, registers the copy with the media store and launches a "Set as" chooser, or on older
 * devices writes the asset stream straight to WallpaperManager. The wallpaperPending flag is
 * shared with a receiver that onCreate registers and onDestroy unregisters, and pendingItemId
 * carries the chosen photo across a storage permission request.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1599287174_dbcd70f791 extends AndromoActivity implements PhotoClickListener {
	/**
	 * Evaluated once when the class loads; it decides both whether the wallpaper menu entry
	 * appears and whether the wallpaper methods do anything at all.
	 */
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	/**
	 * Private and never reassigned in this class, so the share entry is always offered and every
	 * holder gets a context menu listener.
	 */
	private static boolean shareEnabled = true;
	private static AndromoActivity.ActivityParentHelper parentResolver = new AndromoActivity.ActivityParentHelper();

	/**
	 * Supplies one square thumbnail per entry of the index-file string array, loading images
	 * through the shared ImageCache.
	 */
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
		/**
		 * One grid cell; taps go to the listener by adapter position, and the context menu encodes
		 * the position as the item id with group 1 for wallpaper and group 3 for share.
		 */
		public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder
	    	implements
	    		View.OnClickListener,
	    		View.OnCreateContextMenuListener {

			ImageView thumbnail = null;
			private PhotoClickListener clickListener;
	    	
			public ThumbnailViewHolder(View itemView, int thumbWidth, PhotoClickListener clickListener) {
				super(itemView);
				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				// The menu listener is attached only when at least one action exists, so a long
				// press never opens a menu with nothing but a header.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces a square cell, e.g. a thumbWidth of 360 gives a 360 by 360 image
					// view.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbWidth, thumbWidth));
				}
			}

			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					// The position can be RecyclerView.NO_POSITION while the holder is being
					// removed or rebound; it is passed on unchanged.
					int idx = getAdapterPosition();
					clickListener.onPhotoClick(idx);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id so the activity can recover which photo
				// was pressed; a NO_POSITION value is filtered out in onContextItemSelected.
				int idx = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, idx, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, idx, 0, R.string.photo_context_menu_share);
				}
			}

		}
		
		private final LayoutInflater inflater;

		private int thumbWidth;

		private ImageCache imageCache = null;
	    Resources resources;
	    /**
	     * Thumbnails come from this array while the wallpaper and share actions read the
	     * _photo_files array through getPhotoPath, so an item's position indexes both arrays.
	     */
	    int arrayResId = R.array.Photogallery_1599287174_dbcd70f791_photo_index_files;
	    String[] fileNames;

	    private PhotoClickListener clickListener;

	    public PhotoIndexAdapter(Context context, int thumbWidth, PhotoClickListener listener) {
	    	inflater = LayoutInflater.from(context);
	    	imageCache = ImageCache.getInstance(context);
	    	resources = context.getResources();
	    	// Read once here; getItemCount returns its length, so the grid has exactly one cell
	    	// per entry.
	    	fileNames = resources.getStringArray(arrayResId);
	    	this.thumbWidth = thumbWidth;
	    	clickListener = listener;
	    }

	    @Override
	    public final int getItemCount() { return fileNames.length; }

	    @Override
	    public final void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
	    	// cast the base view holder to thumbnail view holder
	    	ThumbnailViewHolder holder = (ThumbnailViewHolder) baseHolder;

	    	if (holder != null && holder.thumbnail != null) {
		    	// Asset-relative path, e.g. an entry "rose.jpg" becomes
		    	// Photogallery_1599287174_dbcd70f791/gallery_2/rose.jpg.
		    	String fileName = "Photogallery_1599287174_dbcd70f791/gallery_2/" + fileNames[position];  
		    	// callback for image load and cache
		    	ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, fileName);
		    	
				// set the thumbnail tag to the filename
				holder.thumbnail.setTag(fileName);
				
				// try set the image content using the image cache
		    	BitmapDrawable drawable = imageCache.loadDrawable(fileName, callback);
				// A non-null result means the cache could supply the image at once, so it is shown
				// and the path tag removed; on null the view keeps the path tag and is not set
				// here.
				if (drawable != null) {
		    		holder.thumbnail.setImageDrawable(drawable);
					// clear the tag
			    	holder.thumbnail.setTag(null);
		    	}
	    	}
	    }

	    @Override
	    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        View view = LayoutInflater.from(parent.getContext())
	        		.inflate(R.layout.index_grid_entry, parent, false);
	        // Every holder gets the same width and listener, so all cells are the same size and
	        // report to the same activity.
	        return new ThumbnailViewHolder(view, thumbWidth, clickListener);
	    }

	}
	
	/**
	 * Broadcast receiver that detects when the wallpaper has been changed,
	 * which indicates the pending operation was successful.
	 * Displays a Toast notification when the wallpaper change is detected.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		/**
		 * As an inner class it reads and clears the activity's flag; clearing it means later
		 * wallpaper changes made by other apps show no toast.
		 */
		@Override
		public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
			}
		}
	}
	
	PhotoIndexAdapter adapter;
	
	/**
	 * Minus one marks that no ad slot has been read yet; onCreate fills it only in that case.
	 */
	int adSlotId = -1;
	
	private int restoredPosition = -1;
	
	/**
	 * Set true just before a wallpaper is written, and set back to false either by the receiver on
	 * success or on an IOException.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	
	/**
	 * itemWidth and spanCount are computed from the display size in onCreate; layoutType 1 selects
	 * the grid and 0 a list.
	 */
	private int itemWidth = 0;
	private int spanCount = 0;
	private int layoutType = 1;
	
	private Uri copyAssetToUri(int item, boolean forSetAs) {
		final String assetFileName = getPhotoPath(item);
		if (assetFileName == "") return null;
		
		final Uri assetUri = Uri.parse(assetFileName);
		if (assetUri == null) return null;
		
		String assetName = assetUri.getLastPathSegment();
		// The extension includes the dot, e.g. "rose.png" gives ".png".
		String fileExt = assetName.substring(assetName.lastIndexOf("."));
		// Create a default name and extension, in case our asset file's name
		// was empty
        if (forSetAs) {
		    if (assetName == null || "".equals(assetName)) {
				assetName = "wallpaper";
				fileExt = ".jpg";
		    } else {
		    	fileExt = assetName.substring(assetName.lastIndexOf("."));
		    	assetName = "wallpaper";
		    }
        } else {
		    if (assetName == null || "".equals(assetName)) {
				assetName = "image";
				fileExt = ".jpg";
		    }
		}
		
		File destinationPath;
		// From FROYO on, the public Pictures directory comes from the platform call; older
		// versions build the same path by hand, and both use the same fixed folder name.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			destinationPath = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), File.separator +
					"Я люблю тебя - Красивые картинки и открытки");
		} else {
			destinationPath = new File(Environment.getExternalStorageDirectory() + File.separator +
					Environment.DIRECTORY_PICTURES + File.separator +
					"Я люблю тебя - Красивые картинки и открытки");
		}
		if (!destinationPath.exists()) {
			// mkdirs also creates any missing parent directories.
			destinationPath.mkdirs();
		}
		String fullDestPath = destinationPath.getAbsolutePath();
		
		if (fullDestPath != null) {
			fullDestPath = uniqueFilePath(fullDestPath,
					assetName, fileExt);
		}
		
		Uri savedUri = null;
		File destination = null;
		if (fullDestPath != null) {
			savedUri = Uri.parse(fullDestPath);
			if (savedUri != null) {
				destination = new File(savedUri.getPath());
			}
		}
		
		if (destination != null) {
			try {
				// openFd opens the asset by its asset-relative path.
				AssetFileDescriptor src = this.getResources().getAssets().openFd(assetFileName);
				copyAssetToFile(src, destination);
				
				// Scan the file in MediaStore
		        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedUri);
		        // The scan broadcast asks the media scanner to index the new file so gallery apps
		        // can see it.
		        sendBroadcast(scanFileIntent);
				
			} catch (IOException e) {
				e.printStackTrace();
				// A failed copy returns null, which showSetAsChooser reports with a failure toast.
				return null;
			}
		}
		
		return savedUri;
	}
	
	/**
	 * Finds the media store row whose DATA column equals the file's absolute path and returns its
	 * content URI with the id appended, e.g. id 42 gives .../images/media/42. If no row exists but
	 * the file does, a row holding only the path is inserted and its URI returned; otherwise null.
	 * The cursor is closed on both branches.
	 */
	private static Uri getMediaStoreUri(Context context, File sourceFile) {
		String imageFilePath = sourceFile.getAbsolutePath();

		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {
						MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { imageFilePath }, null);

		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
			if (cursor != null) {
				cursor.close();
			}
			// Cached file was not found in media store
			if (sourceFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, imageFilePath);
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}
		return null;
	}

	private static String uniqueFilePath(String path, String pathName,
			String ext) {
		int fileCount = 0;
		String name = pathName + ext;
		File file = new File(path, name);
		while (file.exists()) {
			fileCount++;
			// try use the next file name
			name = pathName + String.valueOf(fileCount) + ext;
			file = new File(path, name);
		}
		return "file://" + path + File.separator + name;
	}

	/**
	 * Copies the asset in 8 KiB chunks until read returns -1. Both streams are closed in the
	 * finally block, input first, and any IOException is printed and rethrown so the caller can
	 * return null.
	 */
	private static void copyAssetToFile(AssetFileDescriptor src, File dest)
			throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buf = new byte[1024 * 8];

			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dest));

			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * The array is read again on each call; an empty entry gives "", which callers treat as "no
	 * photo". item must be a valid index into the array, or an ArrayIndexOutOfBoundsException is
	 * thrown.
	 */
	private String getPhotoPath(int item) {
		String[] photoFiles = getResources().getStringArray(
				R.array.Photogallery_1599287174_dbcd70f791_photo_files);
		String photoPath = "";
		if (!"".equals(photoFiles[item])) {
			photoPath = "Photogallery_1599287174_dbcd70f791/gallery_2/" + photoFiles[item];
		}
		return photoPath;
	}
	
	/**
	 * Only below GINGERBREAD, and only when WallpaperHelper reports no chooser support, is the
	 * asset written directly as the wallpaper; every other case goes through the "Set as" chooser.
	 */
	@SuppressWarnings("deprecation")
	private void setWallpaper(int item) {
		if (!wallpaperEnabled) {
			return;
		}

        // Check the android version to make sure it is old version
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
            && !WallpaperHelper.supportsChooser()) {
            
            String photoPath = getPhotoPath(item);
            if (photoPath == "") {
                return;
            }
            InputStream src = null;
            try {
                // The flag is raised before setStream so the WALLPAPER_CHANGED broadcast that
                // follows the change gets the success toast.
                wallpaperPending = true;
                src = getResources().getAssets().open(photoPath);
                try {
                    WallpaperManager.getInstance(this).setStream(src);
                } finally {
                    // Closed in finally so the asset stream is released even when setStream
                    // throws.
                    src.close();
                }
                getActivityTitleForAnalytics();
                
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this,
                        R.string.failed_to_set_wallpaper,
                        Toast.LENGTH_LONG).show();
            }
        } else {
            showSetAsChooser(item);
        }
	}
	
	/**
	 * Displays a "Set As" chooser, allowing the user to choose which
	 * application to use when setting an image as wallpaper or contact photo.
	 * If no application can handle it, falls back to the wallpaper helper or
	 * sets the wallpaper directly.
	 */
	private void showSetAsChooser(int item) {
		// Returns quietly, with no toast, when wallpapers are unsupported or the item has no asset
		// path.
		if (!wallpaperEnabled) {
			return;
		}
		
		String photoPath = getPhotoPath(item);
		if (photoPath == "") {
			return;
		}

		// Copy the photo to external storage and look it up in the media store
		Uri fileUri = copyAssetToUri(item, wallpaperEnabled);
		// Null covers both a missing asset path and a failed copy.
		if (fileUri == null) {
			Toast.makeText(this,
					R.string.failed_to_set_wallpaper,
					Toast.LENGTH_LONG).show();
			return;
		}
		// The chooser is given the media store content URI for the copy rather than its file URI.
		Uri imageUri = getMediaStoreUri(this,
				new File(fileUri.getPath()));
		if (imageUri == null)
			return;
		// ACTION_ATTACH_DATA with an image type is the platform's "Set as" action; the mimeType
		// extra repeats the type and the flags let the receiving app read and write the URI.
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("mimeType", "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
			Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		
		Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
		// NEW_TASK lets the chooser start as its own task.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getActivityTitleForAnalytics();
		// ActivityNotFoundException means no app handles the action; WallpaperHelper's fallback is
		// tried first, then a direct write of the asset stream.
		try {
			startActivity(chooser);
	    } catch (ActivityNotFoundException e) {
	    	// No app registered to set wallpaper, try the fallback
	        if (WallpaperHelper.hasFallback()) {
	            WallpaperHelper.launchFallback(this);
	        } else {
				try {
					if (photoPath == "") {
						return;
					}

					InputStream src = null;
					try {
						wallpaperPending = true;
						src = getResources().getAssets().open(photoPath);
						try {
							WallpaperManager.getInstance(this).setStream(src);
						} finally {
							src.close();
						}
						getActivityTitleForAnalytics();

					} catch (IOException ex) {
						wallpaperPending = false;
						Toast.makeText(this,
								R.string.failed_to_set_wallpaper,
								Toast.LENGTH_LONG).show();
					}
				} catch (NullPointerException npe) {
	            }
			}
	    }
	}

	/**
	 * Passed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	private static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2; 
	
	/**
	 * Holds the request code used by the rationale dialog's callback.
	 */
	int permissionRequestCode;
	
	/**
	 * Keeps the pressed photo's position while the permission request is pending, so
	 * onRequestPermissionsResult can resume with it.
	 */
	private int pendingItemId;

	@Override
    public void onBackPressed() {
        super.onBackPressed();
    }

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1599287174_dbcd70f791_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return parentResolver.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * The item id is the photo position and the group id is the action: group 1 sets a wallpaper,
	 * group 3 shares, group 2 is consumed with no action, and any other group goes to the
	 * superclass. Every group handled here returns true, even when nothing was done.
	 */
	@Override
    public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// NO_POSITION means the holder had no adapter position when the menu was built.
		if (itemId == RecyclerView.NO_POSITION) return super.onContextItemSelected(item);
		
		switch (item.getGroupId()) {
			case 1:
                if (!wallpaperEnabled) {
                    break;
                }
                // The position is stored before the permission check because the grant may arrive
                // later, in onRequestPermissionsResult.
                permissionRequestCode = PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE;
                pendingItemId = itemId;

                // With storage permission already granted, the wallpaper is set at once; otherwise
                // the permission is requested, first through an explanation dialog when the system
                // says one should be shown.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    
                    setWallpaper(pendingItemId);
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Displaying a dialog with a detailed explanation
                        String explanation = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Only the positive button requests the permission; cancel just
                                // closes the dialog and the pending item is never used.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Photogallery_1599287174_dbcd70f791.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            permissionRequestCode);
                                } 
                            }
                        };
                        
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(explanation)
                        	.setPositiveButton(android.R.string.ok, onClickListener)
                        	.setNegativeButton(android.R.string.cancel, onClickListener)
                            .create().show();
                    } else {
                        // Requesting runtime permissions directly
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
                    }
                }                    
                break;
			case 2:
                break;
			case 3:
                if (!shareEnabled) {
                    break;
                }
                Intent sendIntent = null;
                if (shareEnabled) {
                    sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("image/jpeg");

                    String photoPath = getPhotoPath(itemId);
                    if (photoPath != "") {
                        sendIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("content://com.ixlerel.dev22180.app145863.provider.FileAssetProvider/" + photoPath));
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_using)));
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
		}
        return true;
        
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy; the pair must stay matched or the
        // receiver leaks or unregistering throws.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
	
        // The ad slot is read only when none is held yet.
        if (adSlotId == -1) {
        	adSlotId = AppConfig.getAdSlotId(this);
        }
        
        setToolbarTitle(R.string.Photogallery_1599287174_dbcd70f791_activity_title);

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			// The cell width starts as a third of the display's shorter side.
			@SuppressWarnings("deprecation")
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();

	        //noinspection deprecation
	        itemWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			//noinspection deprecation
			spanCount = (display.getWidth() / itemWidth);
	        //noinspection deprecation
	        if (spanCount < display.getWidth() / (double)itemWidth) {
	        	// The span count is rounded up when the width is not an exact multiple, and the
	        	// width is then recomputed so the cells fill the row. Example: a 1920 by 1080
	        	// display gives itemWidth 360, 1920/360 = 5, which is less than 5.33, so spanCount
	        	// becomes 6 and itemWidth 320. A 1080 by 1920 display gives 360, 3 spans and 360.
	        	spanCount++;
	        }
	        //noinspection deprecation
	        itemWidth = display.getWidth() / spanCount;
			
			// Declares that adapter changes never resize the RecyclerView itself.
			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
				case 0:
					// List style
			        layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					// Grid style
			        layoutManager = new GridLayoutManager(this, spanCount);
					break;
			}
			// Any layoutType other than 0 or 1 falls back to a list.
			if (layoutManager == null) {
				layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);
			// The activity is the click listener, so taps reach onPhotoClick.
			adapter = new PhotoIndexAdapter(this, itemWidth, this);
			if (layoutType == 1) {
		        // Spacing is added only in grid mode, with 4.0F passed as the spacing.
		        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			recyclerView.setAdapter(adapter);
		}

		// Load the ad
		AdLoader.loadAd(this,
				findViewById(R.id.contentAdLayout));
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public void onDelayedAdLoad() {
		// Loads the ad into the same container as onCreate does.
		super.onDelayedAdLoad();

		// Load the ad
		AdLoader.loadAd(this,
				findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public final void onPhotoClick(int position) {
        try {
            // The detail screen class is looked up by name and gets the tapped position in
            // "index_position"; if the class cannot be found, the tap does nothing.
            Class<?> detailClass = Class.forName("com.ixlerel.dev22180.app145863.Photogallery_1599287174_dbcd70f791_Content");
            Intent intent = new Intent(this, detailClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
			ActivityLauncher.launch(this, intent);

        } catch(ClassNotFoundException e) {
        }
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the storage request resumes work, calling setWallpaper with the stored position; an
        // empty grantResults array from a cancelled request is treated as a denial, and a denial
        // does nothing.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    setWallpaper(pendingItemId);
                } else {
                    // Permission denied
                }
                return;
            }
            default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		// onCreate looks up R.id.recycler and R.id.contentAdLayout in this layout, and skips the
		// grid setup when the recycler is absent.
		this.setContentView(R.layout.photo_index_main);
	}
	
	/**
	 * Both are assigned in onCreate and stay null if the layout has no recycler.
	 */
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

}
