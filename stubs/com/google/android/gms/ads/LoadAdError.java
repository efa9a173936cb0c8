// Stand-in for Google Mobile Ads (play-services-ads is not served here): only the members this app
// calls. There is no ad service behind it.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
