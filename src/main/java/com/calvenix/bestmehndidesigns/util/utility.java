/*
 * Holds process-wide static settings: backend base URLs, the app id sent with API calls, a file
 * provider authority and wallpaper path segments. It also holds small helpers for connectivity
 * checks, HTML rendering and fire-and-forget action counting. The public static lists are mutable
 * in-memory holders that any class can fill or read; they live only as long as the process.
 */
package com.calvenix.bestmehndidesigns.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.calvenix.bestmehndidesigns.Activity.ShortVi.DataItem.ReelsDataItem;
import com.calvenix.bestmehndidesigns.Activity.Singer.DataItem.SingerVideosDataItem;
import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.StatusDataItem;
import com.calvenix.bestmehndidesigns.Activity.Video.DataItem.VideoDataItem;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DataItem.WallpaperDataItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class utility {

    /**
     * Used as the Retrofit base URL for countAction and the token upload; Retrofit requires a base
     * URL to end with "/".
     */
    public static String BASE_URL ="https://www.app-backend.example/apps/BC/sabkeram/";
    /**
     * Host only, without a trailing slash.
     */
    public static String BASE_URL1 ="https://www.app-backend.example";
    /**
     * Identifies this app to the backend in the API calls shown here.
     */
    public static int appid =1;
    public static String providerid="com.bhakticreator.ramringtone.fileprovider";
    public static String wall="uploads/wallpapers/";
    public static String wall_thumbs="uploads/wallpapers/thumbs/";

    /**
     * Reports only whether the active network claims to be connected, not whether the backend is
     * reachable. Any exception, such as a missing network-state permission, yields false.
     */
    public static boolean isInternetAvailable(Context context){
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            if (info != null && info.isConnected())
                return true;
            else
                return false;
        }
        catch (Exception e){

        }
        return false;
    }
    public static Spanned fromHtml(String html){
        Spanned result;
        // FROM_HTML_MODE_LEGACY on API 24+ renders like the single-argument call used below, so
        // output matches across versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }
    /**
     * Static holders shared between screens; contents are lost when the process is killed.
     */
    public static List<VideoDataItem.VideoBhajan> videoList = new ArrayList<>();
    public static List<SingerVideosDataItem.singervideos> singerVideoList = new ArrayList<>();
    public static List<StatusDataItem.Festival> statusList = new ArrayList<>();
    public static List<WallpaperDataItem.Festival> wallpaperList = new ArrayList<>();
    public static List<ReelsDataItem.VideoStatus> reelList = new ArrayList<>();
    public static List<File> fileList = new ArrayList<>();
    /**
     * Returns immediately after enqueueing; both callbacks are empty, so success and failure are
     * indistinguishable to callers.
     */
    public static void countAction( String postid, String mode ) {
        API.getClient(utility.BASE_URL).countAction("actionCount", utility.appid, postid, mode).enqueue(new Callback<ConnectWithUsApi>() {
            @Override
            public void onFailure(Call<ConnectWithUsApi> call, Throwable th) {

            }

            @Override
            public void onResponse(Call<ConnectWithUsApi> call, Response<ConnectWithUsApi> response) {

            }
        });
    }


}
