/*
 * Turns a file into a content Uri under the given authority through the support library's
 * FileProvider.
 */
package com.ixlerel.dev22180.app145863;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class FileProviderWrapper
{
    public static Uri getUriForFile(Context context, String authority, File file)
    {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
