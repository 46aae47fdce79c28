package com.example.leon.todaycredit.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.leon.todaycredit.App;
import com.example.leon.todaycredit.ui.fragment.HomeFragment;
import com.example.leon.todaycredit.ui.fragment.MyFragment;

/**
 * Two pages: position 1 is the personal page, every other position the home page.
 */
public class TabAdapter extends FragmentPagerAdapter {
    public TabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        SharedPreferences settings = App.getAppContext().getSharedPreferences("links", Context.MODE_PRIVATE);
        settings.getString("link1","借得快");
        settings.getString("link2","小额秒到");
        settings.getString("link3","60秒放款");
        settings.getString("link1url","https://www.yirendai.com/lp/163/2/?siteId=2475");
        settings.getString("link2url","https://www.yirendai.com/lp/163/2/?siteId=2475");
        settings.getString("link3url","https://www.yirendai.com/lp/163/2/?siteId=2475");

        // Only position 1 maps to MyFragment; any other value, even out of range, falls through to
        // HomeFragment.
        if (position == 1) {
            return new MyFragment();
        }
        return new HomeFragment();
    }

    @Override
    public int getCount() {
        // Must match the positions handled in getItem.
        return 2;
    }
}
