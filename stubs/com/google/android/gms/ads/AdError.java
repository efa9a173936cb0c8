// Stand-in for Google Mobile Ads (play-services-ads is not served here): only the members this app
// calls. There is no ad service behind it.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
