/*
 * Builds the app's single Retrofit ApiService with Gson conversion. Each call reads the base URL
 * from the system property thot.api.url, with a local default, and rebuilds the service when that
 * URL differs from the cached one, which lets tests point the app at a mock server.
 */
package com.example.thot.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    // Endereço da API: a propriedade de sistema "thot.api.url" o troca.
    private static final String URL_PADRAO = "http://127.0.0.1:8080/";

    private static String baseUrl;
    private static ApiService service;

    /**
     * Synchronized so that two threads cannot each build a service, and service and baseUrl always
     * change together.
     */
    public static synchronized ApiService getService() {
        String url = System.getProperty("thot.api.url", URL_PADRAO);
        if (service == null || !url.equals(baseUrl)) {
            Handler main = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post) // respostas na thread principal
                    .build()
                    .create(ApiService.class);
            baseUrl = url;
        }
        return service;
    }
}
