package com.syteza.ngaripatient.wxapi;

import java.util.Map;

/**
 * The map Alipay's payV2 answers with: resultStatus ("9000" paid, "8000" being confirmed,
 * anything else not paid) and the result text.
 */
public class PayResult {

    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
