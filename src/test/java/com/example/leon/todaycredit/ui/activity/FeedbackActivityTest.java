/*
 * Checks that an empty feedback is refused locally and that a real one reaches the server and
 * closes the screen.
 */
package com.example.leon.todaycredit.ui.activity;

import static com.example.leon.todaycredit.Screens.open;
import static com.example.leon.todaycredit.Screens.submit;
import static com.example.leon.todaycredit.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.leon.todaycredit.R;
import com.example.leon.todaycredit.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackReachesTheServerAndAnEmptyTextStays() throws Exception {
        // Gives the screen a real stored uid to send.
        Screens.loggedIn();
        Activity empty = submit(open(FeedbackActivity.class), R.id.feedback_submit, R.id.feedback_content, "");
        // Shown without any wait, since the click idles the main looper.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        Activity sent = submit(open(FeedbackActivity.class), R.id.feedback_submit, R.id.feedback_content, "放款太慢");
        // The handler shows the server's msg and then finishes, so the toast is awaited first.
        waitFor(() -> "反馈成功，感谢您的意见".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sent.isFinishing());
    }
}
