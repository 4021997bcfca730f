package com.privalio.utils.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Runs an Alipay payment off the main thread and hands its result to the caller on the main
 * thread. The caller checks the order with the server afterwards; the result here is only what
 * the Alipay client reported.
 */
public class AliPayUtils {

    private static final String TAG = "AliPayUtils";

    private static final AliPayUtils sInstance = new AliPayUtils();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static AliPayUtils getInstance() {
        return sInstance;
    }

    public interface AlipayCallBack {
        void callBack(PayResult payResult);
    }

    /**
     * @param orderInfo        the signed order string from the server's pay data
     * @param isShowPayLoading whether Alipay shows its own loading screen meanwhile
     */
    public void pay(final Activity activity, final String orderInfo, final boolean isShowPayLoading, final AlipayCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, isShowPayLoading);
                final PayResult payResult = new PayResult(result);
                Log.d(TAG, "pay: " + payResult);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.callBack(payResult);
                    }
                });
            }
        }).start();
    }

    /**
     * Alipay's result map: resultStatus ("9000" paid, "8000" being processed, "6001" cancelled...),
     * result and memo.
     */
    public static class PayResult {
        private final String resultStatus;
        private final String result;
        private final String memo;

        public PayResult(Map<String, String> rawResult) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }
    }
}
