/*
 * Requests the experiments configuration endpoint for one site code over HTTP, and keeps a visitor
 * code in private shared preferences. runWhenReady sends the request asynchronously and calls
 * onReady only for a 2xx response, and onTimeout for anything else. obtainVisitorCode prefers the
 * caller's code, then the stored one, then a new random UUID, and saves whichever it returns.
 */
package com.lanmetix;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LanmetixClientImpl implements LanmetixClient {

    OkHttpClient client;
    String siteCode;
    SharedPreferences preferences;

    LanmetixClientImpl(String siteCode, Context context) {
        this.siteCode = siteCode;
        preferences = context.getSharedPreferences("lanmetix", Context.MODE_PRIVATE);
    }

    @Override
    public void runWhenReady(final LanmetixReadyCallback callback, Integer timeout) {
        // The base URL can be overridden with the lanmetix.url system property, and the site code
        // goes into the query string.
        Request request = new Request.Builder()
                .url(System.getProperty("lanmetix.url", "https://example.com")
                        + "/experimentsConfigurations?siteCode=" + siteCode)
                .build();
        client = new OkHttpClient();
        // newBuilder gives a client that shares the base client's pools but has a 100-second read
        // timeout, and the whole call is bounded by the timeout argument, in milliseconds.
        OkHttpClient newClient = client.newBuilder()
                .readTimeout(100, TimeUnit.SECONDS)
                .callTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        newClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any failure, including the call timeout expiring, reaches the caller as
                // onTimeout.
                callback.onTimeout();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing first is harmless because isSuccessful only checks the status code,
                // which stays available after close.
                response.close();
                if (response.isSuccessful()) {
                    callback.onReady();
                } else {
                    callback.onTimeout();
                }
            }
        });
    }

    @Override
    public String obtainVisitorCode(String visitorCodeFromYourDatabase) {
        String visitorCode = visitorCodeFromYourDatabase;
        if (TextUtils.isEmpty(visitorCode)) {
            // A stored code wins, and the random UUID is used, then saved below, only when none is
            // stored yet.
            visitorCode = preferences.getString("visitorCode", UUID.randomUUID().toString());
        }
        preferences.edit().putString("visitorCode", visitorCode).apply();
        return visitorCode;
    }
}
