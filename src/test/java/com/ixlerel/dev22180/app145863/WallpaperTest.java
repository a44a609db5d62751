/*
 * Checks the set-as-wallpaper flow of the grid and viewer screens. With storage permission, each
 * request copies the photo into a per-app album under the public Pictures folder and opens a "Set
 * as" chooser for a MediaStore image Uri. Without permission, the screen asks for it, possibly
 * after a rationale dialog, and goes on with the same photo only after a grant. When no app can
 * take the chooser, the wallpaper is set directly and a single toast reports it. The copies field
 * tracks the album's files, so the name of each expected copy can be derived.
 */
package com.ixlerel.dev22180.app145863;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest
{
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Files written to the album since the last emptyAlbum call. assertSetAs derives the next
     * expected name from this count and then increments it.
     */
    private int copies;

    /** Empties the album, so that the next copy is wallpaper.jpg again. */
    private void emptyAlbum()
    {
        File[] files = album().listFiles();
        // listFiles gives null when the album folder does not exist yet, which the loop condition
        // handles.
        for (int i = 0; files != null && i < files.length; i++)
        {
            files[i].delete();
        }
        copies = 0;
    }

    private static File album()
    {
        // Named after the app_name string, inside the shared Pictures directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Screens.string("app_name"));
    }

    /** The grid's long-press wallpaper item on its second photo, or the viewer's options item. */
    private static void wallpaperItem(AndromoActivity screen)
    {
        if (screen.findViewById(R.id.recycler) != null)
        {
            // A recycler marks the grid screen. Group 1 of the cell's context menu is taken to be
            // the wallpaper item.
            screen.onContextItemSelected(Screens.contextItem(Screens.cell(screen, 1), 1));
        }
        else
        {
            shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        }
    }

    private static void grantStoragePermission()
    {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
    }

    /** The next copy in the album is the photo's, under the next free name, and a "Set as" chooser opened for it. */
    private void assertSetAs(AndromoActivity screen, int gallery, int position) throws Exception
    {
        // Copies are named wallpaper.jpg, then wallpaper1.jpg, then wallpaper2.jpg: with copies at
        // 0 the name has no number, and at 1 it becomes wallpaper1.jpg.
        File copy = new File(album(), "wallpaper" + (copies == 0 ? "" : String.valueOf(copies)) + ".jpg");
        copies++;
        // The album holds exactly one file per copy so far, so no copy overwrote another and
        // nothing else was written there.
        assertEquals(copies, album().list().length);
        assertArrayEquals(Screens.assetBytes(gallery, position), Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, target.getAction());
        assertEquals("image/*", target.getType());
        Uri media = target.getData();
        // Only the Uri's last segment is cut off, so .../images/media/42 becomes .../images/media,
        // which must be the external images table.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), media.toString().substring(0, media.toString().lastIndexOf('/')));
    }

    private static ShadowActivity.PermissionsRequest lastRequest(AndromoActivity screen)
    {
        return shadowOf(screen).getLastRequestedPermission();
    }

    @Test
    public void gridWallpaperItemCopiesThePhotoAndOpensTheSetAsChooser() throws Exception
    {
        grantStoragePermission();
        for (int g = 0; g < 3; g++)
        {
            emptyAlbum();
            AndromoActivity grid = Screens.startGrid(g);
            wallpaperItem(grid);
            assertSetAs(grid, g, 1);
            wallpaperItem(grid);
            assertSetAs(grid, g, 1);
        }
    }

    @Test
    public void viewerWallpaperItemsCopyTheCurrentPhotoAndOpenTheSetAsChooser() throws Exception
    {
        grantStoragePermission();
        for (int g = 0; g < 3; g++)
        {
            emptyAlbum();
            AndromoActivity viewer = Screens.openViewer(g, 1).get();
            wallpaperItem(viewer);
            assertSetAs(viewer, g, 1);
            viewer.onContextItemSelected(Screens.contextItem(Screens.page(viewer, 1).findViewById(R.id.photo), 1));
            assertSetAs(viewer, g, 1);
        }
    }

    @Test
    public void withoutPermissionTheScreensAskAndOnlyAGrantGoesOnWithTheSamePhoto() throws Exception
    {
        for (int g = 0; g < 3; g++)
        {
            AndromoActivity grid = Screens.startGrid(g);
            AndromoActivity viewer = Screens.openViewer(g, 2).get();
            for (AndromoActivity screen : new AndromoActivity[] {grid, viewer})
            {
                wallpaperItem(screen);
                ShadowActivity.PermissionsRequest request = lastRequest(screen);
                assertArrayEquals(new String[] {WRITE}, request.requestedPermissions);
                // The permission request shows up as a started activity with the request action.
                // Taking it off the queue here means later null checks see only new starts.
                assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());

                // A denial, and then an empty result such as an interrupted request gives, must
                // both start nothing.
                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[] {PackageManager.PERMISSION_DENIED});
                screen.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
                assertNull(shadowOf(screen).getNextStartedActivity());

                screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[] {PackageManager.PERMISSION_GRANTED});
                // The grant resumes with the photo chosen before the request: position 1 on the
                // grid and position 2 on the viewer.
                assertSetAs(screen, g, screen == grid ? 1 : 2);
            }
        }
    }

    @Test
    public void onlyTheRationaleDialogsPositiveButtonAsksForThePermission() throws Exception
    {
        // Makes both screens show their explanation dialog before they ask for the permission.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        for (int g = 0; g < 3; g++)
        {
            AndromoActivity grid = Screens.startGrid(g);
            AndromoActivity viewer = Screens.openViewer(g, 1).get();
            for (AndromoActivity screen : new AndromoActivity[] {grid, viewer})
            {
                // The negative button comes first, so the second wallpaperItem call reopens the
                // dialog, and only the positive click may leave a request behind.
                for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE})
                {
                    wallpaperItem(screen);
                    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                    assertEquals(Screens.string("file_save_permission_request"),
                            ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
                    dialog.getButton(button).performClick();
                    // Lets any request that the click posted run before the checks below.
                    shadowOf(Looper.getMainLooper()).idle();
                    if (button == DialogInterface.BUTTON_NEGATIVE)
                    {
                        assertNull(lastRequest(screen));
                    }
                }
                // After the negative and then the positive click, the storage permission alone was
                // requested.
                assertArrayEquals(new String[] {WRITE}, lastRequest(screen).requestedPermissions);
            }
        }
    }

    @Test
    public void withNoAppForTheChooserTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception
    {
        grantStoragePermission();
        // Makes startActivity throw when no activity resolves the intent, so the chooser fails and
        // the screens take their direct path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        for (int g = 0; g < 3; g++)
        {
            AndromoActivity grid = Screens.startGrid(g);
            AndromoActivity viewer = Screens.start(Screens.tapThumbnail(grid, 1)).get();
            for (AndromoActivity screen : new AndromoActivity[] {grid, viewer})
            {
                ShadowToast.reset();
                // Cleared so that the check below sees only the bitmap this screen sets.
                wallpaperManager.setBitmap(null);
                wallpaperItem(screen);
                assertNotNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));
                // Two wallpaper-changed broadcasts must still produce exactly one toast.
                for (int broadcast = 0; broadcast < 2; broadcast++)
                {
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(1, ShadowToast.shownToastCount());
                assertEquals(Screens.string("wallpaper_set_successfully"), ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
