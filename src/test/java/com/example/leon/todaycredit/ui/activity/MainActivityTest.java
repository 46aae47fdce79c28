/*
 * Launches the app the way the launcher would, then checks the pager's page order and the home
 * page's links, both their titles and the URL a tap opens.
 */
package com.example.leon.todaycredit.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.leon.todaycredit.R;
import com.example.leon.todaycredit.Screens;
import com.example.leon.todaycredit.ui.fragment.HomeFragment;
import com.example.leon.todaycredit.ui.fragment.MyFragment;
import com.example.leon.todaycredit.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the manifest's launcher activity: the README's run command.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher activity is not MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheHomePageWithThePersonalPageSecond() {
        MainActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager starts on page 0.
        assertEquals(0, pager.getCurrentItem());
        // FragmentPagerAdapter tags each page fragment with android:switcher, the pager id and the
        // position; the lookup relies on the adapter using that tag.
        String tag = "android:switcher:" + R.id.viewpager + ":";
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(tag + 0) instanceof HomeFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(tag + 1) instanceof MyFragment);
    }

    @Test
    public void homePageShowsTheStoredLinksAndOpensThem() {
        MainActivity activity = launch();
        // With nothing stored, the home page shows its default titles.
        assertEquals("借得快", text(activity, R.id.link1));
        assertEquals("小额秒到", text(activity, R.id.link2));
        assertEquals("60秒放款", text(activity, R.id.link3));

        // Stores three titles and their URLs. A fresh launch is used because the current page
        // already has its titles.
        Util.setLinks("一", "二", "三", "https://a.example/1", "https://a.example/2", "https://a.example/3");
        activity = launch();
        assertEquals("一", text(activity, R.id.link1));
        assertEquals("三", text(activity, R.id.link3));
        // Tapping the middle title must open the second URL through an ACTION_VIEW intent, which
        // Robolectric records instead of starting.
        Screens.click(activity, R.id.link2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://a.example/2"), started.getData());
    }
}
