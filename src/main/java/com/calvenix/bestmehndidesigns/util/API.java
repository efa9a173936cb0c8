/*
 * Builds and caches two Retrofit instances with Gson converters and returns an APIInterface
 * implementation backed by one of them. Each instance is built on the first call to its getter.
 * Later calls reuse it and only log the baseURL they pass.
 */
package com.calvenix.bestmehndidesigns.util;

import android.util.Log;

import com.calvenix.bestmehndidesigns.Fragment.Interface.APIInterface;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class API {
    private static Retrofit retrofit = null;
    private static Retrofit retrofit1 = null;


    public static APIInterface getClient(String baseURL) {
        Log.i("baseURL",baseURL);
        // Retrofit requires the base URL to end in '/', and the relative path API/index.php is
        // resolved against it.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(APIInterface.class);
    }


    public static APIInterface getClient1(String baseURL) {
        Log.i("baseURL",baseURL);
        if (retrofit1 == null) {
            retrofit1 = new Retrofit.Builder()
                    .baseUrl(baseURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit1.create(APIInterface.class);
    }

}
