/*
 * OkHttp interceptor that, when TokenHelper holds a non-empty token, adds a "time" header with the
 * current epoch milliseconds and a "Cache-Control: no-cache" header. Otherwise it passes the
 * request on unchanged.
 */
package com.brirolor.expressassistant.api;

import android.text.TextUtils;

import com.brirolor.expressassistant.account.TokenHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        String token = TokenHelper.getToken();
        Response response;
        if (TextUtils.isEmpty(token)) {
            response = chain.proceed(originalRequest);
        }else{
            // header() replaces any earlier value with the same name. The token itself only
            // decides whether these headers are added.
            Request tokenRequest = originalRequest.newBuilder()
                .header("time", String.valueOf(System.currentTimeMillis()))
                .header("Cache-Control", "no-cache")
                .build();
            response = chain.proceed(tokenRequest);
        }
        return response;
    }
}
