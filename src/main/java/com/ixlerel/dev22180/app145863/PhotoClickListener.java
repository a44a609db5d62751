package com.ixlerel.dev22180.app145863;

/**
 * Told by the grid's view holders which photo was tapped.
 */
public interface PhotoClickListener
{
    void onPhotoClick(int position);
}
