/*
 * Checks the three gallery grid screens. The launcher must list each one under its title, and each
 * grid must show all of its thumbnails spaced apart. A tap must start the gallery's viewer at the
 * tapped position, and the titles, the Up arrow and the hidden ad area must be right on both the
 * grid and the viewer. Each test loops over the three galleries that Screens names and starts the
 * grids through the same launcher entries a device uses.
 */
package com.ixlerel.dev22180.app145863;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryGridTest
{
    @Test
    public void launcherOffersTheThreeGalleriesUnderTheirTitles()
    {
        List<ResolveInfo> entries = Screens.launcherEntries();
        // The launcher entries are expected in the same order as Screens.GALLERIES.
        assertEquals(3, entries.size());
        for (int g = 0; g < 3; g++)
        {
            assertEquals("com.ixlerel.dev22180.app145863." + Screens.GALLERIES[g], entries.get(g).activityInfo.name);
            assertEquals(Screens.string(Screens.GALLERIES[g] + "_activity_title"),
                    entries.get(g).loadLabel(RuntimeEnvironment.getApplication().getPackageManager()).toString());
        }
    }

    @Test
    public void gridShowsEveryThumbnailOfItsGallery() throws Exception
    {
        // Cleared first, so the grids must decode their thumbnails rather than reuse ones that
        // another test cached.
        Screens.clearImageCache();
        for (int g = 0; g < 3; g++)
        {
            AndromoActivity grid = Screens.startGrid(g);
            RecyclerView recycler = grid.findViewById(R.id.recycler);
            assertEquals(Screens.array(Screens.GALLERIES[g], "photo_index_files").length, Screens.countImages(recycler, false));
            // No ImageView may still carry a tag, meaning every pending load has finished. Half
            // the spacing on each side of a cell adds up to the full spacing between two
            // neighbours.
            assertEquals(0, Screens.countImages(recycler, true));
            // The cells stand 4dp apart.
            assertEquals(Math.round(4 * grid.getResources().getDisplayMetrics().density),
                    recycler.getChildAt(1).getLeft() - recycler.getChildAt(0).getRight());
        }
    }

    @Test
    public void tapOpensTheViewerAtTheTappedPhoto() throws Exception
    {
        for (int g = 0; g < 3; g++)
        {
            Intent opened = Screens.tapThumbnail(Screens.startGrid(g), 1);
            assertEquals("com.ixlerel.dev22180.app145863." + Screens.GALLERIES[g] + "_Content", opened.getComponent().getClassName());
            // index_position is the extra that carries the tapped position, and -1 marks it as
            // missing.
            assertEquals(1, opened.getIntExtra("index_position", -1));
        }
    }

    @Test
    public void screensShowTheirTitleAndViewersGoUpToTheGrid() throws Exception
    {
        for (int g = 0; g < 3; g++)
        {
            String title = Screens.string(Screens.GALLERIES[g] + "_activity_title");
            AndromoActivity grid = Screens.startGrid(g);
            AndromoActivity viewer = Screens.start(Screens.tapThumbnail(grid, 0)).get();
            assertEquals(title, grid.getSupportActionBar().getTitle());
            assertEquals(title, viewer.getSupportActionBar().getTitle());
            // A grid is a top-level screen and shows no Up arrow, while its viewer has the grid to
            // go up to.
            assertEquals(0, grid.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
            assertEquals(ActionBar.DISPLAY_HOME_AS_UP, viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
            assertEquals(View.GONE, grid.findViewById(R.id.contentAdLayout).getVisibility());
            assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());

            // Up only finishes the viewer, which leaves the grid beneath it on the back stack.
            shadowOf(viewer).clickMenuItem(android.R.id.home);
            assertTrue(viewer.isFinishing());
        }
    }
}
