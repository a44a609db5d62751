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

/**
 * Photo index screen: shows the gallery's thumbnails in a grid, opens the content activity on tap,
 * and offers set-as-wallpaper and share through a long-press context menu.
 */
public class Photogallery_1599286920_d1f5da5bca extends AndromoActivity implements PhotoClickListener {

	/**
	 * Computed once when the class loads. It gates the wallpaper menu entry and both wallpaper
	 * paths.
	 */
	private static boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();
	private static boolean shareEnabled = true;
	private static ActivityParentHelper activityHelper = new ActivityParentHelper();
	int permissionRequestCode;
	int adSlotId = -1;
	PhotoAdapter photoAdapter;
	private int savedPosition = -1;
	/**
	 * True only between a setStream call started here and the next wallpaper-changed broadcast.
	 * WallpaperChangeReceiver reads and clears it.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	private int columnWidth = 0;
	private int spanCount = 0;
	private int layoutType = 1;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	private int selectedPosition;


	/**
	 * Saves the photo on path [Pictures/GalleryTitle/file.jpg] for the corresponding position to external storage
	 * @param position the position of file to save
	 * @param isWallpaper whether the file is saved under the name "wallpaper"
	 * @return a file uri for the saved file
	 */
	private Uri saveWallpaperToGallery(int position, boolean isWallpaper) {
		final String assetPath = getPhotoAssetPath(position);

		Uri assetUri;
		String assetName;
		String assetExt;
		Uri newFileUri = null;

		boolean assetPathValid = assetPath != "";
		if (assetPathValid) {
			assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				assetName = assetUri.getLastPathSegment();
				// The asset name must contain a dot. The extension keeps the dot, so "rose.jpg"
				// gives ".jpg".
				assetExt = assetName.substring(assetName.lastIndexOf("."));
				if (isWallpaper) {
					assetExt = (assetName == null || "".equals(assetName)) ? ".jpg" : assetName.substring(assetName.lastIndexOf("."));
					// Wallpaper copies share one base name, so repeated saves become
					// wallpaper.jpg, wallpaper1.jpg, wallpaper2.jpg and so on.
					assetName = "wallpaper";
				} else if (assetName == null || "".equals(assetName)) {
					assetName = "image";
					assetExt = ".jpg";
				}
			} else {
				return null;
			}
		} else {
			return null;
		}

        String galleryFolderTitle = "\u042f \u043b\u044e\u0431\u043b\u044e \u0442\u0435\u0431\u044f - \u041a\u0440\u0430\u0441\u0438\u0432\u044b\u0435 \u043a\u0430\u0440\u0442\u0438\u043d\u043a\u0438 \u0438 \u043e\u0442\u043a\u0440\u044b\u0442\u043a\u0438";

