/*
 * Checks three pieces of feedback UI under Robolectric with SysApplication: the loading dialog,
 * the toast helper and the network error handler. Each test calls the component's static entry
 * point. It then reads the result back from Robolectric's shadows, so the latest dialog or toast
 * is inspected without a device. The shared lastToast helper reads the text from the toast's own
 * view rather than from Toast itself.
 */
package com.android.sys.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sys.component.toast.ToastUtil;
import com.syteza.ngaripatient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = SysApplication.class)
public class DialogAndToastTest {

    /**
     * Assumes a toast was shown and that its view holds R.id.TextViewInfo; the text is read from
     * that label.
     */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(R.id.TextViewInfo)).getText().toString();
    }

    @Test
    public void loadingDialogShowsTextUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog.showWithMessage(activity, "Please wait", false, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tipText is a static field, so the message is checked on the label the loading dialog
        // keeps rather than by searching the window.
        assertEquals("Please wait", LoadingDialog.tipText.getText().toString());

        // After the static dismiss, both the dialog instance and the class-level isShowing must
        // report false.
        LoadingDialog.dismiss();
        assertFalse(dialog.isShowing());
        assertFalse(LoadingDialog.isShowing());
    }

    @Test
    public void toastDropsRepeatWhileShowing() {
        ToastUtil.showStringToast("Saved");
        // The second identical call comes while the first toast is still showing, so only one
        // toast is recorded.
        ToastUtil.showStringToast("Saved");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Saved", lastToast());
    }

    @Test
    public void networkErrorsToastOrSendToLogin() {
        SysApplication app = SysApplication.getInstance();
        // A 404 and a code 0 timeout each only show a toast. The timeout is recognised from the
        // exception class name passed as the message.
        NetworkErrorHandler.handleError(404, "Not Found");
        assertEquals(app.getString(R.string.server_can_not_connected), lastToast());
        NetworkErrorHandler.handleError(0, "java.net.SocketTimeoutException");
        assertEquals(app.getString(R.string.network_timeout), lastToast());

        // With a token set, a 403 must show the login-timeout text, clear the session token and
        // start the screen with the login action string.
        SysSession.tokenId = "token";
        NetworkErrorHandler.handleError(403, "Forbidden");
        assertEquals(app.getString(R.string.login_timeout), lastToast());
        assertNull(SysSession.tokenId);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("android.intent.doctor.show_login", login.getAction());
    }
}
