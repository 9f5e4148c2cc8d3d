package com.privivan.essentialwords.connection;

import android.os.Handler;
import android.os.Looper;

import com.privivan.essentialwords.utils.C;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWebServiceAdapter {

    /**
     * Builds a new Retrofit client on every call, using Gson for bodies, for the server setting
     * (the APIWebService.SERVER property) or else C.BASE_URL. The endpoints are declared in
     * APIWebService.
     */
    public static APIWebService createAPI() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(APIWebService.SERVER, C.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                // answers reach the callers on the main thread, which changes views
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        return retrofit.create(APIWebService.class);
    }
}
