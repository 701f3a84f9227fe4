/*
 * Checks ChatLoginManager against the chat client. The first login of a new id reports
 * USER_NOT_FOUND and the second succeeds, which shows the first left an account behind. After a
 * disconnect with code 207, the manager sends the logout broadcast and starts the phone login
 * screen. Each test starts logged out, with AsyncTask work run inline.
 */
package com.syteza.ngaripatient.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.android.sys.utils.JsonParse;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.syteza.ngaripatient.http.response.UserInfoResponse;
import com.syteza.ngaripatient.user.PhoneLoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ChatLoginManagerTest {
    private final List<Integer> results = new ArrayList<>(); // 0 for success, else the error code
    /**
     * Shared by every login call in a test; progress is ignored and only outcomes are recorded, in
     * order.
     */
    private final EMCallBack callBack = new EMCallBack() {
        public void onSuccess() { results.add(0); }
        public void onError(int code, String message) { results.add(code); }
        public void onProgress(int progress, String status) { }
    };

    @Before
    public void setUp() {
        // With AsyncTask work run inline, each login's outcome is recorded before login returns,
        // so the asserts need no waiting.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // EMClient is a singleton, so logging out keeps one test's chat session from carrying into
        // the next.
        ChatLoginManager.logout();
    }

    @Test
    public void newUserGetsAccountAndSecondLoginSucceeds() {
        ChatLoginManager.login(user(900000001), callBack);
        ChatLoginManager.login(user(900000001), callBack);
        assertEquals(Arrays.asList(EMClient.USER_NOT_FOUND, 0), results);
    }

    @Test
    public void disconnect207SendsLogoutBroadcast() {
        // Passing a null callback is accepted; after two logins the id has an account and is
        // logged in.
        ChatLoginManager.login(user(900000002), null);
        ChatLoginManager.login(user(900000002), null);
        // The listener reaction to this disconnect is posted to the main looper, which is idled
        // next.
        EMClient.getInstance().disconnect(207);
        ShadowLooper.idleMainLooper();
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.syteza.ngaripatient.message.LOGINOUT_BROADCAST".equals(i.getAction())).collect(Collectors.toList());
        assertEquals(1, sent.size());
        // The broadcast asks for the saved user name to be cleared, and the phone login screen is
        // the next activity started.
        assertTrue(sent.get(0).getBooleanExtra("clearUserName", false));
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static UserInfoResponse user(int id) {
        // Only the body id is set; each test uses its own id so their chat accounts do not
        // collide.
        return JsonParse.getInstance().parse("{\"body\":{\"id\":" + id + "}}", UserInfoResponse.class);
    }
}
