package com.lanmetix;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LanmetixClientImpl implements LanmetixClient {

    OkHttpClient client;

    LanmetixClientImpl(String siteCode, Context context) {


    }

    @Override
    public void runWhenReady(final LanmetixReadyCallback callback, Integer timeout) {
        Request request = new Request.Builder()
                .url("https://example.com/experimentsConfigurations?siteCode=aaaa")
                .build();
        // Each call replaces the field with a new OkHttpClient.
        client = new OkHttpClient();
        // newBuilder gives a client that shares the base client's pools but has a 100-second read
        // timeout.
        OkHttpClient newClient = client.newBuilder()
                .readTimeout(100, TimeUnit.SECONDS)
                .build();
        // The call is created but never executed
        newClient.newCall(request);

        // Invoked synchronously on the caller's thread before this method returns; onTimeout is
        // not called here.
        callback.onReady();
    }

    @Override
    public String obtainVisitorCode(String visitorCodeFromYourDatabase) {
        return "String";
    }
}
