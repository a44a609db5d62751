/*
 * Starts the given intent from the given activity through one static call.
 */
package com.ixlerel.dev22180.app145863;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher
{
    public static void launch(Activity activity, Intent intent)
    {
        activity.startActivity(intent);
    }
}
