package com.ixlerel.dev22180.app145863;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The viewer screens' pager, inflated from photo_main.
 */
public class PhotoViewPager extends ViewPager
{
    /**
     * Cleared by the viewer screens when a page is selected.
     */
    Object d;

    public PhotoViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