		String pathFolderPhotos = "Pictures";
		File photoDirectory;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			photoDirectory = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), File.separator + galleryFolderTitle);
		} else {
			photoDirectory = new File(Environment.getExternalStorageDirectory()
					+ File.separator + pathFolderPhotos + File.separator + galleryFolderTitle);
		}

		// If mkdirs fails, the problem surfaces as an IOException when the target file is opened
		// for writing.
		if (!photoDirectory.exists()) {
			//noinspection ResultOfMethodCallIgnored
			photoDirectory.mkdirs();
		}

		String photoDirectoryPath = photoDirectory.getAbsolutePath();
		if (photoDirectoryPath != null) {
			photoDirectoryPath = buildUniqueFilePath(photoDirectoryPath, assetName, assetExt);
		}

		if (photoDirectoryPath != null) {
			newFileUri = Uri.parse(photoDirectoryPath);
			if (newFileUri != null) {
				File photoFile = new File(newFileUri.getPath());
				if (photoFile != null) {
					try {
						// openFd only works for assets stored uncompressed in the package.
						// Otherwise it throws FileNotFoundException, which the catch below
						// handles.
						AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
						copyAssetToFile(afd, photoFile);
						// Makes the saved picture visible to gallery apps and gives the media
						// store a row for findMediaStoreUri to find.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newFileUri));
					} catch (IOException e) {
						e.printStackTrace();
						return null;
					}
				}
			}
		}
		// null when the copy failed, so that no missing or partial file is offered.
		return newFileUri;
	}


	/**
	 * Finds a media store uri for an existing physical file
	 * @param context the context whose content resolver is used
	 * @param jpegImageFile the physical jpeg file
	 * @return an android system uri for this file
	 */
	private static Uri findMediaStoreUri(Context context, File jpegImageFile) {
		// Looks the file up by its DATA path. The scan broadcast sent after saving works
		// asynchronously, so the row may not exist yet; in that case a row is inserted for the
		// existing file. Returns null if there is neither a row nor a file.
		String filePath = jpegImageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);
		Uri result = null;
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			result = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (jpegImageFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			result = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		if (cursor != null) {
			cursor.close();
		}
		return result;
	}


	/**
	 * Takes a directory path, file name and file extension and builds a path string that points to a
	 * not existing file location. The location is built by using the input file name and an incremented
	 * sequential number that gets appended to that path which makes that location actually unique.
	 * @param parentDirPath the parent directory
	 * @param baseName the name of the file.
	 * @param ext file name extension eg. '.png'
	 * @return a file uri string where you can safely save a file
	 */
	private static String buildUniqueFilePath(String parentDirPath, String baseName, String ext) {
			String uniqueName = baseName + ext;
			File destFile = new File(parentDirPath, uniqueName);
			// Numbering starts at 1 and takes the first free name: with a.png and a1.png present,
			// the result ends in a2.png. The name is only known to be free at the time of the
			// call.
			for (int i = 1; destFile.exists(); i++) {
				uniqueName = baseName + i + ext;
				destFile = new File(parentDirPath, uniqueName);
			}
			return "file://" + parentDirPath + File.separator + uniqueName;
	}

	/**
	 * Copies given asset file to the given target location that should point to a not existing file.
	 * @param afd The asset in question
	 * @param targetDestination the actual file that gets created by this operation.
	 * @throws IOException if reading, writing or closing fails
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File targetDestination) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			byte[] buffer = new byte[1024 * 8];
			is = new BufferedInputStream(afd.createInputStream());
			// An existing file at the target is truncated and overwritten.
			os = new BufferedOutputStream(new FileOutputStream(targetDestination));
			int count;
			while ((count = is.read(buffer)) != -1) {
				os.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (is != null) is.close();
				// Closing the buffered output flushes its remaining bytes. Any close failure is
				// logged and rethrown to the caller.
				if (os != null) os.close();
			} catch (IOException ex) {
				ex.printStackTrace();
                throw ex;
			}
		}
	}


	/**
	 * Gets the file path for an image asset at a given position in the array
	 *
	 * @param position the position of the image in the array
	 * @return the asset path of the image
	 */
	private String getPhotoAssetPath(int position) {
		// position must lie within the photo_files array, or an ArrayIndexOutOfBoundsException
		// follows.
		String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1599286920_d1f5da5bca_photo_files);
		if (!"".equals(photoFiles[position])) {
			return "Photogallery_1599286920_d1f5da5bca/gallery_1/" + photoFiles[position];
		} else {
			// return empty path
			return "";
		}
	}

	/**
	 * Sets the wallpaper from an image asset at a given position in the array
	 *
	 * @param position the position of the image in the array
	 */
	@SuppressWarnings("deprecation")
	private void setWallpaperFromAsset(int position) {

		if (!wallpaperEnabled)
			return;

		// newer systems use the chooser, older ones set the wallpaper stream directly
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsChooser()) {
			openSetWallpaperChooser(position);
			return;
		}

		final String assetPath = getPhotoAssetPath(position);

		final boolean assetPathValid = assetPath != "";
		if (assetPathValid) {
			try {
				// Set before setStream so that the WALLPAPER_CHANGED broadcast that follows shows
				// the success toast. It is reset on failure so that a later, unrelated change
				// shows nothing.
				wallpaperPending = true;
				final WallpaperManager mgr = WallpaperManager.getInstance(this);
				InputStream inputStream = getResources().getAssets().open(assetPath);
				try {
					mgr.setStream(inputStream);
				} finally {
					inputStream.close();
				}

				getActivityTitleForAnalytics();
			} catch (IOException e) {
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	private void openSetWallpaperChooser(int position) {

		if (!wallpaperEnabled)
			return;

		final String assetPath = getPhotoAssetPath(position);
		final boolean assetPathValid = assetPath != "";
		if (!assetPathValid) {
			return;
		}

		// wallpaperEnabled is always true at this point because of the early return above, so the
		// copy is saved under the base name "wallpaper".
		Uri mediaFileUri = saveWallpaperToGallery(position, wallpaperEnabled);
		if (mediaFileUri == null) {
			Toast.makeText(this, R.string.failed_to_set_wallpaper,
					Toast.LENGTH_LONG).show();
			return;
		}
		Uri imageUri;
        // The file uri's path is passed, not the uri string, so the lookup uses a plain filesystem
        // path that matches the media store DATA column.
        imageUri = findMediaStoreUri(this, new File(mediaFileUri.getPath()));

		if (imageUri != null) {
			final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.setDataAndType(imageUri, "image/*");
			intent.putExtra("mimeType", "image/*");

			// let the receiving app read and write the saved image
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
			chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			getActivityTitleForAnalytics();

			try {
				startActivity(chooserIntent);
			} catch (ActivityNotFoundException e) {
				// Reached only when no app handles the intent. The alternative is tried before
				// falling back to setting the stream directly.
				if (WallpaperHelper.hasFallback()) {
					WallpaperHelper.launchFallback(this);
				} else {
					// no chooser available, so set the wallpaper using the stream
					try {
						if (assetPath != "") {
							try {
								wallpaperPending = true;
								final WallpaperManager mgr = WallpaperManager.getInstance(this);
								InputStream stream = getResources().getAssets().open(assetPath);
								try {
									mgr.setStream(stream);
								} finally {
									stream.close();
								}

								getActivityTitleForAnalytics();
							} catch (IOException ioe) {
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper,
										Toast.LENGTH_LONG).show();
							}
						}
					} catch (NullPointerException ignored) {}
				}
			}
		}
	}

	@Override
	public final void onPhotoClick(int adapterPosition) {
		try {

			// Looked up by name, so that a missing content activity only disables the tap.
			// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance on the
			// back stack.
			final Class<?> cls = Class.forName("com.ixlerel.dev22180.app145863.Photogallery_1599286920_d1f5da5bca_Content");
			Intent i = new Intent(this, cls);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("index_position", adapterPosition);
			ActivityLauncher.launch(this, i);
		} catch (ClassNotFoundException e) {
			// the content activity is not available
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1599286920_d1f5da5bca_activity_title);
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
		return activityHelper.isParentReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position set in onCreateContextMenu, and the group id
		// selects the action: 1 is wallpaper, 3 is share. NO_POSITION means
		// the row had no position when the menu opened.
		final int position = item.getItemId();
		if (position == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId()) {
			case 1: {
				if (!wallpaperEnabled)
					break;

				// Stored before asking, so that onRequestPermissionsResult can resume with the
				// same photo. This code and the literal 2 below must both match case 2 there.
				permissionRequestCode = 2;
				selectedPosition = position;
				/*
				 * For opening our set wallpaper chooser we need the external storage write permission.
				 */

				boolean hasExternalStorageWritePermission =
						ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
				if (hasExternalStorageWritePermission) {
					setWallpaperFromAsset(selectedPosition);
				} else {
					boolean shouldShowPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE);

					if (shouldShowPermissionRationale) {
						// Show an explanation to the user *asynchronously* -- don't block
						// this thread waiting for the user's response! After the user
						// sees the explanation, try again to request the permission.
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										/*
										 * Callback method {@link #onRequestPermissionsResult(int, String[], int[])}
										 * - will be given the results of the permission request.
										 */
										ActivityCompat.requestPermissions(Photogallery_1599286920_d1f5da5bca.this,
												new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										break;
								}
							}
						};

						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage(message)
								.setPositiveButton(android.R.string.ok, clickListener)
								.setNegativeButton(android.R.string.cancel, clickListener)
								.create()
								.show();

					} else {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
					}
				}
				break;
			}
			case 2: {
				break;
			}
			case 3: {
				if (shareEnabled) {
					Intent shareIntent = null;
					if (shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");

						final String assetPath = getPhotoAssetPath(position);
						final boolean assetPathValid = assetPath != "";
						if (assetPathValid) {
							// Construct a ContentProvider Uri to the photo
							final Uri contentUri = Uri.parse("content://com.ixlerel.dev22180.app145863.provider.FileAssetProvider/"
									+ assetPath);
							shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
							shareIntent = Intent.createChooser(shareIntent,
									getString(R.string.share_using));
                        } else {
							shareIntent = null;
						}
					}

					if (shareIntent != null) {
						startActivity(shareIntent);
                    }
				}
				break;
			}
			default: {
				return super.onContextItemSelected(item);
			}
		}
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered for the activity's whole life and unregistered in onDestroy with the same
		// receiver instance.
		registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

		// -1 means the id has not been set yet.
		if (adSlotId == -1) {
            adSlotId = AppConfig.getAdSlotId(this);
        }

		setToolbarTitle(R.string.Photogallery_1599286920_d1f5da5bca_activity_title);

        recyclerView = findViewById(R.id.recycler);

		if (recyclerView != null) {
			final WindowManager window = (WindowManager) getSystemService(
					Context.WINDOW_SERVICE);
			Display display = window.getDefaultDisplay();

            // Calculate the highest number of columns that fit inside
            // the view given the maximum cell width
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// Worked example for a 1920x1080 landscape display: columnWidth = min(640, 360) = 360,
			// and 1920 / 360 = 5 with 240 px left over, so spanCount becomes 6 and the final
			// column width is 1920 / 6 = 320. Because columnWidth is at most a third of the width,
			// spanCount is at least 3.
			spanCount = display.getWidth() / columnWidth;
			// add one more column if the integer division left space unused
			if (spanCount < display.getWidth() / (double) columnWidth) {
				spanCount++;
            }

			// after having our column number we can now calculate the exact column
			// width that will be used to build the grid cell layout
			columnWidth = display.getWidth()/spanCount;

            recyclerView.setHasFixedSize(true);

			// choose the layout manager by layout type
			switch (layoutType) {
				case 0: {
					layoutManager = new LinearLayoutManager(this);
					break;
				}
				case 1: {
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				}
				default: {
					layoutManager = new LinearLayoutManager(this);
				}
			}

			recyclerView.setLayoutManager(layoutManager);

			// we want to know when the user presses an item in the grid
			photoAdapter = new PhotoAdapter(this, columnWidth, this);

			// we add spacings between the grid items
			if (layoutType == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

			recyclerView.setAdapter(photoAdapter);
		}

		// load ad to the screen
		AdLoader.loadAd(this,
				findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this,
				findViewById(R.id.contentAdLayout));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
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
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaperFromAsset(selectedPosition);
				}
				break;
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
    @SuppressWarnings("ResourceType")
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Binds thumbnail asset paths from the photo_index_files array. Every cell is thumbnailSize
	 * pixels square.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {

		private final LayoutInflater inflater;
        int arrayResId = R.array.Photogallery_1599286920_d1f5da5bca_photo_index_files;
		Resources resources;
		String[] photoFiles;
		private int thumbnailSize;
		private PhotoClickListener clickListener;
		private ImageCache bitmapCache = null;

		public PhotoAdapter(
				Context context,
				int sizeInPx,
				PhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			bitmapCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(arrayResId);
			thumbnailSize = sizeInPx;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			final PhotoViewHolder viewHolder = (PhotoViewHolder)holder;
			if (viewHolder == null || viewHolder.thumbnail == null) {
				return;
			}
			final String galleryDirectory = "gallery_1";
			final String fileThumb = photoFiles[position];
			// Thumbnails come from the photo_index_files array, while full images come from
			// photo_files. Both are indexed by the same position, so the two arrays must list the
			// photos in the same order.
			final String thumbnailPath = "Photogallery_1599286920_d1f5da5bca/" + galleryDirectory + "/" + fileThumb;
			final ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, thumbnailPath);

			// The tag holds the path this view is waiting for while a load is pending. It is
			// cleared when the cache returns the drawable at once.
			viewHolder.thumbnail.setTag(thumbnailPath);
			final BitmapDrawable bmpDrawable = bitmapCache.loadDrawable(
					thumbnailPath, callback);
			if (bmpDrawable != null) {
				viewHolder.thumbnail.setImageDrawable(bmpDrawable);
				viewHolder.thumbnail.setTag(null);
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// define a view
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			return new PhotoViewHolder(v, thumbnailSize, clickListener);
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;
			private PhotoClickListener listener;

			public PhotoViewHolder(View v,
					int thumbnailSize,
					PhotoClickListener listener) {
				super(v);
				this.listener = listener;

				v.setOnClickListener(this);

				// The context menu is attached only when at least one of its actions is enabled.
				if (wallpaperEnabled || shareEnabled)
					v.setOnCreateContextMenuListener(this);

				thumbnail = v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// The thumbnail's parent in index_grid_entry must be a LinearLayout for these
					// params. Each cell is square at the computed column width.
					LinearLayout.LayoutParams gridLayoutParams = new LinearLayout.LayoutParams(
							thumbnailSize, thumbnailSize);
					thumbnail.setLayoutParams(gridLayoutParams);
				}
			}

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					// May be RecyclerView.NO_POSITION (-1) while the item is being removed or
					// rebound.
					int pos = getAdapterPosition();
					listener.onPhotoClick(pos);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// the menu item ids carry the position of the clicked item
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// Group ids 1 and 3 must match the cases in onContextItemSelected. The item id
					// is the adapter position.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * An inner class, so that it can read and clear the activity's wallpaperPending flag. Any
	 * wallpaper change while the flag is set counts as success.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

}
