// Stand-in (see README) for WeChat Pay, a billing service; it answers unpaid.
package com.elvitro.userlibrary.wechat;

import android.app.Activity;

import com.elvitro.userlibrary.http.HttpRequestListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for WeChat Pay (a billing service, not rebuilt): it answers unpaid. wechatPlay reports
 * an error and queryOrder answers NOTPAY. Nothing in the app sets paid; only a test may.
 */
public class WechatRequest {
    private static boolean paid = false;
    /**
     * Order id to time_end (yyyyMMddHHmmss) of each order paid.
     */
    private static final Map<String, String> paidOrders = new HashMap<>();

    public static void wechatPlay(Activity activity, String price, String orderId, String description,
                                  HttpRequestListener listener) {
        if (!paid) {
            listener.onError("微信支付未完成：" + description + "，" + price + "分");
            return;
        }
        paidOrders.put(orderId, new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        listener.onSuccess(orderId);
    }

    public static void queryOrder(Activity activity, String orderId, HttpRequestListener listener) {
        HashMap<String, String> result = new HashMap<>();
        String timeEnd = paidOrders.get(orderId);
        result.put("trade_state", timeEnd == null ? "NOTPAY" : "SUCCESS");
        if (timeEnd != null) {
            result.put("time_end", timeEnd);
        }
        listener.onSuccess(result);
    }
}
