/*
 * Robolectric tests of WXEntryActivity, the screen that receives WeChat's reply. They cover
 * sign-in through a local server, where sign-in leads next and what it stores, plus the toast and
 * finish on failures and on other replies. Each test builds the activity with errCode, type and
 * code extras and checks that it finishes.
 */
package com.app.oneseventh;

import android.content.Intent;

import com.app.oneseventh.sharedpreferences.Sharedpreferences;
import com.app.oneseventh.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.app.oneseventh.StandIn.assertOpened;
import static com.app.oneseventh.StandIn.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private Process server;

    @After
    public void stop() {
        if (server != null) server.destroy();
    }

    /**
     * Builds and resumes WXEntryActivity as if WeChat had answered with these extras; StartRun
     * reuses it.
     */
    static WXEntryActivity answer(int errCode, int type, String code) {
        return Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("errCode", errCode).putExtra("type", type).putExtra("code", code)).setup().get();
    }

    private static void signIn() throws InterruptedException {
        // Uses code c1 each time, the code in the server's single user line.
        WXEntryActivity entry = answer(0, 1, "c1");
        idleUntil(entry::isFinishing);
    }

    @Test
    public void signInOpensProfileFirstThenMainOrTheHabitAsked() throws Exception {
        server = StandIn.start("user c1 o1 u1 http://localhost/1.png 小李\n");
        signIn();
        // The first sign-in of this user opens the profile screen and stores a member id and a
        // push id.
        assertOpened("UserProfileActivity", "TAGID", "1");
        String memberId = Sharedpreferences.ReadInfo("WeChatInfo").getMemberId();
        assertFalse(memberId.isEmpty() || Sharedpreferences.ReadPushId("pushId").isEmpty());
        // A second sign-in with the same code keeps the member id and opens MainActivity with
        // checkId and update both "1".
        signIn();
        assertOpened("MainActivity", "checkId", "1", "update", "1");
        assertEquals(memberId, Sharedpreferences.ReadInfo("WeChatInfo").getMemberId());
        // Habit fields set before sign-in redirect it. tagId "1" leads to JoinHabitActivity and
        // tagId "2" to HabitIntroductionActivity, and each sign-in clears tagId to "" afterwards.
        WXEntryActivity.habitId = "5";
        WXEntryActivity.habitName = "早起";
        WXEntryActivity.TagId = "3";
        WXEntryActivity.tagId = "1";
        signIn();
        assertOpened("JoinHabitActivity", "habitId", "5", "habitName", "早起", "TagId", "3");
        assertEquals("", WXEntryActivity.tagId);
        WXEntryActivity.tagId = "2";
        signIn();
        assertOpened("HabitIntroductionActivity", "habitId", "5", "habitName", "早起", "TagId", "3");
        assertEquals("", WXEntryActivity.tagId);
    }

    private static void signInFails(String code, String toast) throws InterruptedException {
        WXEntryActivity entry = answer(0, 1, code);
        idleUntil(entry::isFinishing);
        // The toast is read after the activity finishes, so it is the one shown while the sign-in
        // failed.
        assertEquals(toast, getTextOfLatestToast());
    }

    @Test
    public void failedCallsToastAndClose() throws Exception {
        server = StandIn.start("user c1 o1 u1 http://localhost/1.png 小李\n");
        // An unknown code makes the server answer with a failing code, which appears in
        // Code.sendCode's toast text.
        signInFails("nobody", "请求失败：40029");
        // Only the app host moves to port 1, where the test expects no answer, so the WeChat calls
        // still reach the server and the member login is what fails; the next step breaks the
        // WeChat calls too.
        System.setProperty("oneseventh.host", "http://localhost:1/");
        signInFails("c1", "失败");
        System.setProperty("wechat.host", "http://localhost:1/");
        signInFails("c1", "失败");
    }

    @Test
    public void otherAnswersToastAndClose() {
        String[] toasts = {"取消", "分享被拒绝", "分享成功", "失败"};
        // Each pair is errCode then type, matched by index to toasts; e.g. {-2, 1} expects 取消. No
        // code or server is involved, and each activity must already be finishing after setup.
        int[][] answers = {{-2, 1}, {-4, 2}, {0, 2}, {-1, 1}};
        for (int i = 0; i < toasts.length; i++) {
            assertTrue(answer(answers[i][0], answers[i][1], null).isFinishing());
            assertEquals(toasts[i], getTextOfLatestToast());
        }
    }
}
