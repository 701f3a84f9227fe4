/*
 * Signs the current patient into the Hyphenate chat client and ties that chat session to the app's
 * own login. login stores the user and builds a chat id from an environment prefix plus the user
 * id. It loads groups and conversations before passing success on, and forwards progress and
 * errors to the caller. On failure it starts account creation in the background, and for code 200
 * it also logs out and signs in again. A shared connection listener turns disconnect codes 207 and
 * 206 into a logout broadcast to this app, followed by a chat logout.
 */
package com.syteza.ngaripatient.chat;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.android.sys.component.SysApplication;
import com.android.sys.utils.Logger;
import com.android.syslib.BuildConfig;
import com.syteza.ngaripatient.PatientApplication;
import com.syteza.ngaripatient.http.response.UserInfoResponse;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;

public class ChatLoginManager {

    /**
     * Last user passed to login; the code-200 retry reads this field, so it is set before the SDK
     * login call can report anything.
     */
    private static UserInfoResponse currentUser = null;

    public static void login(final UserInfoResponse response, final EMCallBack callBack) {
        currentUser = response;

        // The chat id is the environment prefix joined to the user id, e.g. prefix P and id 15
        // give P15; the same string is handed to createAccount on failure.
        final String username = BuildConfig.ENVIRONMENT.getChatIdPrefix() + response.getBody().getId();
        EMClient.getInstance().login(username, "patient123", new EMCallBack() {
            @Override
            public void onSuccess() {
                Logger.error("环信 onSuccess");
                // Groups and conversations are in memory before the caller hears of success, so
                // code run from its callback can read them.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callBack != null) {
                    callBack.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Every login error, whatever its code, starts an account creation on an
                // AsyncTask; it is not awaited, so the caller gets the error straight away.
                createAccount(username);
                if (code == 200) {
                    // For code 200 the client logs out and the stored user is signed in again with
                    // no callback; the caller still receives this error below.
                    logoutThenLogin(ChatLoginManager.currentUser);
                }
                if (callBack != null) {
                    callBack.onError(code, message);
                }
            }
        });
        // Runs on every call and passes the same listener instance, so it is registered whether or
        // not the login succeeds.
        registerConnectionListener();
    }

    public static void logoutThenLogin(final UserInfoResponse userInfo) {
        // Only a successful logout leads to the silent login; a failed logout ends the chain with
        // nothing reported.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                loginSilently(userInfo);
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    public static void loginSilently(UserInfoResponse response) {
        // With a null callback every SDK result of this login is dropped, apart from the side
        // effects inside login itself.
        login(response, null);
    }

    public static void logout() {
        // Both outcomes are ignored, so callers can't learn whether the chat session actually
        // ended.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    public static void createAccount(String user) {
        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... parameters) {
                // The account name arrives as the first execute argument; a HyphenateException is
                // printed and swallowed, so the caller never learns of a failed creation.
                String account = parameters[0];
                try {
                    EMClient.getInstance().createAccount(account, "patient123");
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute(user);
    }

    /**
     * One instance for the process; registerConnectionListener hands this same object to the SDK
     * each time.
     */
    private static final LoginConnectionListener connectionListener = new LoginConnectionListener();

    public static void registerConnectionListener() {
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    private static class LoginConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int errorCode) {
            // Posted to the main looper so the broadcast and logout run on the UI thread, whatever
            // thread the SDK calls from.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Codes 207 and 206 both send the logout broadcast, limited to this package,
                    // and then end the chat session; they differ only in clearUserName, true for
                    // 207 and false for 206. Other codes do nothing.
                    if (errorCode == 207) {
                        Intent intent = new Intent("com.syteza.ngaripatient.message.LOGINOUT_BROADCAST");
                        intent.putExtra("clearUserName", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage(PatientApplication.getInstance().getPackageName());
                        PatientApplication.getInstance().getApplicationContext().sendBroadcast(intent);
                        logout();

                    } else if (errorCode == 206) {
                        Intent intent = new Intent("com.syteza.ngaripatient.message.LOGINOUT_BROADCAST");
                        intent.putExtra("clearUserName", false);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage(PatientApplication.getInstance().getPackageName());
                        PatientApplication.getInstance().getApplicationContext().sendBroadcast(intent);
                        logout();
                    } else if (NetUtils.hasNetwork(SysApplication.getInstance())) {
                    }
                }
            });
        }
    }
}
