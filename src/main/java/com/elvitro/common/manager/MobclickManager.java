/*
 * Wraps Umeng analytics calls in static methods that all check the shared isDebug flag, so nothing
 * reaches the SDK while it is true. init must run first, from the Application, before any session,
 * page, event or location call is forwarded.
 */
package com.elvitro.common.manager;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 描述：友盟统计工具池
 * <p>
 * 需要在Application中调用init()开启友盟
 */
public class MobclickManager {
    /**
     * Static and not set in this class, so it starts false and every method forwards its call.
     */
    private static boolean isDebug;

    public static void init(Application application, String channel) {
        // When isDebug is true the SDK is not initialized, and the matching checks in the other
        // methods keep calls off the agent.
        if (!isDebug) {
            //第三个参数是渠道
            //第五个参数是推送密钥
            UMConfigure.init(application, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setProcessEvent(true);

        }
    }

    /**
     * 友盟统计进入onResume()方法
     */
    public static void onResume(Context context) {
        if (!isDebug) {
            MobclickAgent.onResume(context);
        }
    }

    /**
     * 友盟统计退出Pause()方法
     */
    public static void onPause(Context context) {
        if (!isDebug) {
            MobclickAgent.onPause(context);
        }
    }

    /**
     * 友盟统计自定义事件
     */
    public static void onEvent(Context context, String buttonId) {
        if (!isDebug) {
            MobclickAgent.onEvent(context, buttonId);
        }
    }

    /**
     * 在 Activity.onPause() 方法中调用
     */
    public static void onPageEnd(String pageName) {
        if (!isDebug) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    /**
     * 在 Activity.onResume() 方法中调用
     */
    public static void onPageStart(String pageName) {
        // Pair with onPageEnd using the same pageName so the agent can match the start and end of
        // the page.
        if (!isDebug) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    //设置自己的位置
    public static void setLocation(double latitude, double longitude) {
        if (!isDebug) {
            MobclickAgent.setLocation(latitude, longitude);
        }
    }

}
