package com.velvorix.helpers;

import android.content.Context;

import com.velvorix.Constants;
import com.velvorix.Models.IPModel;
import com.velvorix.interfaces.IPCallBack;
import com.velvorix.retrofit.RetrofitManager;
import com.velvorix.retrofit.WebServiceProxy;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Looks up the caller's country from its IP address, on the service at the system property
 * "velvorix.ipUrl" (default Constants.BASE_URL_FOR_IP). The callback runs on the main thread and only
 * when a country came back; otherwise the caller keeps its default.
 */
public class IPBasedLocation {

    public void getCountryCode(Context context, final IPCallBack callBack) {
        new Retrofit.Builder()
                .baseUrl(System.getProperty("velvorix.ipUrl", Constants.BASE_URL_FOR_IP))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(RetrofitManager.MAIN_THREAD)
                .build()
                .create(WebServiceProxy.class)
                .getCountrybyIP()
                .enqueue(new Callback<IPModel>() {
                    @Override
                    public void onResponse(Call<IPModel> call, Response<IPModel> response) {
                        if (response.body() != null && response.body().getCountryCode() != null)
                            callBack.onCountryFetched(response.body());
                    }

                    @Override
                    public void onFailure(Call<IPModel> call, Throwable t) {
                    }
                });
    }
}
