package com.brirolor.expressassistant.utils;

import java.util.Map;

/**
 * 支付宝支付结果: the map PayTask.payV2 returns, with the keys resultStatus, result and memo.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    /**
     * "9000" = 支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
