/*
 * Checks that a number can be registered only once and that a failed rule sends nothing.
 */
package com.example.leon.todaycredit.ui.activity;

import static com.example.leon.todaycredit.Screens.register;
import static com.example.leon.todaycredit.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.example.leon.todaycredit.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegActivityTest {

    @Test
    public void newNumberRegistersAndLogsInButIsRefusedTheSecondTime() throws Exception {
        String phone = Screens.loggedIn();
        Activity again = register(phone, "secret1");
        // The server refuses a second registration, and the screen stays open for another try.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void emptyPhoneSendsNothing() {
        register("", "secret1");
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // Only one toast appears: the rule's message, with no registering toast, so register was
        // never called.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
