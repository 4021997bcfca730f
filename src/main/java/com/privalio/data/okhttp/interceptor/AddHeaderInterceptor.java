/*
 * OkHttp interceptor that reads the string SPUtils holds under "set-cookie" and attaches it to
 * each outgoing request as a Cookie header, logging the URL first.
 */
package com.privalio.data.okhttp.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.privalio.utils.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddHeaderInterceptor implements Interceptor {
    private static final String TAG = "AddHeaderInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, "intercept: " + request.url().toString());
        Request.Builder builder = request.newBuilder();
        String cookie = SPUtils.getValue("set-cookie");
        // An empty or null stored value adds no header, so the request goes out unchanged.
        if (!TextUtils.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
