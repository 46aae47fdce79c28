/*
 * Lets the signed-in user view and fill in a real name, email and ID card number. On creation it
 * reads the stored uid from shared preferences and posts a type "1" request. The background reply
 * is parsed into a Complete and passed to the main-thread Handler, which copies the non-null
 * fields into the edit texts. On the button press, checkComplete reads the inputs into fields and
 * returns a result code. Code 0 sends either a first-time perfectInfo submission or a type "2"
 * modify request, depending on whether the loaded info carries a uid, and then the activity
 * finishes. The network callbacks and the Handler share the complete and error fields, and Handler
 * messages use what 1 for loaded info and what 0 for a submission reply.
 */
package com.example.leon.todaycredit.ui.activity;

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

import com.example.leon.todaycredit.App;
import com.example.leon.todaycredit.R;
import com.example.leon.todaycredit.model.Complete;
import com.example.leon.todaycredit.model.Error;
import com.example.leon.todaycredit.util.Check;
import com.example.leon.todaycredit.util.Constant;
import com.example.leon.todaycredit.util.ToastUtil;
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

public class CompleteActivity extends AppCompatActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.complete_name)
    EditText completeName;
    @BindView(R.id.complete_email)
    EditText completeEmail;
    @BindView(R.id.complete_idcard)
    EditText completeIdcard;
    @BindView(R.id.login_tologin)
    Button loginTologin;
    /**
     * Written both on the OkHttp callback thread and in the Handler; it stays null until a
     * successful type "1" reply arrives, and onViewClicked uses it to choose the submission path.
     */
    Complete complete;
    Error error;
    /**
     * uid is read once in onCreate; name, email and idcard are filled by checkComplete and then
     * read by firstComplete and the type "2" call, so checkComplete must run before either
     * request.
     */
    String uid, email, idcard, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        // Binding has to happen before initToolbar, because initToolbar uses the injected toolbar
        // fields.
        ButterKnife.bind(this);
        initToolbar();
        // Falls back to null when no "uid" entry has been saved.
        uid = App.getAppContext().getSharedPreferences(Constant.SPNAME, MODE_PRIVATE).getString("uid", null);
        // The type "1" branch of getData builds its form from uid and type only, so the null
        // profile arguments are never read.
        getData(uid, "1", null, null, null);
    }

    private void initToolbar() {
        toolbar.setTitle("");
        toolbarTitle.setText("信息完善");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    // type "1" loads the stored info, type "2" submits changes
    private void getData(String uid, String type, String realname, String card, String email) {
        // A new client is built on every call, with 10-second connect, write and read timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        FormBody.Builder formBuilder = new FormBody.Builder();
        RequestBody requestBody;
        // Any type other than "1" takes the second branch, which sends all five fields.
        if (TextUtils.equals("1", type)) {
            requestBody = formBuilder
                    .add("uid", uid)
                    .add("type", type)
                    .build();
        } else {
            requestBody = formBuilder
                    .add("realname", realname)
                    .add("card", card)
                    .add("email", email)
                    .add("uid", uid)
                    .add("type", type)
                    .build();
        }
        Request request = new Request.Builder()
                .post(requestBody)
                .url("https://api.example/credit/?c=user&a=modifyError")
                .build();
        Call call = okHttpClient.newCall(request);
        // The callbacks run on an OkHttp background thread, so the loaded data reaches the views
        // through the Handler, not directly.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show("网络不给力，请稍候重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply sends no message; the response is only closed.
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    complete = gson.fromJson(response.body().charStream(), Complete.class);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = complete;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
                // Closing releases the connection on both the success and the non-success path.
                response.close();
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so handleMessage can update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // what 0 carries the perfectInfo reply from firstComplete; its content is
                    // stored but not inspected before finishing.
                    error = (Error) msg.obj;
                    finish();
                    break;
                case 1:
                    complete = (Complete) msg.obj;
                    // Each field is overwritten only when the server value is non-null, so a
                    // missing value never clears an input.
                    if (complete.getData().getCard() != null) {
                        completeIdcard.setText(complete.getData().getCard());
                    }
                    if (complete.getData().getEmail() != null) {
                        completeEmail.setText(complete.getData().getEmail());
                    }
                    if (complete.getData().getRealname() != null) {
                        completeName.setText(complete.getData().getRealname());
                    }
                    break;
            }
        }
    };

    /**
     * The fields are checked in the order ID card, email, name, so the first failing field decides
     * the code. For example, an empty ID card together with an empty name returns 5, not 1. Codes:
     * 5 for an empty ID card, 7 for an ID card that fails isChinaIDCard, 4 for an empty email, 6
     * for an invalid email, 1 for an empty name, 2 for a name length outside 2–20, 3 for a name
     * that fails checkChinese, and 0 when all checks pass.
     */
    private int checkComplete() {
        name = completeName.getText().toString();
        email = completeEmail.getText().toString();
        idcard = completeIdcard.getText().toString();

        if (TextUtils.isEmpty(idcard)) {
            //身份证号有问题
            return 5;
        } else {
            if (!Check.isChinaIDCard(idcard)) {
                return 7;
            }
        }
        if (email == null || email.equals("")) {
            return 4;
        } else {
            if (!Check.isEmail(email)) {
                return 6;
            }
        }
        // Names of length 1 or 21 give 2; the Chinese-character check is reached only for lengths
        // 2 to 20.
        if (name == null || name.equals("")) {
            return 1;
        } else if (name.length() < 2 || name.length() > 20) {
            return 2;
        } else if (!Check.checkChinese(name)) {
            return 3;
        }
        return 0;
    }


    /**
     * First-time submission to perfectInfo. Unlike getData, it sends no type field. A network
     * failure shows a toast.
     */
    private void firstComplete() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        FormBody.Builder formBuilder = new FormBody.Builder();
        // All four values come from fields set by checkComplete and by onCreate.
        RequestBody requestBody = formBuilder
                .add("realname", name)
                .add("card", idcard)
                .add("email", email)
                .add("uid", uid)
                .build();
        Request request = new Request.Builder()
                .post(requestBody)
                .url("https://api.example/credit/?c=User&a=perfectInfo")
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
                    // The reply is parsed as Error and sent with what 0, so the Handler treats it
                    // as a submission result.
                    error = gson.fromJson(response.body().charStream(), Error.class);
                    Message message = new Message();
                    message.obj = error;
                    message.what = 0;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
                response.close();
            }
        });
    }

    @OnClick(R.id.login_tologin)
    public void onViewClicked() {
        // Codes 2 and 3 show the same format message.
        switch (checkComplete()) {
            case 1:
                ToastUtil.show("姓名不能为空");
                break;
            case 2:
                ToastUtil.show("姓名格式不正确");
                break;
            case 3:
                ToastUtil.show("姓名格式不正确");
                break;
            case 4:
                ToastUtil.show("邮箱不能为空");
                break;
            case 5:
                ToastUtil.show("身份证号码不能为空");
                break;
            case 6:
                ToastUtil.show("邮箱格式不正确");
                break;
            case 7:
                ToastUtil.show("身份证号格式不正确");
                break;
            case 0:
                ToastUtil.show("信息完善中，请稍候");
                // No loaded info (the type "1" response has not arrived or failed) or an empty uid
                // in it means a first-time submission; otherwise the type "2" modify request is used.
                if (complete == null || TextUtils.isEmpty(complete.getData().getUid())) {
                    firstComplete();
                } else {
                    getData(uid, "2", name, idcard, email);
                }
                // The activity finishes right after the request is enqueued, without waiting for
                // either submission's reply.
                finish();
                break;
        }
    }
}
