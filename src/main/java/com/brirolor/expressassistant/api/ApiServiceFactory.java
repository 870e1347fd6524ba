package com.brirolor.expressassistant.api;

import android.text.TextUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. When the system property server.url is set (for example
 * http://127.0.0.1:8080), its scheme, host and port replace those of every server URL, the base
 * URL included; the property is read on each call.
 */
public class ApiServiceFactory {

    private static String baseUrl;

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new HeaderInterceptor())
            .build();

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static <T> T create(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url(baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * Returns the absolute URL with the scheme, host and port of server.url, or unchanged when the
     * property is not set.
     */
    public static String url(String literal) {
        String server = System.getProperty("server.url");
        if (TextUtils.isEmpty(server)) {
            return literal;
        }
        HttpUrl target = HttpUrl.parse(server);
        return HttpUrl.parse(literal).newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build()
                .toString();
    }
}
