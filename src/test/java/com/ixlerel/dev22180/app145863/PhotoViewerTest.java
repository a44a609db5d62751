/*
 * Checks the photo viewer screens. The opened page, and the next page after a swipe, must show the
 * right title, caption and photo. The captions item must hide and then show the captions of the
 * built pages, and a hidden state must survive the screen being recreated. Each test opens the
 * viewer at a given position in each of the three galleries.
 */
package com.ixlerel.dev22180.app145863;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest
{
    /**
     * Compares a page with the gallery's title and caption arrays at the same position, and
     * requires that its photo has been drawn.
     */
    private static void assertPage(AndromoActivity viewer, String gallery, int position)
    {
        View page = Screens.page(viewer, position);
        assertEquals(Screens.array(gallery, "photo_titles")[position], ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(Screens.array(gallery, "photo_captions")[position], ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());
    }

    private static void assertCaptions(AndromoActivity viewer, int visibility)
    {
        // Pages 0 to 2 are the ones built around the opened page 1, since a ViewPager keeps one
        // page on each side of the current one by default.
        for (int position = 0; position < 3; position++)
        {
            assertEquals(visibility, Screens.page(viewer, position).findViewById(R.id.caption).getVisibility());
        }
    }

    @Test
    public void viewerShowsTheTappedPhotoAndASwipeShowsTheNext() throws Exception
    {
        for (int g = 0; g < 3; g++)
        {
            AndromoActivity viewer = Screens.openViewer(g, 1).get();
            ViewPager pager = viewer.findViewById(R.id.pager);
            assertEquals(1, pager.getCurrentItem());
            assertPage(viewer, Screens.GALLERIES[g], 1);

            pager.setCurrentItem(2, true);
            // The scroll runs on the main looper, so the looper is drained before waiting for the
            // new page's image.
            shadowOf(Looper.getMainLooper()).idle();
            Screens.waitForImages(viewer);
            assertEquals(2, pager.getCurrentItem());
            assertPage(viewer, Screens.GALLERIES[g], 2);
        }
    }

    @Test
    public void captionsItemHidesAndShowsTheCaptions() throws Exception
    {
        for (int g = 0; g < 3; g++)
        {
            AndromoActivity viewer = Screens.openViewer(g, 1).get();
            assertCaptions(viewer, View.VISIBLE);
            shadowOf(viewer).clickMenuItem(R.id.captions);
            assertCaptions(viewer, View.GONE);
            shadowOf(viewer).clickMenuItem(R.id.captions);
            assertCaptions(viewer, View.VISIBLE);
        }
    }

    @Test
    public void recreatedViewerKeepsTheCaptionsHidden() throws Exception
    {
        for (int g = 0; g < 3; g++)
        {
            ActivityController<AndromoActivity> controller = Screens.openViewer(g, 1);
            shadowOf(controller.get()).clickMenuItem(R.id.captions);
            // The page fragments are rebuilt from their saved arguments, which hold the caption
            // state that the click set.
            controller.recreate();
            Screens.waitForImages(controller.get());
            assertCaptions(controller.get(), View.GONE);
        }
    }
}
