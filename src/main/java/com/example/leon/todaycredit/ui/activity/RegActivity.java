/*
 * Registers a phone number and password. A tap runs checkReg, which reads both fields into
 * phonenum and password and returns the first failing rule's message. Only when it returns null
 * does register post the form, and the answer arrives on the handler. checkReg fills the fields
 * and register reads them, so register must not run without checkReg first.
 */
package com.example.leon.todaycredit.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.leon.todaycredit.R;
import com.example.leon.todaycredit.model.Error;
import com.example.leon.todaycredit.util.Check;
import com.example.leon.todaycredit.util.Constant;
import com.example.leon.todaycredit.util.HttpUtil;
import com.example.leon.todaycredit.util.ToastUtil;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Registration screen, opened from the login screen. It checks the input with the login screen's
 * rules, posts it to Constant.REG and closes when the server accepts it.
 */
public class RegActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.reg_phone)
    EditText phone;
    @BindView(R.id.reg_pwd)
    EditText pwd;
    Error error;
    /**
     * checkReg fills these on each tap, and register sends them.
     */
    String phonenum, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        ButterKnife.bind(this);
        toolbar.setTitle("");
        toolbarTitle.setText("注册");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.reg_toreg)
    public void onViewClicked() {
        String result = checkReg();
        if (result != null) {
            ToastUtil.show(result);
            return;
        }
        register();
        // The toast comes after the request is queued; the answer reaches the handler later.
        ToastUtil.show("注册中，请稍候");
    }

    /**
     * The login screen's rules in its order; returns the message of the first failure, or null.
     */
    private String checkReg() {
        phonenum = phone.getText().toString();
        password = pwd.getText().toString();
        if (TextUtils.isEmpty(phonenum)) {
            return "手机号码不能为空";
        } else if (phonenum.length() != 11) {
            return "手机号码位数不正确";
        } else if (!Check.isChinaPhoneLegal(phonenum)) {
            return "手机号码格式不正确";
        } else if (TextUtils.isEmpty(password)) {
            return "密码不能为空";
        } else if (password.length() < 6 || password.length() > 12) {
            return "请输入6至12位密码";
        }
        return null;
    }

    /**
     * Sends the values checkReg last read, not the current text of the fields.
     */
    private void register() {
        RequestBody requestBody = new FormBody.Builder()
                .add("phonenum", phonenum)
                .add("password", password)
                .build();
        HttpUtil.post(Constant.REG, requestBody, handler);
    }

    /**
     * Code 200 is a registration; any other answer (the number is taken) keeps the screen open.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            error = (Error) msg.obj;
            ToastUtil.show(error.getMsg());
            // Every answer's msg is shown first, so the user also sees why a non-200 answer kept
            // the screen open.
            if (error.getCode() == 200) {
                finish();
            }
        }
    };
}
