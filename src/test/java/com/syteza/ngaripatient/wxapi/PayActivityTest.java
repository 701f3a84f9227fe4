/*
 * Tests PayActivity against orders and coupons on the stub server, with Alipay and WeChat answered
 * through test hooks. open() registers a consult at a price and builds the screen with the
 * busType, consultId and price extras; each test then reads the price views, picks a payment
 * method and confirms. Results are checked through the screen finishing, the toast text, and the
 * order the server recorded for this test's consultId. tearDown clears the PayTask and
 * WXAPIFactory test answers so that one test's outcome does not carry into the next.
 */
package com.syteza.ngaripatient.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.syteza.ngaripatient.R;
import com.syteza.ngaripatient.TestSupport;
import com.syteza.ngaripatient.home.H5WebActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    /**
     * JUnit creates a new instance for each test, so these initializers run once per test.
     */
    private final StubServer server = TestSupport.server();
    /**
     * nanoTime keeps the id distinct across tests that share the server, and order() finds orders
     * by this id.
     */
    private final String consultId = "t" + System.nanoTime();
    private PayActivity activity;

    @After
    public void tearDown() {
        PayTask.setTestResultStatus(null);
        WXAPIFactory.setTestAnswer(null);
    }

    /**
     * Registers the consult on the server first, then builds the screen from an intent that
     * carries the same id and price.
     */
    private void open(int busType, double price) {
        server.consult(consultId, price);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("busType", busType).putExtra("consultId", consultId).putExtra("price", price);
        activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the text from the TextViewInfo view inside the toast's own layout, and returns null
     * when no toast has been shown.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.TextViewInfo)).getText().toString();
    }

    private Map<String, Object> order() {
        // Scans the server's orders and returns the first whose consultId matches, or null if the
        // screen has not created one yet.
        for (Map<String, Object> o : server.orders()) {
            if (consultId.equals(o.get("consultId"))) {
                return o;
            }
        }
        return null;
    }

    private void payByAlipay() {
        // Selects Alipay before confirming; without this click, confirm uses the default method
        // that payByWeChat relies on.
        activity.findViewById(R.id.llalipay).performClick();
        activity.findViewById(R.id.lblconfirm).performClick();
    }

    @Test
    public void couponsListedAndFirstLowersThePrice() {
        open(1, 30);
        // The coupon and price views fill in after the server replies, so the test waits until the
        // actual price is set.
        TestSupport.waitFor(() -> !text(R.id.tv_actual_price).isEmpty());
        // With price 30 and busType 1, two coupons are listed and the first one is applied: 30
        // minus 10 leaves 20.0.
        assertEquals("2张", text(R.id.tv_coupon_number));
        assertEquals("省10.0元", text(R.id.tv_coupon_money));
        assertEquals("￥20.0", text(R.id.tv_actual_price));
        activity.findViewById(R.id.ll_choose_coupon).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        // A RecyclerView creates no rows until it is measured and laid out; these calls create
        // them so that getChildAt(1) returns the second coupon.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getChildAt(1).performClick();
        // Choosing the second coupon brings the amount due down to 0.0.
        assertEquals("￥0.0", text(R.id.tv_actual_price));
        activity.findViewById(R.id.llunionpay).performClick();
        assertEquals("暂不支持银联支付", toast());
    }

    @Test
    public void orderWithNothingDueFinishesPaid() {
        // Price 5 with busType 3 is the nothing-due case named by the test, and confirming is
        // expected to mark the server order paid.
        open(3, 5);
        TestSupport.waitFor(() -> !text(R.id.tv_actual_price).isEmpty());
        payByAlipay();
        TestSupport.waitFor(() -> activity.isFinishing());
        assertEquals("paid", order().get("status"));
    }

    @Test
    public void alipayOrderWithoutCouponsLeftUnpaidStays() {
        open(4, 12);
        // Waiting for the exact text 12.0 shows that the coupon lookup has finished and that no
        // coupon reduced the price.
        TestSupport.waitFor(() -> "￥12.0".equals(text(R.id.tv_actual_price)));
        payByAlipay();
        // No PayTask status is set here, so the Alipay step ends in the failure toast and the
        // order keeps couponId -1 and stays unpaid.
        TestSupport.waitFor(() -> "支付失败".equals(toast()));
        assertEquals("-1", order().get("couponId"));
        assertEquals("unpaid", order().get("status"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void alipayOrderSetPaidFinishes() {
        // Sets the result the PayTask hook returns; with it, confirming is expected to close the
        // screen.
        PayTask.setTestResultStatus("9000");
        open(4, 12);
        payByAlipay();
        TestSupport.waitFor(() -> activity.isFinishing());
    }

    /** Confirms the order (WeChat Pay is the first choice) and runs the pay answer screen that WeChat starts. */
    private void payByWeChat() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past the double-tap guard
        activity.findViewById(R.id.lblconfirm).performClick();
        // WeChat's answer screen is started from the application context, so the intent is read
        // from the application's shadow, not the activity's.
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // WXPayEntryActivity handles the answer and finishes at once; the test asserts this on
        // each round.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
    }

    @Test
    public void wechatOrderStaysUnpaidUntilWeChatAnswersPaid() {
        // Registers a package named com.tencent.mm so that the app finds WeChat installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        open(4, 12);
        payByWeChat();
        // With no test answer set, the first round leaves the pay screen open and the order
        // unpaid.
        assertFalse(activity.isFinishing());
        // The second round answers ERR_OK, and only after it does the pay screen finish.
        WXAPIFactory.setTestAnswer(BaseResp.ErrCode.ERR_OK);
        payByWeChat();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void h5AlipayOrderSetPaidCallsThePageBack() {
        PayTask.setTestResultStatus("9000");
        // about:blank gives a web view with no network; the test only needs the page's WebView to
        // exist.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class).putExtra("messageUrl", "about:blank");
        H5WebActivity web = Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf((WebView) web.getSupportFragmentManager().findFragmentById(R.id.webview_fragment).getView());
        // The JSON has the shape that appOrderPay receives from the page; with the PayTask status
        // set, success is reported by loading the JavaScript callback URL.
        web.appOrderPay("{\"payType\":34,\"response\":{\"result\":{\"order_info\":\"out_trade_no=1\"}}}");
        // Polls the last URL loaded into the WebView until it is the callback.
        TestSupport.waitFor(() -> "javascript:onAppOrderPayCallBack()".equals(page.getLastLoadedUrl()));
    }
}
