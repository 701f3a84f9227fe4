package com.syteza.ngaripatient;

import java.util.concurrent.Callable;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import com.syteza.ngaripatient.http.LoginService;
import com.syteza.ngaripatient.http.request.UserLoginRequest;
import com.syteza.ngaripatient.http.response.UserInfoResponse;
import com.syteza.ngaripatient.user.UserInfoUtil;
import com.welveno.http.RetrofitClient;

import stubserver.StubServer;

/** Starts the server stand-in and runs the main looper until the app's HTTP callbacks have arrived. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Lets TabHost run its own code: Robolectric's ShadowTabHost lists the tabs but never starts their activities. */
    @Implements(android.widget.TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(android.widget.TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    public static StubServer server() {
        try {
            return StubServer.start(18080);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh start with an account (ID card given) saved as a password login leaves it: user.json and the session data. */
    public static void savedAccount(String phone) {
        savedAccount(phone, "450103199001" + phone.substring(5));
    }

    /** The same with this ID card, or none. */
    public static void savedAccount(String phone, String idcard) {
        // The home tabs are activities started by a LocalActivityManager: Robolectric's ActivityThread
        // launches them only with the SDK-sandbox activity check off (the app has no SDK sandbox).
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
        AppSession.getInstance().reset();
        server().register(phone, "pw", idcard);
        UserInfoUtil.saveUserInfo(phone, "pw");
        UserLoginRequest req = new UserLoginRequest();
        req.setUid(phone);
        req.setRid("patient");
        req.setPwd("pw");
        UserInfoResponse user = RetrofitClient.getInstance().create(LoginService.class).login(req).blockingFirst();
        AppSession.getInstance().setLoginUserInfo(user);
        AppSession.saveAppSessionData("patient", user.getBody().getProperties().patient);
        AppSession.saveAppSessionData("patientId", user.getBody().getProperties().patient.getMpiId());
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in 10 s");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
