/*
 * Lets a logged-in user send a text to the server. A tap checks the text, reads the uid that login
 * stored in the shared preferences and posts both through HttpUtil. The answer comes back as a
 * message on the handler below, which shows its msg and closes the screen whatever the code.
 */
package com.example.leon.todaycredit.ui.activity;

import android.content.Context;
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

import com.example.leon.todaycredit.App;
import com.example.leon.todaycredit.R;
import com.example.leon.todaycredit.model.Error;
import com.example.leon.todaycredit.util.Constant;
import com.example.leon.todaycredit.util.HttpUtil;
import com.example.leon.todaycredit.util.ToastUtil;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * Feedback screen for a logged-in user: posts the stored uid and the text to Constant.FEEDBACK
 * and closes with the server's answer.
 */
public class FeedbackActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.feedback_content)
    EditText feedbackContent;
    /**
     * Last parsed answer; only the handler sets it.
     */
    Error error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        toolbar.setTitle("");
        toolbarTitle.setText("意见反馈");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar, so these two lines must
        // keep their order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.feedback_submit)
    public void onViewClicked() {
        String content = feedbackContent.getText().toString();
        // An empty text sends nothing and keeps the screen open.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("反馈内容不能为空");
            return;
        }
        // Falls back to an empty string when no uid is stored.
        String uid = App.getAppContext().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE).getString("uid", "");
        RequestBody requestBody = new FormBody.Builder()
                .add("uid", uid)
                .add("content", content)
                .build();
        HttpUtil.post(Constant.FEEDBACK, requestBody, handler);
    }

    /**
     * Created on the main thread, so it runs there. If the post fails or the status is not 2xx,
     * HttpUtil never calls it and the screen stays open.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            error = (Error) msg.obj;
            ToastUtil.show(error.getMsg());
            finish();
        }
    };
}
