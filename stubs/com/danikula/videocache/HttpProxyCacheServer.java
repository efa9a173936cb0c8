// Stand-in for com.danikula:videocache (not served here): no caching proxy runs; getProxyUrl hands
// the URL back unchanged, so the player fetches it directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    /**
     * The real library returns a localhost proxy URL.
     */
    public String getProxyUrl(String url) {
        return url;
    }
}
