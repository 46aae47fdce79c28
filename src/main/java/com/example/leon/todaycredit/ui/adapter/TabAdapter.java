/*
 * Supplies the two pages of a view pager: position 1 is a MyFragment, and every other position
 * gets a HomeFragment whose arguments carry three link labels and three URLs. These are read from
 * the "links" preferences file that Util.setLinks fills, with built-in defaults when a key was
 * never stored.
 */
package com.example.leon.todaycredit.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.leon.todaycredit.App;
import com.example.leon.todaycredit.ui.fragment.HomeFragment;
import com.example.leon.todaycredit.ui.fragment.MyFragment;

public class TabAdapter extends FragmentPagerAdapter {
    public TabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        SharedPreferences settings = App.getAppContext().getSharedPreferences("links", Context.MODE_PRIVATE);
        // The bundle is filled before the position check, so only the home page receives these
        // arguments.
        Bundle args = new Bundle();
        args.putString("link1", settings.getString("link1","借得快"));
        args.putString("link2", settings.getString("link2","小额秒到"));
        args.putString("link3", settings.getString("link3","60秒放款"));
        args.putString("link1url", settings.getString("link1url","https://www.yirendai.com/lp/163/2/?siteId=2475"));
        args.putString("link2url", settings.getString("link2url","https://www.yirendai.com/lp/163/2/?siteId=2475"));
        args.putString("link3url", settings.getString("link3url","https://www.yirendai.com/lp/163/2/?siteId=2475"));

        // getCount returns 2, so positions are 0 and 1, and 0 falls through to the home page.
        if (position == 1) {
            return new MyFragment();
        }
        HomeFragment home = new HomeFragment();
        home.setArguments(args);
        return home;
    }

    @Override
    public int getCount() {
        // This must stay in step with the positions handled in getItem.
        return 2;
    }
}
