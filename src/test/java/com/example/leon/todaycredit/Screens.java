/*
 * Test helpers that open screens with Robolectric, type into fields, tap buttons and poll until
 * asynchronous answers have been handled. loggedIn chains them to give each test a freshly
 * registered, logged-in user.
 */
package com.example.leon.todaycredit;

import android.app.Activity;
import android.widget.EditText;

import com.example.leon.todaycredit.ui.activity.LoginActivity;
import com.example.leon.todaycredit.ui.activity.RegActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * Drives the screens against the stand-in server (stubs/CreditServer.java), which Maven starts.
 */
public class Screens {

    /** Idles the main looper, where OkHttp's callbacks post their results, until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 20 seconds and polls every 20 ms, so a lost answer fails the test instead
        // of hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    public static String newPhone() {
        // nextInt gives 0 to 899999999, so the suffix always has nine digits and the result eleven
        // digits starting with 13. A draw of 0 gives 13100000000.
        return "13" + (100000000 + new Random().nextInt(900000000));
    }

    public static <T extends Activity> T open(Class<T> screen) {
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Types each text into the EditText whose id precedes it, then taps the button. */
    public static <T extends Activity> T submit(T activity, int button, Object... idsAndTexts) {
        // Entries come in pairs of id then text, so the array length must be even.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) activity.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        click(activity, button);
        return activity;
    }

    /**
     * Taps a view and idles the main looper, where ButterKnife's click listeners, once a click has
     * passed, post the task that lets the next one through.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static Activity register(String phone, String password) {
        return submit(open(RegActivity.class), R.id.reg_toreg, R.id.reg_phone, phone, R.id.reg_pwd, password);
    }

    public static Activity login(String phone, String password) {
        return submit(open(LoginActivity.class), R.id.login_tologin, R.id.login_phone, phone, R.id.login_pwd, password);
    }

    /** Registers a new number and logs in with it; returns the number. */
    public static String loggedIn() throws InterruptedException {
        String phone = newPhone();
        // secret1 has 7 characters, inside the 6 to 12 password rule. Each wait ends when the
        // screen closes itself after the server's answer.
        Activity reg = register(phone, "secret1");
        waitFor(reg::isFinishing);
        Activity login = login(phone, "secret1");
        waitFor(login::isFinishing);
        return phone;
    }
}
