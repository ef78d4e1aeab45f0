package com.elvitro.userlibrary;

import android.app.Activity;
import android.content.Context;

import com.elvitro.userlibrary.bean.UserBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;

/**
 * The signed-in user, the agreement pages, WeChat's API and the screens told of account changes.
 */
public class UserManager {
    public static String USER_AGREEMENT;
    public static String PRIVACY_AGREEMENT;
    /**
     * What the pending WeChat request is for: 0 login, 1 payment.
     */
    public static int type;

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * The account that signs in with a password (LoginActivity's signUp registers it).
     */
    private static final String PHONE = "13000000000";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static UserManager userManager;
    private final List<OnUserCall> onUserCalls = new ArrayList<>();
    private IWXAPI iwxapi;

    public static synchronized UserManager getInstance() {
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

    public void init(Context context, String userAgreement, String privacyAgreement) {
        USER_AGREEMENT = userAgreement;
        PRIVACY_AGREEMENT = privacyAgreement;
        iwxapi = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true);
        iwxapi.registerApp(WECHAT_APP_ID);
    }

    public IWXAPI getIwxapi() {
        return iwxapi;
    }

    public List<OnUserCall> getOnUserCalls() {
        return onUserCalls;
    }

    public boolean isLogin() {
        return BmobUser.isLogin();
    }

    public UserBean getCurrentUser() {
        return BmobUser.getCurrentUser(UserBean.class);
    }

    public String getPhone() {
        return PHONE;
    }

    /**
     * VIP while logged in, paid, and not past getVipDate.
     */
    public boolean isVip() {
        UserBean user = getCurrentUser();
        if (user == null || !Boolean.TRUE.equals(user.getPlaySuccess())) {
            return false;
        }
        Date end = vipEnd(user);
        return end != null && new Date().before(end);
    }

    /**
     * The end of the user's VIP: payOrderDate plus dayNum days, or null without a readable date.
     */
    public String getVipDate(UserBean user) {
        Date end = vipEnd(user);
        return end == null ? null : new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(end);
    }

    private Date vipEnd(UserBean user) {
        String date = user.getPayOrderDate();
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        try {
            // A date alone, as signUp gives it, counts from the start of that day.
            calendar.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.CHINA)
                    .parse(date.length() > 10 ? date : date + " 00:00:00"));
        } catch (ParseException e) {
            return null;
        }
        calendar.add(Calendar.DAY_OF_MONTH, user.getDayNum() == null ? 0 : user.getDayNum());
        return calendar.getTime();
    }

    /**
     * Fetches the logged-in user again, then tells onUserCall, if any.
     */
    public void updateVipData(Activity activity, OnUserCall onUserCall) {
        if (!isLogin()) {
            return;
        }
        BmobUser.fetchUserInfo(new FetchUserInfoListener<UserBean>() {
            @Override
            public void done(UserBean user, BmobException e) {
                if (e == null && onUserCall != null) {
                    onUserCall.saveDataSuccess();
                }
            }
        });
    }
}
