/*
 * Checks the personal page as it appears inside MainActivity: what it shows logged out and logged
 * in, where its entries lead, and that logout clears the stored user. Login state is written
 * straight into the preferences with Util.setUserInfo, with no server call. Each click's started
 * activity is read from Robolectric's record.
 */
package com.example.leon.todaycredit.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.leon.todaycredit.R;
import com.example.leon.todaycredit.Screens;
import com.example.leon.todaycredit.ui.activity.CompleteActivity;
import com.example.leon.todaycredit.ui.activity.FeedbackActivity;
import com.example.leon.todaycredit.ui.activity.LoginActivity;
import com.example.leon.todaycredit.ui.activity.MainActivity;
import com.example.leon.todaycredit.util.Constant;
import com.example.leon.todaycredit.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The personal page, as MainActivity's page 1.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String clickAndGetStarted(MainActivity activity, int id) {
        Screens.click(activity, id);
        // If the click started nothing, the null result makes this line throw.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void assertLoggedOut(MainActivity activity) {
        // Logged out, only the login entry is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.logininfo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void loggedOutShowsLoginWhichOpensLoginActivity() {
        MainActivity activity = start();
        assertLoggedOut(activity);
        assertEquals(LoginActivity.class.getName(), clickAndGetStarted(activity, R.id.login));
    }

    @Test
    public void loggedInShowsTheUserOpensTheInfoScreenAndLogsOut() throws InterruptedException {
        // Set before the activity starts, so the page is built logged in.
        Util.setUserInfo("7", "13800138000");
        MainActivity activity = start();
        // The page prefixes the stored phone and uid with its own labels.
        assertEquals("手机号：13800138000", ((TextView) activity.findViewById(R.id.my_phone)).getText().toString());
        assertEquals("ID：7", ((TextView) activity.findViewById(R.id.my_id)).getText().toString());
        ImageView avatar = activity.findViewById(R.id.my_img);
        // The avatar loads asynchronously, so the test idles the main looper until it has a
        // drawable.
        Screens.waitFor(() -> avatar.getDrawable() != null);
        assertEquals(CompleteActivity.class.getName(), clickAndGetStarted(activity, R.id.logininfo));

        Screens.click(activity, R.id.logout);
        SharedPreferences sp = activity.getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        // Logout removes both keys rather than blanking them.
        assertFalse(sp.contains("uid") || sp.contains("phone"));
        // The page switches back to the logged-out layout without a restart.
        assertLoggedOut(activity);
    }

    @Test
    public void feedbackNeedsALogin() {
        MainActivity activity = start();
        assertEquals(LoginActivity.class.getName(), clickAndGetStarted(activity, R.id.feedback));
        // Logged out, the feedback entry opens the login screen and shows this toast instead.
        assertEquals("请登录后反馈", ShadowToast.getTextOfLatestToast());

        // This is stored after the page was built, yet the next click sees it, so the login check
        // happens on each click.
        Util.setUserInfo("7", "13800138000");
        assertEquals(FeedbackActivity.class.getName(), clickAndGetStarted(activity, R.id.feedback));
    }
}
