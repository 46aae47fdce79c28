/*
 * Shows the personal-centre page and switches it between a logged-out and a logged-in look, based
 * on "uid" and "phone" in the Constant.SPNAME preferences that Util.setUserInfo writes.
 * onCreateView binds the views with ButterKnife and sets the toolbar up. onResume reads the stored
 * user again each time the page returns, so a login done in another activity shows up on return.
 * The click handler starts login, profile-completion or feedback screens, or clears the stored
 * user on logout.
 */
package com.example.leon.todaycredit.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.leon.todaycredit.App;
import com.example.leon.todaycredit.R;
import com.example.leon.todaycredit.ui.activity.CompleteActivity;
import com.example.leon.todaycredit.ui.activity.FeedbackActivity;
import com.example.leon.todaycredit.ui.activity.LoginActivity;
import com.example.leon.todaycredit.util.Constant;
import com.example.leon.todaycredit.util.ToastUtil;

public class MyFragment extends Fragment {

    /**
     * Holds the binding made in onCreateView and is released in onDestroyView; the bound view
     * fields are not usable after that.
     */
    Unbinder unbinder;
    @BindView(R.id.my_img)
    ImageView myImg;
    @BindView(R.id.my_phone)
    TextView myPhone;
    @BindView(R.id.my_id)
    TextView myId;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.logininfo)
    RelativeLayout logininfo;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.logout)
    TextView logout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must come before initToolbar and onResume, which both touch the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initToolbar();
        setData();
        return view;
    }

    private void initToolbar() {

        // The toolbar's own title is blanked so only the text in toolbarTitle is shown.
        toolbar.setTitle("");
        toolbarTitle.setText("个人中心");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    }

    private void setData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment does not keep the destroyed view alive.
        unbinder.unbind();
    }


    @OnClick({R.id.login, R.id.logout,R.id.feedback, R.id.logininfo})
    public void onViewClicked(View view) {
        // One intent is shared, and each case sets its own target class before starting it.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.login:
                intent.setClass(App.getAppContext(),LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.logininfo:
                intent.setClass(App.getAppContext(), CompleteActivity.class);
                startActivity(intent);
                break;
            case R.id.feedback:
                SharedPreferences sp = App.getAppContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
                String uid = sp.getString("uid", null);
               // Feedback needs a logged-in user; TextUtils.isEmpty treats a missing uid (null)
               // and an empty one alike and sends the user to login with a toast.
               if (TextUtils.isEmpty(uid)){
                   ToastUtil.show("请登录后反馈");
                   intent.setClass(getContext(), LoginActivity.class);
                   startActivity(intent);
               }else {
                   intent.setClass(App.getAppContext(), FeedbackActivity.class);
                   startActivity(intent);
               }
                break;
            case R.id.logout:
                SharedPreferences settings = App.getAppContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Only uid and phone are removed; other keys in the same file, such as loginstate
                // and backstate, keep their values.
                editor.remove("uid");
                editor.remove("phone");
                // commit writes to disk before returning, so a later onResume reads the cleared
                // user.
                editor.commit();
                // Applies the same logged-out visibility as onResume, so the page changes at once
                // without waiting for the next resume.
                logininfo.setVisibility(View.GONE);
                login.setVisibility(View.VISIBLE);
                logout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = App.getAppContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        String phone=sp.getString("phone",null);
        // A missing or empty uid means logged out: only the login entry is shown.
        if (TextUtils.isEmpty(uid)){
            logininfo.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
            logout.setVisibility(View.GONE);
        }else {
            // Glide shows a 10% size thumbnail of the bundled head image first, then the full
            // image.
            Glide.with(App.getAppContext()).load(R.mipmap.head).thumbnail(0.1f).into(myImg);
            logininfo.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
            logout.setVisibility(View.VISIBLE);
            myPhone.setText("手机号："+phone);
            myId.setText("ID："+uid);
        }
    }
}
