package com.elbevel.techtutor.constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app. The server's address is the "techtutor.api" setting, this machine by
 * default.
 */
public class Apiclient {

    public static final String BASE_URL = System.getProperty("techtutor.api", "http://127.0.0.1:8321/");
    private static Retrofit retrofit;

    public static synchronized Retrofit getApiclient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
