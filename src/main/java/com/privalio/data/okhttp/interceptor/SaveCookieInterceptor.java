/*
 * Reads the Set-Cookie headers of each response, splits them on semicolons into a de-duplicated
 * set of segments, and stores the rejoined string under "set-cookie" through SPUtils, the same key
 * the request-side interceptor reads.
 */
package com.privalio.data.okhttp.interceptor;

import android.text.TextUtils;

import com.privalio.utils.SPUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SaveCookieInterceptor implements Interceptor {
    private static final String TAG = "SaveCookieInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request.url().toString();
        Response response = chain.proceed(request);
        List<String> headers = response.headers("set-cookie");
        int size = headers.size();
        // Responses without any Set-Cookie header do not touch the stored value.
        if (size > 0) {
            // A HashSet drops repeated segments, such as an identical " Path=/" sent with two
            // cookies, but its iteration order is not fixed, so the saved order can vary.
            HashSet<String> objets = new HashSet<>();
            for (String setCookieStr : headers) {
                String[] split = setCookieStr.split(";");
                for (String s : split) {
                    if (!TextUtils.isEmpty(s)) {
                        objets.add(s);
                    }
                }
            }
            StringBuilder sb = new StringBuilder();
            for (String s : objets) {
                sb.append(s);
                sb.append(";");
            }
            // Removes the final separator, so "a=1; Path=/;" becomes "a=1; Path=/".
            sb.deleteCharAt(sb.length() - 1);
            SPUtils.saveValueToDefaultSpByApply("set-cookie", sb.toString());
        }
        return response;
    }
}
