/*
 * Checks login against the server, the uid and phone it stores in the preferences, and the local
 * input rules in their order.
 */
package com.example.leon.todaycredit.ui.activity;

import static com.example.leon.todaycredit.Screens.login;
import static com.example.leon.todaycredit.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.example.leon.todaycredit.Screens;
import com.example.leon.todaycredit.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void registeredUserLogsInAndAWrongPasswordStays() throws Exception {
        String phone = Screens.newPhone();
        Activity reg = Screens.register(phone, "secret1");
        // The login needs the number to be registered first.
        waitFor(reg::isFinishing);

        Activity wrong = login(phone, "secret2");
        // A wrong password keeps the screen open and leaves the server's msg in error.
        waitFor(() -> "用户或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        assertEquals("用户或密码错误", ((LoginActivity) wrong).error.getMsg());

        Activity right = login(phone, "secret1");
        waitFor(right::isFinishing);
        // This is the same preference file that FeedbackActivity reads the uid from.
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SPNAME, Context.MODE_PRIVATE);
        assertEquals(phone, sp.getString("phone", null));
        assertNotNull(sp.getString("uid", null));
    }

    @Test
    public void checkLoginRules() {
        // Each case breaks only the rule under test, so its message is the first failure:
        // 1380013800 has ten digits, 12800138000 has a second digit of 2, and 12345 is one
        // character short.
        String[][] cases = {
                {"", "secret1", "手机号码不能为空"},
                {"1380013800", "secret1", "手机号码位数不正确"},
                {"12800138000", "secret1", "手机号码格式不正确"},
                {"13800138000", "", "密码不能为空"},
                {"13800138000", "12345", "请输入6至12位密码"},
        };
        for (String[] c : cases) {
            Activity activity = login(c[0], c[1]);
            // No wait is needed; no request is sent, and the toast is shown during the click's
            // idle.
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
    }
}
