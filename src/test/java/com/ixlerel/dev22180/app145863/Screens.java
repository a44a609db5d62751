package com.ixlerel.dev22180.app145863;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Starts the app's screens the way the launcher and the screens themselves do.
 */
final class Screens
{
    static final String[] GALLERIES = {
            "Photogallery_1580327113_b5dfadba84",
            "Photogallery_1599286920_d1f5da5bca",
            "Photogallery_1599287174_dbcd70f791"};

    static List<ResolveInfo> launcherEntries()
    {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return app.getPackageManager().queryIntentActivities(main, 0);
    }

    static Intent launcherIntent(ResolveInfo entry)
    {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
    }

    /** Starts the screen that the intent names (create, start, resume, visible) and waits for its images. */
    @SuppressWarnings("unchecked")
    static ActivityController<AndromoActivity> start(Intent intent) throws Exception
    {
        Class<AndromoActivity> screen = (Class<AndromoActivity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<AndromoActivity> controller = Robolectric.buildActivity(screen, intent).setup();
        waitForImages(controller.get());
        return controller;
    }

    /** Empties the app's image cache, which outlives a test, so that the next screen loads its images anew. */
    static void clearImageCache() throws Exception
    {
        java.lang.reflect.Field instance = ImageCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static AndromoActivity startGrid(int gallery) throws Exception
    {
        for (ResolveInfo entry : launcherEntries())
        {
            if (entry.activityInfo.name.endsWith("." + GALLERIES[gallery]))
            {
                return start(launcherIntent(entry)).get();
            }
        }
        throw new AssertionError("no launcher entry for " + GALLERIES[gallery]);
    }

    /** The grid's cell at position. */
    static View cell(AndromoActivity grid, int position)
    {
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the thumbnail at position in the grid and returns the intent that the grid starts. */
    static Intent tapThumbnail(AndromoActivity grid, int position)
    {
        cell(grid, position).performClick();
        return shadowOf(grid).getNextStartedActivity();
    }

    static ActivityController<AndromoActivity> openViewer(int gallery, int position) throws Exception
    {
        return start(tapThumbnail(startGrid(gallery), position));
    }

    static void waitForImages(AndromoActivity activity) throws InterruptedException
    {
        for (int i = 0; i < 500; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (countImages(activity.getWindow().getDecorView(), true) == 0)
            {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** Counts the ImageViews below view that still wait for their image, or that show one. */
    static int countImages(View view, boolean waiting)
    {
        if (view instanceof ImageView)
        {
            return (waiting ? view.getTag() != null : ((ImageView) view).getDrawable() != null) ? 1 : 0;
        }
        int count = 0;
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                count += countImages(((ViewGroup) view).getChildAt(i), waiting);
            }
        }
        return count;
    }

    /** The view of the viewer's built page at position. */
    static View page(AndromoActivity viewer, int position)
    {
        ViewPager pager = viewer.findViewById(R.id.pager);
        return ((Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position)).getView();
    }

    /** Long-presses view and returns the item of the given group from the context menu it builds. */
    static MenuItem contextItem(View view, int group)
    {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++)
        {
            if (menu.getItem(i).getGroupId() == group)
            {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no context menu item in group " + group);
    }

    static String[] array(String gallery, String name)
    {
        Context app = RuntimeEnvironment.getApplication();
        return app.getResources().getStringArray(app.getResources().getIdentifier(gallery + "_" + name, "array", app.getPackageName()));
    }

    /** The bytes of the gallery's photo at position, as the app's assets hold them. */
    static byte[] assetBytes(int gallery, int position) throws IOException
    {
        String path = GALLERIES[gallery] + "/gallery_" + gallery + "/" + array(GALLERIES[gallery], "photo_files")[position];
        return readAll(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    static byte[] readAll(InputStream in) throws IOException
    {
        try
        {
            return in.readAllBytes();
        }
        finally
        {
            in.close();
        }
    }

    static String string(String name)
    {
        Context app = RuntimeEnvironment.getApplication();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }
}
