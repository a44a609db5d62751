/*
 * Stand-in for the settings of the app's ad service, which is not rebuilt here: only the
 * placement that the screens name.
 */
package com.ixlerel.dev22180.app145863;

public final class AdSettings
{
    public enum Placement
    {
        CONTENT
    }
}
