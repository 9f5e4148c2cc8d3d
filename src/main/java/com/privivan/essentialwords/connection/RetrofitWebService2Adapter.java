/*
 * Builds a Retrofit implementation of APIWebService. Its base URL comes from the system property
 * named by APIWebService.SERVER, or BASE_URL when that property is unset, and Gson converts the
 * JSON bodies.
 */
package com.privivan.essentialwords.connection;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWebService2Adapter {

    public static final String BASE_URL = "http://service.example/";

    /**
     * Each call builds a fresh Retrofit instance and service proxy.
     */
    public static APIWebService createAPI() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(APIWebService.SERVER, BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // answers reach the callers on the main thread, which changes views
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        return retrofit.create(APIWebService.class);
    }
}
