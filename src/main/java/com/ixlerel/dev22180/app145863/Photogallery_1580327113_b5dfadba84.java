/*
 * Shows a gallery of bundled image assets as a thumbnail grid and lets the user open a photo, set
 * it as wallpaper or share it. onCreate sizes square thumbnails from the screen and hands them to
 * PhotoAdapter, whose view holders report taps and build a context menu. The menu item's id
 * carries the adapter position and its group id picks the action, which onContextItemSelected
 * routes to the wallpaper or share code. Setting a wallpaper may first need storage permission, so
 * the position is parked in pendingPosition until onRequestPermissionsResult resumes it. The
 * wallpaperPending flag is shared with WallpaperReceiver so a success toast appears only after
 * this screen started a change.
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

public class Photogallery_1580327113_b5dfadba84 extends AndromoActivity implements PhotoClickListener
{
    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    private static final int  PERMISSION_REQUEST_WALLPAPER = 2;
    /**
     * Holds the request code that the rationale dialog's listener passes when it later asks for
     * permission.
     */
    int permissionRequestCode;
    /**
     * Adapter position chosen for a wallpaper while a permission request is outstanding, read back
     * once permission is granted.
     */
    private int pendingPosition;

    /**
     * Fixed once per process from the device check; it gates the wallpaper menu entry, its
     * handling and the context menu listener.
     */
    private static final boolean wallpaperEnabled = !DeviceCapabilities.isWallpaperUnsupported();

    private static final boolean shareEnabled = true;

    private int selectedIndex = -1;
    /**
     * Set just before a wallpaper change is started here and cleared by the receiver or on
     * failure, so unrelated wallpaper changes show no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();


	protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /**
     * -1 means not fetched yet; onCreate looks it up only in that case.
     */
    int adSlotId = -1;

    private static final AndromoActivity.ActivityParentHelper navigationHelper = new AndromoActivity.ActivityParentHelper();



    private Uri saveWallpaperFile(int position, boolean wallpaper)
    {
        File wallpaperFile = null;
        Uri assetUri = null;
        String imagePath = getAssetPath(position);
        if (imagePath != "" && (assetUri = Uri.parse(imagePath)) != null)
        {
            String assetName = assetUri.getLastPathSegment();
            String wallpaperName = assetName;
            String wallpaperExtension = assetName.substring(assetName.lastIndexOf("."));
            // Wallpaper copies share one base name, so repeated use yields wallpaper.jpg,
            // wallpaper1.jpg and so on.
            if (wallpaper)
            {
                wallpaperName = "wallpaper";
                if (assetName == null || "".equals(assetName))
                {
                    wallpaperExtension = ".jpg";
                }
                else
                {
                    wallpaperExtension = assetName.substring(assetName.lastIndexOf("."));
                }
            }
            else
            {
                if (assetName == null || "".equals(assetName))
                {
                    wallpaperName = "image";
                    wallpaperExtension = ".jpg";
                }
            }
            File wallpaperDirectory;
	        // Newer releases ask the system for the public Pictures directory, older ones build
	        // the same path under the storage root by hand.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
	        {
		       wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator+"Я люблю тебя - Красивые картинки и открытки");
	        }
	        else
	        {
		        wallpaperDirectory =  new File(Environment.getExternalStorageDirectory()+ File.separator + "Pictures"+ File.separator+"Я люблю тебя - Красивые картинки и открытки");
	        }
            if (!wallpaperDirectory.exists())
            {
                // Created on demand; the copy below fails with an IOException if the directory
                // still cannot be made.
                wallpaperDirectory.mkdirs();
            }
            String wallpaperFilePath = wallpaperDirectory.getAbsolutePath();
            if (wallpaperFilePath != null)
            {
                wallpaperFilePath = uniqueFilePath(wallpaperFilePath, wallpaperName, wallpaperExtension);
            }
            Uri wallpaperFileUri = null;
            if (wallpaperFilePath != null && (wallpaperFileUri = Uri.parse(wallpaperFilePath)) != null)
            {
                wallpaperFile = new File(wallpaperFileUri.getPath());
            }
            if (wallpaperFile != null)
            {
                try
                {
                    // openFd reads the asset straight from the APK, which works for assets stored
                    // without compression.
                    AssetFileDescriptor afd = getResources().getAssets().openFd(imagePath);
                    copyAssetToFile(afd, wallpaperFile);
                    // The scan broadcast asks the media scanner to index the new file so it can
                    // appear in the MediaStore.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperFileUri);
                    sendBroadcast(mediaScanIntent);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    return null;
                }
            }
            return wallpaperFileUri;
        }
        return null;
    }


    /**
     * Returns the MediaStore content Uri for a file by matching its absolute path in the DATA
     * column. On a miss it inserts a new row for the file if the file exists; a missing file or a
     * failed query gives null.
     */
    private static Uri findMediaUri(Context context, File wallpaperMedia)
    {
        Uri mediaUri = null;
        final String imageFilePath = wallpaperMedia.getAbsolutePath();
        final String[] imageProjection =
                { MediaStore.Images.Media._ID };

        final String selection =
                MediaStore.Images.Media.DATA + "=? ";
        final String[] selectionArgs =
                { imageFilePath };
        Cursor photoCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection,
                selection, selectionArgs, null);
        if (photoCursor != null && photoCursor.moveToFirst())
        {
            // Found the media, get its content URI.
            int idIndex = photoCursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = photoCursor.getInt(idIndex);
            // Builds the per-item Uri, for example id 42 gives the external images Uri followed by
            // "/42".
            mediaUri =
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else
        {
            // Unable to find the media, add to the media store.
            if (wallpaperMedia.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imageFilePath);
                mediaUri =
                        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // The cursor is closed on both branches, after the id has been read.
        if (photoCursor != null)
        {
            photoCursor.close();
        }
        return mediaUri;
    }

    private static String uniqueFilePath(String directory, String fileName, String ext)
    {
        String nameWithExt = fileName+ext;
        File file = new File(directory, nameWithExt);
        int suffix = 0;
        // Append a counter starting at 1 until the name is free
        while (file.exists())
        {
            nameWithExt = fileName + ++suffix + ext;
            file = new File(directory, nameWithExt);
        }
        return "file://" + directory + File.separator + nameWithExt;
    }

    /**
     * Streams the asset into the target file in 8 KB chunks. Errors while copying or closing are
     * printed and rethrown, so callers see the IOException; both streams are closed in finally
     * even when the copy fails.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File wallpaperFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            byte[] buffer = new byte[8192];
            int bytesRead;
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(wallpaperFile));
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps an adapter position to the full-size asset path
     * "Photogallery_1580327113_b5dfadba84/gallery_0/<name>" using the photo_files array. An empty
     * array entry gives "", which callers treat as no image. The position must be a valid index
     * into that array.
     */
    private String getAssetPath(int position)
    {
        String imagePath = "";

        String galleryDir = "gallery_0";

        String[] imageFileIndex;
        String imageFile = "";

        Resources resources = getResources();
        imageFileIndex = resources.getStringArray(R.array.Photogallery_1580327113_b5dfadba84_photo_files);
        if (!"".equals(imageFileIndex[position]))
        {
            imageFile = imageFileIndex[position];
            imagePath = "Photogallery_1580327113_b5dfadba84/" + galleryDir + "/" + imageFile;
        }

        return imagePath;
    }


    /**
     * Uses the chooser path when the platform level or WallpaperHelper allows it. Otherwise it
     * streams the asset directly into WallpaperManager, raising wallpaperPending first so the
     * receiver can confirm success and clearing it again on an IOException.
     */
    private void setWallpaper(int position)
    {
        if (wallpaperEnabled)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsChooser())
            {
                openWallpaperChooser(position);
            }
            else
            {
                String imagePath = getAssetPath(position);
                if (imagePath != "")
                {
                    try
                    {
                        wallpaperPending = true;
                        InputStream wallpaperStream = getResources().getAssets().open(imagePath);
                        try
                        {
                            WallpaperManager.getInstance(this).setStream(wallpaperStream);
                        }
                        finally
                        {
                            // The asset stream is closed even if setStream throws.
                            wallpaperStream.close();
                        }
                        getActivityTitleForAnalytics();
                    }
                    catch (IOException e)
                    {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves a "wallpaper" copy of the asset, resolves its MediaStore Uri and offers it through an
     * ACTION_ATTACH_DATA chooser. A failed save shows the failure toast. If no app can take the
     * intent, it uses WallpaperHelper's fallback when one exists, and otherwise sets the wallpaper
     * directly from the asset stream.
     */
    private void openWallpaperChooser(int position)
    {
        if (wallpaperEnabled)
        {
            String wallpaperPath = getAssetPath(position);
            if (wallpaperPath != "")
            {
                Uri wallpaperFileUri = saveWallpaperFile(position, wallpaperEnabled);
                if (wallpaperFileUri == null)
                {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                File wallpaperFile = new File(wallpaperFileUri.getPath());
                Uri imageUri = findMediaUri(this, wallpaperFile);
                if (imageUri != null)
                {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let the receiving app read the content Uri without holding
                    // storage permission itself.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try
                    {
                        startActivity(chooserIntent);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        if (WallpaperHelper.hasFallback())
                        {
                            WallpaperHelper.launchFallback(this);
                        }
                        else
                        {
                            try
                            {
                                if (wallpaperPath != "")
                                {
                                    // Raised before the direct set so the WALLPAPER_CHANGED
                                    // broadcast triggers the success toast.
                                    wallpaperPending = true;
                                    InputStream wallpaperStream = getResources().getAssets().open(wallpaperPath);
                                    try
                                    {
                                        WallpaperManager.getInstance(this).setStream(wallpaperStream);
                                    }
                                    finally
                                    {
                                        wallpaperStream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                }
                            }
                            catch (IOException ioex)
                            {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                            catch (NullPointerException e2)
                            {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }



    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Resumes the wallpaper action for pendingPosition only when the first result is a grant; a
     * denial does nothing. Other request codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case PERMISSION_REQUEST_WALLPAPER:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    setWallpaper(pendingPosition);
                }
            }
            break;
            default:
            {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Photogallery_1580327113_b5dfadba84_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Index";
    }

    /**
     * Parent activity class names are read from a resource array for up navigation.
     */
    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable()
    {
        // Delegates to the shared static helper with the "material" style key.
        return navigationHelper.isParentReachable(this,"material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected boolean isDetailActivity()
    {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }


	/**
	 * Square thumbnail edge in pixels, worked out in onCreate and passed to the adapter.
	 */
	private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * Nothing in this class changes the value, so the grid branch of onCreate is the one that
     * runs.
     */
    private int layoutMode = 1; // Default is grid
    static final int LAYOUT_LIST = 0;
    static final int LAYOUT_GRID = 1;
    /**
     * Registers the wallpaper receiver, sets up the recycler and loads the ad. Thumbnail math:
     * start with a third of the shorter side, count how many fit across, round that count up, then
     * divide the width evenly. A 1000x1800 display gives min(333, 600) = 333, 1000 / 333 = 3, 3 <
     * 3.003 so 4 columns, edge 1000 / 4 = 250. A 1080x1920 display gives 360, exactly 3 columns
     * and an edge of 360.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperChangedFilter);
        if (adSlotId == -1)
        {
            adSlotId = AppConfig.getAdSlotId(this);
        }
        setToolbarTitle(R.string.Photogallery_1580327113_b5dfadba84_activity_title);
        recyclerView = this.findViewById(R.id.recycler);
        if (recyclerView != null)
        {
            Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when thumbnails of the first size would leave a partial
            // column, so the recomputed edge fills the width.
            if (columnCount < display.getWidth() / (double)thumbnailSize)
            {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;
            // Every cell has the same computed size, so the recycler can skip relayout when its
            // content changes.
            recyclerView.setHasFixedSize(true);
            switch (layoutMode)
            {
                case LAYOUT_LIST:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case LAYOUT_GRID:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, thumbnailSize, this);
            if (layoutMode == LAYOUT_GRID)
            {
                // Spacing only applies between grid cells, so list mode skips it.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }


    /**
     * Opens the detail activity for a tapped photo, passing the position as "index_position". The
     * class is looked up by name, and a missing class makes the tap do nothing. CLEAR_TOP reuses
     * an existing detail instance in the back stack.
     */
    @Override
    public void onPhotoClick(int position)
    {
        try
        {
            Intent intent = new Intent(this, Class.forName("com.ixlerel.dev22180.app145863.Photogallery_1580327113_b5dfadba84_Content"));
        	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        }
        catch (ClassNotFoundException e)
        {
            // ignored
        }
    }


	/**
	 * Binds the thumbnail file list from the photo_index_files array. Its indices must line up
	 * with photo_files, which getAssetPath uses for full-size images at the same position.
	 * Thumbnails come from the shared ImageCache.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter
	{
		Resources resources;
		String[] fileNames;
		private ImageCache imageLoader = null;
		private final LayoutInflater inflater;
		int arrayResId = R.array.Photogallery_1580327113_b5dfadba84_photo_index_files;
		private int thumbnailSize;
		private PhotoClickListener listener;


		public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener listener)
		{
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			fileNames = resources.getStringArray(arrayResId);
			this.thumbnailSize = thumbnailSize;
			this.listener = listener;

		}


		@Override
		public int getItemCount()
		{
			return fileNames.length;
		}


		/**
		 * Marks the view with the thumbnail path and asks the cache for it. A drawable returned at
		 * once is shown and the tag cleared. Otherwise the callback, built with the same view and
		 * path, handles the later result.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
			String galleryDirectory = "gallery_0";
			if (viewHolder != null && viewHolder.thumbnail != null)
			{
				String thumbnailFilePath = "Photogallery_1580327113_b5dfadba84/" + galleryDirectory + "/" + fileNames[position];
				ImageLoadCallback imageLoadCompletedCallback = new ImageLoadCallback(viewHolder.thumbnail, thumbnailFilePath);
				viewHolder.thumbnail.setTag(thumbnailFilePath);
				final BitmapDrawable imageDrawable = imageLoader.loadDrawable(thumbnailFilePath, imageLoadCompletedCallback);
				if (imageDrawable != null)
				{
					viewHolder.thumbnail.setImageDrawable(imageDrawable);
					viewHolder.thumbnail.setTag(null);
				}

			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View view = inflater.inflate(R.layout.index_grid_entry, parent, false);
			// Each holder gets the computed edge so every thumbnail cell is square.
			return new PhotoViewHolder(view, thumbnailSize, listener);
		}


		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private PhotoClickListener listener;


			/**
			 * Sets the click listener and, when either action is available, the context menu
			 * listener, then forces the thumbnail to thumbnailSize by thumbnailSize.
			 */
			public PhotoViewHolder(View view, int thumbnailSize, PhotoClickListener listener)
			{
				super(view);
				this.listener = listener;
				view.setOnClickListener(this);
				if (wallpaperEnabled || shareEnabled)
				{
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = view.findViewById(R.id.thumbnail);
				if (thumbnail != null)
				{
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public void onClick(View v)
			{
				if (listener != null)
				{
					// The adapter position is read at click time, because the holder may have been
					// rebound to another item since it was created.
					final int position = getAdapterPosition();
					listener.onPhotoClick(position);
				}
			}

			/**
			 * Puts the adapter position in each item's id and the action in its group id (1
			 * wallpaper, 3 share); onContextItemSelected decodes both.
			 */
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled)
				{
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled)
				{
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}


		}
	}

	@Override
	public void onBackPressed()
	{
			super.onBackPressed();
	}


    /**
     * Reads the position from the item id and the action from the group id. NO_POSITION, which
     * getAdapterPosition returns for a holder no longer bound, and unknown groups go to the base
     * class.
     */
    @Override
	public boolean onContextItemSelected(MenuItem item)
    {
        final int position = item.getItemId();
        if (position == RecyclerView.NO_POSITION)
        {
            return super.onContextItemSelected(item);
        }
        final int groupId = item.getGroupId();
        switch (groupId)
        {
            case 1:
            {
                if (wallpaperEnabled)
                {
                    // The code and position are stored first, because both the rationale dialog
                    // and onRequestPermissionsResult run after this method returns.
                    permissionRequestCode = PERMISSION_REQUEST_WALLPAPER;
                    pendingPosition = position;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    {
                        // When the system advises explaining the request, the dialog's OK button
                        // asks for permission; Cancel leaves the action pending with no request.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            //Yes button clicked
                                            final String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                            ActivityCompat.requestPermissions(Photogallery_1580327113_b5dfadba84.this, permissions, permissionRequestCode);
                                            break;
                                    }
                                }
                            };

                            String permMessage = getString(R.string.file_save_permission_request);

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(permMessage).setPositiveButton(android.R.string.ok, dialogClickListener)
                                    .setNegativeButton(android.R.string.cancel, dialogClickListener).show();
                            return true;
                        }
                        else
                        {
                            // No explanation needed, so permission is requested at once; the
                            // result arrives in onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_WALLPAPER);
                            return true;
                        }
                    }
                    // Permission is already held, so the wallpaper is set right away.
                    setWallpaper(position);
                    return true;
                }
            }
            break;
            case 2:
            {
                // optional
            }
            break;
            case 3:
            {
                if (shareEnabled)
                {
                    Intent shareIntent = null;
                    if (shareEnabled)
                    {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String imagePath = getAssetPath(position);
                        if (imagePath != "")
                        {
                            // Builds a content Uri under the app's asset provider authority with
                            // the asset path appended, so the receiving app reads the image
                            // through that provider.
                            Uri contentUri = Uri.parse("content://com.ixlerel.dev22180.app145863.provider.FileAssetProvider/"+imagePath);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                        else
                        {
                            // A position with no image file leaves shareIntent null, so nothing is
                            // launched but the menu event still counts as handled.
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null)
                    {
                        startActivity(shareIntent);
                    }
                    return true;
                }
            }
            break;
            default:
            {
                return super.onContextItemSelected(item);
            }
        }
        return true;
    }

    /**
     * Listens for system wallpaper changes and shows the success toast only while wallpaperPending
     * is set, clearing it so one change gives one toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Unregisters the receiver registered in onCreate, so it is not left attached after the
     * activity is destroyed.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Reloads the ad into the same content layout that onCreate used once the base class signals a
     * delayed load.
     */
    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
			AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }






}
