// Stand-in for Alipay's PayTask. There is no Alipay here: payV2 answers resultStatus "6001" (cancelled,
// not paid) unless a test's own call to setTestResultStatus chose the answer (e.g. "9000", paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void setTestResultStatus(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testResultStatus == null ? "6001" : testResultStatus);
        result.put("result", "");
        result.put("memo", testResultStatus == null ? "Alipay is not available" : "");
        return result;
    }
}
