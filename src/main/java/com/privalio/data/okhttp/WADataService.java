package com.privalio.data.okhttp;

import com.privalio.data.okhttp.interceptor.AddHeaderInterceptor;
import com.privalio.data.okhttp.interceptor.SaveCookieInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：ApiService on OkHttp. Every request carries the saved session cookie, and every
 * Set-Cookie reply replaces it.
 */
public class WADataService {

    private static ApiService sService;
    private static String sBaseUrl;

    /**
     * The base URL is the "api.url" setting, else ApiService.url. The service is built once per
     * base URL.
     */
    public static synchronized ApiService getService() {
        String baseUrl = System.getProperty("api.url", ApiService.url);
        if (sService == null || !baseUrl.equals(sBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AddHeaderInterceptor())
                    .addInterceptor(new SaveCookieInterceptor())
                    .build();
            sService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            sBaseUrl = baseUrl;
        }
        return sService;
    }
}
