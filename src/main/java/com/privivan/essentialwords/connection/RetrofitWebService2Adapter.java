package com.privivan.essentialwords.connection;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWebService2Adapter {

    public static final String BASE_URL = "http://service.example/";

    /**
     * Builds a new Retrofit client on every call, using Gson for bodies. The endpoints are
     * declared in APIWebService.
     */
    public static APIWebService createAPI() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(APIWebService.class);
    }
}
