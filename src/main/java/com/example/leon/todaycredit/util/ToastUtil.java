/*
 * Shows a short toast from any thread.
 */
package com.example.leon.todaycredit.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.leon.todaycredit.App;

/**
 * Short toasts with the application context. OkHttp's callbacks call it from a worker thread, so
 * the toast is always posted to the main looper.
 */
public class ToastUtil {
    public static void show(final String msg) {
        // The toast appears later, when the main looper runs the posted task, not before show
        // returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Needs App.onCreate to have run, since the context comes from it.
                Toast.makeText(App.getAppContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
