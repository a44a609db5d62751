package com.ixlerel.dev22180.app145863;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded image on its view, unless the view's tag shows that it has been bound to
 * another path meanwhile.
 */
public class ImageLoadCallback
{
    private final ImageView imageView;
    private final String assetPath;

    public ImageLoadCallback(ImageView imageView, String assetPath)
    {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    public void onImageLoaded(BitmapDrawable drawable)
    {
        if (assetPath.equals(imageView.getTag()))
        {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
