package com.syteza.ngaripatient.user;

import android.widget.TextView;
import android.widget.Toast;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;

import org.robolectric.shadows.ShadowToast;

/** Fresh accounts on the server stand-in, logged in through the app's own login. */
public final class Accounts {
    private static long seq = System.nanoTime() % 100000000;

    private Accounts() {
    }

    public static String newPhone() {
        return "139" + String.format("%08d", seq++ % 100000000);
    }

    /** A valid 15-digit ID card number not used before in this JVM. */
    public static String newIdCard() {
        return "110101" + "9001" + String.format("%02d%03d", 1 + seq % 28, seq++ % 1000);
    }

    public static String register(String pwd) {
        String phone = newPhone();
        TestSupport.server().register(phone, pwd);
        return phone;
    }

    /** The text of the latest ToastUtil toast (shown in its own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.TextViewInfo)).getText().toString();
    }

    /** Logs in as the app does at start with a saved account. */
    public static void login(String phone, String pwd) {
        AppSession.getInstance().reset(); // no patient of an earlier login
        UserInfoUtil.saveUserInfo(phone, pwd);
        AppSession.getInstance().invokeLoginAction();
        TestSupport.waitFor(() -> AppSession.mCurrentPatient != null);
    }
}
