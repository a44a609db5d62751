package com.ixlerel.dev22180.app145863;

import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android's launcher does, under Robolectric: each MAIN/LAUNCHER entry of the
 * manifest, resolved through the PackageManager. Run by the README's start command, not by the
 * test command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp
{
    @Test
    public void launch() throws Exception
    {
        for (ResolveInfo entry : Screens.launcherEntries())
        {
            AndromoActivity grid = Screens.start(Screens.launcherIntent(entry)).get();
            System.out.println("launcher entry: " + entry.loadLabel(RuntimeEnvironment.getApplication().getPackageManager())
                    + " | title shown: " + grid.getSupportActionBar().getTitle()
                    + " | thumbnails shown: " + Screens.countImages(grid.findViewById(R.id.recycler), false));
        }
    }
}
