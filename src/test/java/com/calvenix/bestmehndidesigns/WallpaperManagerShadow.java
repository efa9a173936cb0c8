package com.calvenix.bestmehndidesigns;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's wallpaper manager. Robolectric 4.18.1's own shadow of WallpaperManager names
 * android.app.wallpaper.WallpaperDescription, which SDK 35 lacks, so the class cannot load; this
 * one stands in for the device: clearing the wallpaper leaves nothing to do here.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    /**
     * Only clear() is shadowed, so every other WallpaperManager method runs the framework's own
     * code.
     */
    @Implementation
    protected void clear() {
    }
}
