/*
 * Checks the app's HTTP layers against the stub server started before each test: RequestSender's
 * JSON envelope, headers, parsed reply and error callback; the Retrofit LoginService; and what
 * each layer does with a token the server has ended. endedLogin logs out on the server side while
 * the app still holds the token. lastRequest and lastCode read back what the server received or
 * sent.
 */
package com.syteza.ngaripatient.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.syteza.ngaripatient.AppSession;
import com.syteza.ngaripatient.Config;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.home.data.PackBean;
import com.syteza.ngaripatient.http.request.GetLocationInfo_UnLoginSevice;
import com.syteza.ngaripatient.http.request.SendVCodeForNotRegisterPatientRequest;
import com.syteza.ngaripatient.http.response.GetLocationInfo_UnLoginSeviceResponse;
import com.syteza.ngaripatient.http.response.UserInfoResponse;
import com.syteza.ngaripatient.user.Accounts;
import com.syteza.ngaripatient.user.PhoneLoginActivity;
import com.syteza.ngaripatient.user.UserInfoUtil;
import com.welveno.http.RetrofitClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    /**
     * Set by setUp before every test and read afterwards for what the server received or sent.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void requestSenderPostsEnvelopeWithHeadersAndParsesReply() {
        // register returns the new phone number, which login uses with the same password, so the
        // request below carries a live token.
        Accounts.login(Accounts.register("secret1"), "secret1");
        GetLocationInfo_UnLoginSevice req = new GetLocationInfo_UnLoginSevice();
        req.lat = 22.85;
        req.lon = 108.37;
        Object[] got = {null};
        // send is asynchronous: the success callback fills got, and waitFor idles the looper until
        // it does.
        RequestSender.send(req, r -> got[0] = r, null);
        TestSupport.waitFor(() -> got[0] != null);
        assertEquals("450102", ((GetLocationInfo_UnLoginSeviceResponse) got[0]).adcode);
        // The body is the envelope of service id and method, with the request's fields as a
        // positional array. lastRequest returns it followed by the requested header values in
        // order.
        assertEquals(Arrays.asList("{\"serviceId\":\"eh.unLoginSevice\",\"method\":\"getLocationInfo\",\"body\":[22.85,108.37]}",
                AppSession.tokenId, "application/json"), server.lastRequest("X-Access-Token", "Content-Type"));
    }

    @Test
    public void requestSenderGivesErrorCodeAndMessage() {
        SendVCodeForNotRegisterPatientRequest req = new SendVCodeForNotRegisterPatientRequest();
        // The server rejects a three-digit phone number, and the error callback gets code 609 with
        // its message, joined here by one space.
        req.phone = "123";
        Object[] got = {null};
        RequestSender.send(req, null, (code, msg) -> got[0] = code + " " + msg);
        TestSupport.waitFor(() -> got[0] != null);
        assertEquals("609 手机号码格式不正确", got[0]);
    }

    /** A logged-in account whose login the server then ends, as a logout there does. */
    private static String endedLogin() throws Exception {
        Accounts.login(Accounts.register("secret1"), "secret1");
        // Calls the logout URL directly with the app's token, so the server ends the session while
        // AppSession still holds it.
        HttpURLConnection logout = (HttpURLConnection) new URL(Config.logoutUrl).openConnection();
        logout.setRequestProperty("X-Access-Token", AppSession.tokenId);
        assertEquals(200, logout.getResponseCode());
        return AppSession.tokenId;
    }

    @Test
    public void retrofitRequestWithEndedTokenGoesThroughOnARenewedToken() throws Exception {
        String ended = endedLogin();
        // The ended token is sent. The call still succeeds, as ifUpdate being true shows, because
        // a renewed token replaces it in the session.
        PackBean pack = RetrofitClient.getInstance().create(ApiService.class).getPack(Config.projectCode, "0", "live").blockingFirst();
        assertTrue(pack.ifUpdate);
        assertNotEquals(ended, AppSession.tokenId);
    }

    @Test
    public void requestSenderWithEndedTokenLeadsToTheLoginScreen() throws Exception {
        endedLogin();
        // Through RequestSender the same ended token leads to a start of the login screen instead;
        // null callbacks are accepted.
        RequestSender.send(new GetLocationInfo_UnLoginSevice(), null, null);
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent login = shadowOf(app).getNextStartedActivity();
        // The intent is resolved through the package manager, so an implicit intent for the login
        // screen also passes.
        assertEquals(PhoneLoginActivity.class.getName(), app.getPackageManager().resolveActivity(login, 0).activityInfo.name);
    }

    @Test
    public void loginServiceReturnsParsedReply() {
        String phone = Accounts.newPhone();
        LoginService service = RetrofitClient.getInstance().create(LoginService.class);
        // The server makes a code for the phone, and lastCode reads it back for the code login.
        service.sendPatientVCode(phone).blockingFirst();
        UserInfoResponse user = service.loginPatientApp(phone, server.lastCode(phone)).blockingFirst();
        // 200 is the code field parsed from the reply body, not the HTTP status.
        assertEquals(200, user.getCode());
        assertEquals(phone, user.getBody().getProperties().patient.getMobile());
    }

    @Test
    public void loginActionLogsInAndFailsOnWrongPassword() {
        String phone = Accounts.register("secret1");
        Accounts.login(phone, "secret1");
        assertNotNull(AppSession.tokenId);
        // Clearing the session and then saving a wrong password makes invokeLoginAction log in
        // with bad credentials.
        AppSession.getInstance().reset();
        UserInfoUtil.saveUserInfo(phone, "wrong1");
        AppSession.getInstance().invokeLoginAction();
        // A failed login leaves the saved password empty. Once it is empty, the token and the
        // current patient must both be null.
        TestSupport.waitFor(() -> "".equals(UserInfoUtil.loadUserInfo().pwd));
        assertNull(AppSession.tokenId);
        assertNull(AppSession.mCurrentPatient);
    }
}
