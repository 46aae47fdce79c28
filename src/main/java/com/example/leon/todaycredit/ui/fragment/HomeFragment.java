/*
 * Shows one page of the pager with three tappable link titles. onCreateView binds the views and
 * fills the titles from the fragment's arguments. A tap maps the view back to its position in
 * links to pick the matching URL key, so getArguments must be non-null for both.
 */
package com.example.leon.todaycredit.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.leon.todaycredit.R;

/**
 * Home page. It shows the three link titles that TabAdapter hands over as arguments (link1..link3)
 * and opens a link's URL (link1url..link3url) when its title is tapped.
 */
public class HomeFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindViews({R.id.link1, R.id.link2, R.id.link3})
    List<TextView> links;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        toolbar.setTitle("");
        toolbarTitle.setText("首页");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        for (int i = 0; i < links.size(); i++) {
            // Position i maps to key link(i+1), so index 0 reads link1.
            links.get(i).setText(getArguments().getString("link" + (i + 1)));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, which die with the fragment's view while the fragment itself
        // may live on in the pager.
        unbinder.unbind();
    }

    @OnClick({R.id.link1, R.id.link2, R.id.link3})
    public void onViewClicked(View view) {
        // Tapping the second title gives index 1 and the key link2url.
        String url = getArguments().getString("link" + (links.indexOf(view) + 1) + "url");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
