/*
 * Checks that sharing a photo hands receiving apps exactly the photo's bytes. This holds for the
 * grid's long-press menu and for the viewer's options and long-press menus, and the viewer must
 * start nothing when it cannot write its copy. The bytes are read back through the content
 * resolver from the stream Uri inside the chooser's SEND intent, then compared with the asset
 * itself.
 */
package com.ixlerel.dev22180.app145863;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareTest
{
    /** What an app that receives the share reads through the chooser's stream. */
    private static byte[] sharedBytes(AndromoActivity screen) throws Exception
    {
        // Takes the next started activity off the shadow's queue, so each call checks a new share.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        return Screens.readAll(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(stream));
    }

    @Test
    public void gridShareItemStreamsThePhotoFromTheAssets() throws Exception
    {
        for (int g = 0; g < 3; g++)
        {
            AndromoActivity grid = Screens.startGrid(g);
            // Group 3 of the cell's context menu is taken to be the share item.
            grid.onContextItemSelected(Screens.contextItem(Screens.cell(grid, 1), 3));
            assertArrayEquals(Screens.assetBytes(g, 1), sharedBytes(grid));
        }
    }

    @Test
    public void viewerShareItemsStreamACopyOfTheCurrentPhoto() throws Exception
    {
        for (int g = 0; g < 3; g++)
        {
            AndromoActivity viewer = Screens.openViewer(g, 2).get();
            shadowOf(viewer).clickMenuItem(R.id.share);
            assertArrayEquals(Screens.assetBytes(g, 2), sharedBytes(viewer));
            // A long press on the page's photo must share the same photo as the toolbar item.
            viewer.onContextItemSelected(Screens.contextItem(Screens.page(viewer, 2).findViewById(R.id.photo), 3));
            assertArrayEquals(Screens.assetBytes(g, 2), sharedBytes(viewer));
        }
    }

    @Test
    public void viewerShareItemStartsNothingWhenThePhotoCannotBeCopied() throws Exception
    {
        // A plain file where the files folder should be: no copy can be written there.
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        files.delete();
        files.createNewFile();
        for (int g = 0; g < 3; g++)
        {
            AndromoActivity viewer = Screens.openViewer(g, 2).get();
            shadowOf(viewer).clickMenuItem(R.id.share);
            // Null means neither a chooser nor any other activity was started.
            assertNull(shadowOf(viewer).getNextStartedActivity());
        }
    }
}
