/*
 * Builds one pager page from its arguments: a title, a caption and a photo loaded through the
 * shared image cache. The page shows a cached drawable at once, or leaves the asset path in the
 * view's tag so the callback can draw the image later. The caption's shown or hidden state lives
 * in the arguments bundle, which lets the state be set before the view exists and kept when the
 * fragment is rebuilt.
 */
package com.ixlerel.dev22180.app145863;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a viewer screen: the photo full size, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment
{
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    // Kept in the arguments, so a page that the system recreates keeps its caption state.
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    private ImageCache imageCache;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
            boolean captionVisible, ImageCache imageCache)
    {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // Not kept in the arguments, so a fragment the system recreates has no cache here, and
        // onCreateView falls back to the shared instance.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // Applied without animation, because the page is only being built.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE), false);

        ImageView photo = view.findViewById(R.id.photo);
        if (imageCache == null)
        {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = args.getString(ARG_ASSET_PATH);
        // The tag marks the photo as waiting. The callback draws only while the tag still equals
        // this path, and the cached branch below clears it.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.loadDrawable(assetPath, new ImageLoadCallback(photo, assetPath));
        if (drawable != null)
        {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // A long press on the photo opens the screen's wallpaper and share menu.
        getActivity().registerForContextMenu(photo);
        return view;
    }

    public void setCaptionVisible(boolean visible, boolean animate)
    {
        // Written even when captionView is still null, so a state set on a page that is not yet
        // built applies once it is.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        if (captionView != null)
        {
            if (animate)
            {
                captionView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        visible ? android.R.anim.fade_in : android.R.anim.fade_out));
            }
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
