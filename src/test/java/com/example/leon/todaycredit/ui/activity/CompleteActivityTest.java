/*
 * Checks the info screen end to end. It covers loading a user's stored info into the fields, a
 * first submission, a later change, a submission made before the load returns, and the local input
 * rules. loaded opens a screen and waits until its complete answer is parsed, so each test reads a
 * settled screen.
 */
package com.example.leon.todaycredit.ui.activity;

import static com.example.leon.todaycredit.Screens.open;
import static com.example.leon.todaycredit.Screens.submit;
import static com.example.leon.todaycredit.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.leon.todaycredit.R;
import com.example.leon.todaycredit.Screens;
import com.example.leon.todaycredit.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompleteActivityTest {

    private static CompleteActivity loaded() throws InterruptedException {
        CompleteActivity activity = open(CompleteActivity.class);
        // complete is non-null only after the load answer has been parsed.
        waitFor(() -> activity.complete != null);
        return activity;
    }

    private static String text(CompleteActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the loaded info, which the handler puts in the fields after complete is parsed. */
    private static void assertFields(CompleteActivity activity, String name, String email, String idcard)
            throws InterruptedException {
        waitFor(() -> text(activity, R.id.complete_name).equals(name)
                && text(activity, R.id.complete_email).equals(email)
                && text(activity, R.id.complete_idcard).equals(idcard));
    }

    private static CompleteActivity send(CompleteActivity activity, String name, String email, String idcard) {
        // The info screen's submit button uses the login_tologin id.
        return submit(activity, R.id.login_tologin,
                R.id.complete_name, name, R.id.complete_email, email, R.id.complete_idcard, idcard);
    }

    @Test
    public void infoIsSubmittedFirstThenChanged() throws Exception {
        Screens.loggedIn();
        CompleteActivity first = loaded();
        // A fresh user has nothing stored, so all three fields load empty.
        assertFields(first, "", "", "");
        send(first, "张三", "zs@mail.example", "11010519491231002X");
        // A first submission closes the screen at once, before the answer arrives. The wait on
        // error then makes sure the server has stored the info before the next load.
        assertTrue(first.isFinishing());
        waitFor(() -> first.error != null);

        CompleteActivity second = loaded();
        assertFields(second, "张三", "zs@mail.example", "11010519491231002X");
        send(second, "李四", "ls@mail.example", "440304199001010011");
        // A change is awaited through complete's realname, not through error.
        waitFor(() -> "李四".equals(second.complete.getData().getRealname()));

        // A third screen proves the change was stored.
        assertFields(loaded(), "李四", "ls@mail.example", "440304199001010011");
    }

    @Test
    public void submitBeforeTheLoadReturnsIsAFirstTimeSubmission() throws Exception {
        Screens.loggedIn();
        // The submit goes out right after onCreate has sent the load; the screen is shown after.
        ActivityController<CompleteActivity> controller = Robolectric.buildActivity(CompleteActivity.class).create();
        CompleteActivity early = send(controller.get(), "张三", "zs@mail.example", "11010519491231002X");
        controller.start().resume().visible();
        // Finishing right away shows the submission was treated as a first one.
        assertTrue(early.isFinishing());
        waitFor(() -> early.error != null);
        assertFields(loaded(), "张三", "zs@mail.example", "11010519491231002X");
    }

    @Test
    public void checkCompleteRules() throws Exception {
        // A stored uid is enough here, since the rules are checked before anything is sent.
        Util.setUserInfo("0", "13800138000");
        CompleteActivity activity = loaded();
        // Each case breaks one field: an empty ID, the valid ID with last character 1 instead of
        // X, an email with no dot after the @, a single ideograph that checkChinese alone would
        // accept, and a Latin name.
        String[][] cases = {
                {"张三", "zs@mail.example", "", "身份证号码不能为空"},
                {"张三", "zs@mail.example", "110105194912310021", "身份证号格式不正确"},
                {"张三", "zs@mail", "11010519491231002X", "邮箱格式不正确"},
                {"张", "zs@mail.example", "11010519491231002X", "姓名格式不正确"},
                {"Zhang San", "zs@mail.example", "11010519491231002X", "姓名格式不正确"},
        };
        for (String[] c : cases) {
            send(activity, c[0], c[1], c[2]);
            // No wait is needed, because the rule's toast is posted during the click and the click
            // idles the main looper.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
    }
}
