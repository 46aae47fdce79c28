/*
 * Hosts the two tab pages in a ViewPager whose adapter builds them.
 */
package com.example.leon.todaycredit.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.leon.todaycredit.R;
import com.example.leon.todaycredit.ui.adapter.TabAdapter;

/**
 * The launcher: page 0 is the home page, page 1 the personal page.
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // bind must follow setContentView, because it looks the viewpager up in the inflated
        // layout.
        ButterKnife.bind(this);
        // The support manager is needed because the pages are support-library fragments, as
        // HomeFragment shows.
        viewpager.setAdapter(new TabAdapter(getSupportFragmentManager()));
    }
}
