/*
 * Sends one form POST asynchronously and routes the outcome: a 2xx body is parsed and sent to the
 * caller's handler, and anything else becomes a toast. A new client is built for each call.
 */
package com.example.leon.todaycredit.util;

import android.os.Handler;
import android.os.Message;

import com.example.leon.todaycredit.model.Error;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a form for the register and feedback screens and hands the answer, parsed with
 * model.Error's fields, to their handler as msg.obj.
 */
public class HttpUtil {
    public static void post(String url, RequestBody requestBody, final Handler handler) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .post(requestBody)
                .url(url)
                .build();
        // enqueue returns at once; both callbacks run on an OkHttp worker thread, not on the main
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed call never reaches the handler, so the caller hears nothing back.
                ToastUtil.show("网络不给力，请稍候重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message message = new Message();
                    // Only code and msg are read, whatever else the body holds.
                    message.obj = new Gson().fromJson(response.body().charStream(), Error.class);
                    // Delivered on the looper the handler was created on.
                    handler.sendMessage(message);
                } else {
                    ToastUtil.show("网络不给力，请稍候重试");
                }
                // Closing releases the connection on both branches.
                response.close();
            }
        });
    }
}
