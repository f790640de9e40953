package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's app payment (com.alipay.sdk.app.PayTask); not the real billing. pay()
 * answers "resultStatus={6001}" (the user left, nothing paid) unless a test has set another answer
 * with {@link #setResultForTest(String)}.
 */
public class PayTask {

    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** A test's own call: the resultStatus the next payments answer ("9000" = paid); null resets. */
    public static void setResultForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        String status = testResultStatus != null ? testResultStatus : "6001";
        return "resultStatus={" + status + "};memo={};result={}";
    }
}
