/*
 * Keeps one process-wide loader that returns an already decoded asset image at once and otherwise
 * decodes it on a single background thread. The decoded bitmap is posted back to the main thread,
 * where it is wrapped, put in the cache and handed to the caller's callback. When decoding fails,
 * the request is logged and dropped, so its callback is never called.
 */
package com.ixlerel.dev22180.app145863;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the app's assets off the main thread and keeps them in a memory cache.
 */
public final class ImageCache
{
    /**
     * Created by the first getInstance call and then shared by every later caller.
     */
    private static ImageCache instance;

    private final Resources resources;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so decodes run one at a time in the order they were requested.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    // Sized in kilobytes: an eighth of the memory the app may use.
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8))
            {
                // Weighs entries in kilobytes to match the budget: a 1000 by 1000 ARGB_8888 bitmap
                // is 4,000,000 bytes, counted as 3906 after integer division.
                @Override
                protected int sizeOf(String key, BitmapDrawable drawable)
                {
                    return drawable.getBitmap().getByteCount() / 1024;
                }
            };

    private ImageCache(Context context)
    {
        // getInstance passes the application context, so the shared instance holds no reference to
        // the screen that first asked for it.
        resources = context.getResources();
    }

    public static synchronized ImageCache getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once, or returns null and hands the drawable to the
     * callback on the main thread once the asset is decoded.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback)
    {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null)
        {
            return cached;
        }
        loader.execute(new Runnable()
        {
            @Override
            public void run()
            {
                final Bitmap bitmap = decode(assetPath);
                if (bitmap != null)
                {
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                            // If the same path is requested twice before either decode finishes,
                            // both decode, and the later put replaces the earlier entry.
                            cache.put(assetPath, drawable);
                            callback.onImageLoaded(drawable);
                        }
                    });
                }
            }
        });
        return null;
    }

    private Bitmap decode(String assetPath)
    {
        try
        {
            InputStream in = resources.getAssets().open(assetPath);
            try
            {
                return BitmapFactory.decodeStream(in);
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // A missing or unreadable asset ends here, and the view that asked keeps no image.
            return null;
        }
    }
}
