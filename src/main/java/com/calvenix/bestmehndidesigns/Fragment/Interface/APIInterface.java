/*
 * Declares the Retrofit endpoints the app calls, each returning a Call that Gson, set up in API,
 * turns into the named data class. Every method targets the same path, API/index.php, resolved
 * against the base URL the Retrofit instance was built with, so the server tells requests apart
 * only by the action value the caller passes. Paged listings take a page number, and app-wide and
 * category listings differ in whether they send appid, catid or both.
 */
package com.calvenix.bestmehndidesigns.Fragment.Interface;

import com.calvenix.bestmehndidesigns.Activity.Ringtone.DataItem.RingtonePojo;
import com.calvenix.bestmehndidesigns.Activity.ShortVi.DataItem.ReelsDataItem;
import com.calvenix.bestmehndidesigns.Activity.Singer.DataItem.SingerDataItem;
import com.calvenix.bestmehndidesigns.Activity.Singer.DataItem.SingerVideosDataItem;
import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.QuotesDataItem;
import com.calvenix.bestmehndidesigns.Activity.Status.DataItem.StatusDataItem;
import com.calvenix.bestmehndidesigns.Activity.Video.DataItem.VideoDataItem;
import com.calvenix.bestmehndidesigns.Activity.Wallpaper.DataItem.WallpaperDataItem;
import com.calvenix.bestmehndidesigns.util.ConnectWithUsApi;
import com.calvenix.bestmehndidesigns.util.HomeData1;
import com.calvenix.bestmehndidesigns.util.Home_Data;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIInterface {
    /**
     * Although this is a POST, every argument travels in the query string and no request body is
     * attached. Retrofit leaves out a query parameter whose value is null, which can apply to
     * action and mode but never to the int appid.
     */
    @POST("API/index.php")
    Call<Home_Data> getAbout(
            @Query("action") String action,
            @Query("mode") String mode,
            @Query("appid") int appid

    );
    /**
     * Also a POST with only query parameters; postid is a String, so a numeric post id must be
     * converted before the call, and the reply carries only status and msg.
     */
    @POST("API/index.php")
    Call<ConnectWithUsApi> countAction(
            @Query("action") String action,
            @Query("appid") int appid,
            @Query("postid") String postid,
            @Query("mode") String mode
    );
    @GET("API/index.php")
    Call<HomeData1> getHome(
            @Query("action") String action,
            @Query("appid") int appid
    );
    @GET("API/index.php")
    Call<VideoDataItem> getVideos(
            @Query("action") String action,
            @Query("page") int page,
            @Query("appid") int appid
    );

    /**
     * Unlike getVideos, this sends catid in place of appid, so the request carries no app id;
     * getRingtoneCat and getWallpaperCatId follow the same pattern.
     */
    @GET("API/index.php")
    Call<VideoDataItem> getVideosByCat(
            @Query("action") String action,
            @Query("page") int page,
            @Query("catid") String catid
    );
    @GET("API/index.php")
    Call<VideoDataItem> searchVideos(
            @Query("action") String action,
            @Query("page") int page,
            @Query("appid") int appid,
            @Query("keyword") String keyword
    );
    /**
     * Uses GET to send a token and parses the reply with the same Home_Data class as getAbout.
     */
    @GET("API/index.php")
    Call<Home_Data> sendToken(
            @Query("action") String action,
            @Query("token") String token,
            @Query("appid") int appid
    );
    @GET("API/index.php")
    Call<ReelsDataItem> getReels(
            @Query("action") String action,
            @Query("page") int page,
            @Query("appid") int appid
    );
    //ringtone API
    @GET("API/index.php")
    Call<RingtonePojo> getRingtone(
            @Query("action") String action,
            @Query("page") int page,
            @Query("appid") int appid
    );
    @GET("API/index.php")
    Call<RingtonePojo> getRingtoneCat(
            @Query("action") String action,
            @Query("page") int page,
            @Query("catid") String catid
    );

    /**
     * Sends both appid and catid, unlike the catid-only category calls, so both values reach the
     * server in one request.
     */
    @GET("API/index.php")
    Call<ReelsDataItem> getReelsByCat(
            @Query("action") String action,
            @Query("page") int page,
            @Query("appid") int appid,
            @Query("catid") String catid
    );

    //singer
    @GET("API/index.php")
    Call<SingerDataItem> getSingers(
            @Query("action") String action,
            @Query("page") int page,
            @Query("appid") int appid
    );

    /**
     * The singer id is an int here, while category ids elsewhere are Strings.
     */
    @GET("API/index.php")
    Call<SingerVideosDataItem> getAllVideosSinger(
            @Query("action") String action,
            @Query("page") int page,
            @Query("singerid") int singerid,
            @Query("appid") int appid
    );

    @GET("API/index.php")
    Call<WallpaperDataItem> getWallpaper(
            @Query("action") String action,
            @Query("page") int page,
            @Query("appid") int appid
    );
    @GET("API/index.php")
    Call<WallpaperDataItem> getWallpaperCatId(
            @Query("action") String action,
            @Query("page") int page,
            @Query("catid") String catid
    );
    @GET("API/index.php")
    Call<WallpaperDataItem> getWallpaperByCat(
            @Query("action") String action,
            @Query("page") int page,
            @Query("appid") int appid,
            @Query("catid") String catid
    );

    /**
     * Overloaded with the next method: this form sends neither catid nor appid, the three-argument
     * form adds catid, and the compiler picks one by argument count.
     */
    @GET("API/index.php")
    Call<QuotesDataItem> getQuotes(
            @Query("action") String action,
            @Query("page") int page
    );
    @GET("API/index.php")
    Call<QuotesDataItem> getQuotes(
            @Query("action") String action,
            @Query("page") int page,
            @Query("catid") String catid
    );

    @GET("API/index.php")
    Call<StatusDataItem> getStatusImage(
            @Query("action") String action,
            @Query("page") int page,
            @Query("appid") int appid
    );
    @GET("API/index.php")
    Call<StatusDataItem> getStatusImageByCat(
            @Query("action") String action,
            @Query("page") int page,
            @Query("appid") int appid,
            @Query("catid") String catid
    );

}
