package com.calvenix.bestmehndidesigns.util;

import android.app.NotificationChannel;

/**
 * Keeps API 26 NotificationChannel usage out of the calling class.
 */
public final class ChannelHelper {

    public static void prepare() {
    }

    /**
     * Call only behind an API 26 check, since NotificationChannel does not exist below that level.
     */
    public static NotificationChannel newNotificationChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
