/*
 * Signs a user in with a phone number and password, or opens RegActivity from the register link.
 * checkLogin reads both inputs into fields and returns a code. Code 0 makes goLogin post the
 * values as a form and enqueue the call. The background callback reads the body once as a string,
 * tries to parse it as User and falls back to Error, then sends the result to the main-thread
 * Handler with what 0 or 1. For a User whose msg equals the success text, the Handler passes uid
 * and phone number to Util.setUserInfo and finishes; any other User reply is only logged.
 */
package com.example.leon.todaycredit.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.leon.todaycredit.R;
import com.example.leon.todaycredit.model.Error;
import com.example.leon.todaycredit.model.User;
import com.example.leon.todaycredit.util.Check;
import com.example.leon.todaycredit.util.LogUtil;
import com.example.leon.todaycredit.util.ToastUtil;
import com.example.leon.todaycredit.util.Util;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.login_phone)
    EditText phone;
    @BindView(R.id.login_pwd)
    EditText pwd;
    @BindView(R.id.login_tologin)
    Button loginTologin;
    @BindView(R.id.login_toreg)
    TextView loginToreg;
    User user;
    Error error;
    /**
     * Filled by checkLogin and then read by goLogin, so the check has to run first.
     */
    String phonenum, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initToolbar();
    }

    private void initToolbar() {
        toolbar.setTitle("");
        toolbarTitle.setText("登录");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @OnClick({R.id.login_tologin, R.id.login_toreg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_tologin:
                switch (checkLogin()) {
                    case 0:
                        // The toast appears as soon as the login request is enqueued, without
                        // waiting for a reply.
                        goLogin();
                        ToastUtil.show("登录中，请稍候");
                        break;
                    case 1:
                        ToastUtil.show("密码不能为空");
                        break;
                    case 2:
                        ToastUtil.show("请输入6至12位密码");
                        break;
                    case 4:
                        ToastUtil.show("手机号码不能为空");
                        break;
                    case 5:
                        ToastUtil.show("手机号码位数不正确");
                        break;
                    case 6:
                        ToastUtil.show("手机号码格式不正确");
                        break;
                }
                break;
            case R.id.login_toreg:
                Intent intent = new Intent(LoginActivity.this, RegActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The phone is checked before the password: 4 for an empty phone, 5 for a length other than
     * 11, 6 when isChinaPhoneLegal fails, 1 for an empty password, 2 for a password length outside
     * 6–12, and 0 otherwise. For example, a 10-digit phone with an empty password returns 5. No
     * path returns 3.
     */
    private int checkLogin() {
        phonenum = phone.getText().toString();
        password = pwd.getText().toString();
        if (phonenum == null || phonenum.equals("")) {
            return 4;
        } else if (phonenum.length() != 11) {
            return 5;
        }
        if (!Check.isChinaPhoneLegal(phonenum)) {
            return 6;
        }
        if (password == null || password.equals("")) {
            return 1;
        } else if (password.length() < 6 || password.length() > 12) {
            return 2;
        }
        return 0;
    }

    private void goLogin() {
        LogUtil.e(phonenum);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        FormBody.Builder formBuilder = new FormBody.Builder();
        RequestBody requestBody = formBuilder
                .add("phonenum", phonenum)
                .add("password", password)
                .build();
        Request request = new Request.Builder()
                .post(requestBody)
                .url("https://api.example/credit/?c=User&a=loginUser")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show("网络不给力，请稍候重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Message message = new Message();
                    // string() consumes the body, so it is kept in a local and reused for the
                    // second parse attempt.
                    String body = response.body().string();
                    // The Error fallback runs only when Gson throws while parsing User. A reply
                    // that parses as User goes out as what 0 even when the login failed, which is
                    // why the Handler checks msg.
                    try {
                        user = gson.fromJson(body, User.class);
                        message.obj = user;
                        message.what = 0;
                    } catch (Exception e) {
                        error = gson.fromJson(body, Error.class);
                        message.obj = error;
                        message.what = 1;
                    }
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                } else {
                    // Non-2xx replies show the network toast and send no message.
                    ToastUtil.show("网络不给力，请稍候重试");
                }
                response.close();
            }
        });
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    user = (User) msg.obj;
                    // Success is decided by an exact match on the message text, not by the code
                    // field.
                    if (TextUtils.equals(user.getMsg(), "登录成功")) {
                        Util.setUserInfo(user.getData().getUid(), user.getData().getPhonenum());
                        finish();
                    } else {
                        LogUtil.e(user.getMsg()+"==="+user.getCode());
                    }
                    break;
                case 1:
                    error = (Error) msg.obj;
                    // The parsed Error content is not shown; the toast always uses the fixed
                    // wrong-user-or-password text.
                    ToastUtil.show("用户或密码错误");
                    break;
            }
        }
    };

}
