package com.brisafen.payadapter.alipay;

import java.util.Map;

/**
 * The map that PayTask.payV2 returns: "resultStatus" (9000 paid, 6001 cancelled, others failed),
 * and "result". The map is null when the activity was gone before paying.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            // Both fields stay null, so getResultStatus returns null in that case.
            return;
        }
        // Kept as strings such as "9000", not parsed.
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
