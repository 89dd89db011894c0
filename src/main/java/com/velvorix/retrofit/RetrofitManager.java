package com.velvorix.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvorix.Constants;
import com.velvorix.helpers.BasePreferenceHelper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The API client. The base URL is the system property "velvorix.baseUrl" (default Constants.BASE_URL),
 * read on every call so that a changed setting takes effect. Every request carries the stored access
 * token as "Authorization: Bearer <token>", and callbacks run on the main looper as on a device.
 */
public class RetrofitManager {

    /** Delivers Retrofit callbacks on the main looper, as on a device. */
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    private static WebServiceProxy proxy;
    private static String proxyUrl;
    private static Context context;

    public static synchronized WebServiceProxy getInstance(Context context) {
        if (context != null)
            RetrofitManager.context = context.getApplicationContext();
        String baseUrl = System.getProperty("velvorix.baseUrl", Constants.BASE_URL);
        if (proxy == null || !baseUrl.equals(proxyUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                String token = new BasePreferenceHelper(RetrofitManager.context).getAccessToken();
                if (token != null && !token.isEmpty())
                    request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                return chain.proceed(request);
            }).build();
            proxy = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD)
                    .build()
                    .create(WebServiceProxy.class);
            proxyUrl = baseUrl;
        }
        return proxy;
    }
}
