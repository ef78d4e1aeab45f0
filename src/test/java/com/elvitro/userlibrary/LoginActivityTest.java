/*
 * Runs LoginActivity against the in-memory Bmob user store and the UserManager singleton. setUp
 * logs out, clears and re-initialises UserManager's listener list, and registers a recording
 * OnUserCall so each test can check which login type was reported. The helpers type into fields,
 * request an SMS code by reading it back from the BmobSMS log, and log in by ticking consent,
 * clicking login and idling the main looper. tearDown clears the static listener and the list,
 * since both outlive a single test.
 */
package com.elvitro.userlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvitro.userlibrary.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final List<String> logins = new ArrayList<>();
    private final UserManager users = UserManager.getInstance();
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() {
        // Stored accounts stay in BmobUser's static list across tests; only the signed-in user is
        // reset here.
        BmobUser.logOut();
        users.getOnUserCalls().clear();
        users.init(RuntimeEnvironment.getApplication(), "user", "privacy");
        LoginActivity.setOnUserCall(new OnUserCall() {
            public void login(String type) {
                logins.add(type);
            }

            public void logOut(boolean isManual) {
            }

            public void signOut() {
            }

            public void saveDataSuccess() {
            }
        });
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        LoginActivity.setOnUserCall(null);
        users.getOnUserCalls().clear();
    }

    @Test
    public void logsInWithSmsCode() {
        // requestCode returns the code just logged for this phone, which is the only code that
        // signs in.
        login("13812345678", requestCode("13812345678"));
        assertLoggedIn(LoginActivity.PHONE_SMS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginNeedsBothFieldsAndConsent() {
        // The login button is enabled only once both fields have text; clicking it without consent
        // only shows the agreement toast.
        assertFalse(view(R.id.ll_login).isEnabled());
        type(R.id.et_phone, "13700000000");
        assertFalse(view(R.id.ll_login).isEnabled());
        type(R.id.et_password, "123456");
        assertTrue(view(R.id.ll_login).isEnabled());
        view(R.id.ll_login).performClick();
        assertEquals("请阅读并勾选《隐私政策》和《用户协议》", ShadowToast.getTextOfLatestToast());
        view(R.id.ll_wechat).performClick();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeRules() {
        // 12812345678 fails the phone check, so no code is requested and nothing is logged under
        // BmobSMS.
        type(R.id.et_phone, "12812345678");
        view(R.id.tv_sms_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("BmobSMS").isEmpty());

        int code = Integer.parseInt(requestCode("13912345678"));
        TextView sms = (TextView) view(R.id.tv_sms_code);
        // Countdown example: after 1 second the label reads 119 and the button is disabled, so the
        // timer starts at 120; 119 more seconds restore the first label and enable the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("119秒后重新获取", sms.getText().toString());
        assertFalse(sms.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertEquals("获取验证码", sms.getText().toString());
        assertTrue(sms.isEnabled());

        // (code + 1) % 1000000 always differs from the real code and wraps 999999 to 000000, so
        // this login must fail.
        login("13912345678", String.format(Locale.US, "%06d", (code + 1) % 1000000));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(users.isLogin());
    }

    @Test
    public void smsCodeArrivingAfterDestroyStartsNoTimer() {
        TextView sms = (TextView) view(R.id.tv_sms_code);
        type(R.id.et_phone, "13912345678");
        // Destroying first means the code arrives for a dead activity, and the label must stay
        // unchanged a second later.
        controller.destroy();
        sms.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", sms.getText().toString());
    }

    @Test
    public void logsInWithPassword() {
        // A wrong password fails first; signUp then signs in, and logOut clears that so the next
        // login goes through the password path.
        String phone = users.getPhone();
        login(phone, "wrong");
        assertEquals("用户名或密码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(users.isLogin());
        signUp(phone, "secret");
        BmobUser.logOut();
        login(phone, "secret");
        assertLoggedIn(LoginActivity.ACCOUNT_PASSWORD);
    }

    @Test
    public void logsInWithWechatResult() {
        // The static token fields are filled, then each registered OnUserCall gets WECHAT;
        // iterating a copy keeps the loop working if a callback changes the list.
        LoginActivity.accessToken = "token";
        LoginActivity.expiresIn = "7200";
        LoginActivity.userId = "openid-1";
        for (OnUserCall call : new ArrayList<>(users.getOnUserCalls())) {
            call.login(LoginActivity.WECHAT);
        }
        assertLoggedIn(LoginActivity.WECHAT);
    }

    @Test
    public void vipLastsDayNumDaysFromPayment() {
        UserBean user = signUp("vip-rule-" + System.nanoTime(), "pw");
        user.setPlaySuccess(true);
        // Worked rule: paid 30 days ago, 31 days is still VIP and 29 is expired, and an unset
        // success flag cancels VIP whatever the days.
        user.setPayOrderDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - Duration.ofDays(30).toMillis())));
        user.setDayNum(31);
        assertTrue(users.isVip());
        user.setDayNum(29);
        assertFalse(users.isVip());
        user.setDayNum(31);
        user.setPlaySuccess(false);
        assertFalse(users.isVip());
        // getVipDate adds dayNum days to the payment time and keeps the clock time, as the 180-day
        // case shows.
        user.setPayOrderDate("2024-04-25 10:00:00");
        user.setDayNum(180);
        assertEquals("2024-10-22 10:00:00", users.getVipDate(user));
    }

    private String requestCode(String phone) {
        type(R.id.et_phone, phone);
        view(R.id.tv_sms_code).performClick();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BmobSMS");
        // The greedy pattern strips everything through the last ": ", leaving only the code; the
        // last log entry belongs to the latest request.
        return logs.get(logs.size() - 1).msg.replaceAll(".*: ", "");
    }

    private void login(String phone, String password) {
        type(R.id.et_phone, phone);
        type(R.id.et_password, password);
        ((CheckBox) view(R.id.cb_check)).setChecked(true);
        view(R.id.ll_login).performClick();
        // Idling runs posted callbacks, such as the result toast, before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertLoggedIn(String type) {
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(type), logins);
        assertTrue(users.isLogin());
    }

    private static UserBean signUp(String name, String password) {
        UserBean user = new UserBean();
        user.setUsername(name);
        user.setPassword(password);
        user.signUp(new SaveListener<UserBean>() {
            @Override
            public void done(UserBean result, BmobException e) {
                assertNull(e);
            }
        });
        return user;
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }
}
