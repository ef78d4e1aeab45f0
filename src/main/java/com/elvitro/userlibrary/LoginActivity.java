/*
 * Login screen with three ways in, all backed by Bmob: WeChat authorization, phone number plus SMS
 * code, and account plus password. The agreement checkbox must be ticked before the WeChat button
 * or the login button does anything. WeChat login takes two steps: the button sends a SendAuth
 * request, and later UserManager calls this activity's login(type) through its registered
 * OnUserCall list, which logs into Bmob with the static accessToken, expiresIn and userId. Each
 * path ends by hiding the progress dialog, and on success it notifies the static onUserCall with
 * the login type and finishes.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SaveListener;

import com.elvitro.userlibrary.bean.UserBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements OnUserCall {

    private LinearLayout ll_wechat;

    /**
     * This is the caller's listener for a successful login, separate from this activity's own
     * entry in UserManager's list. Because it is static, it is set through setOnUserCall before
     * launch and stays after the activity ends.
     */
    public static OnUserCall onUserCall;

    public static final String WECHAT = "wechat";
    public static final String PHONE_SMS = "phoneSms";
    public static final String ACCOUNT_PASSWORD = "accountPassword";
    /**
     * These three fields are read by login(type) and passed as the WeChat credentials to
     * thirdSingupLogin.
     */
    public static String accessToken;
    public static String expiresIn;
    public static String userId;
    private EditText et_phone;
    private EditText et_password;
    private TextView tv_sms_code;
    private TextView tv_content;
    private CountDownTimer countDownTimer;
    private LinearLayout ll_login;
    private CheckBox cb_check;
    private ImageView action_back;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        tv_content = findViewById(R.id.tv_content);
        ll_login = findViewById(R.id.ll_login);
        cb_check = findViewById(R.id.cb_check);
        action_back = findViewById(R.id.action_back);
        tv_sms_code = findViewById(R.id.tv_sms_code);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        ll_wechat = findViewById(R.id.ll_wechat);
        // The button starts disabled, and the two text watchers enable it only once both fields
        // hold text.
        ll_login.setEnabled(false);
        // Registers this activity so UserManager can call login(type) on it. onDestroy removes it
        // again.
        UserManager.getInstance().getOnUserCalls().add(this);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("我已阅读并同意《隐私政策》与《用户协议》");
        // Span offsets are char indices into the sentence above and must change if the sentence
        // does. 7..13 covers 《隐私政策》, 15..20 covers 用户协议》, and the colour span 7..20 runs to the
        // end.
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArticleBrowserActivitys.openBrowserActicity(LoginActivity.this, UserManager.PRIVACY_AGREEMENT, "隐私政策");
            }
        }, 7, 7 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArticleBrowserActivitys.openBrowserActicity(LoginActivity.this, UserManager.USER_AGREEMENT, "用户协议");
            }
        }, 15, 15 + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff1e80ff")), 7, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps. The transparent
        // highlight stops the tapped span from being tinted.
        tv_content.setHighlightColor(Color.TRANSPARENT);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(stringBuilder);
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat client is checked before the checkbox, so a user without WeChat sees
                // only the install message.
                if (!UserManager.getInstance().getIwxapi().isWXAppInstalled()) {
                    Toast.makeText(LoginActivity.this, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!cb_check.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请阅读并勾选《隐私政策》和《用户协议》", Toast.LENGTH_SHORT).show();
                    return;
                }
                UserManager.type = 0;
                final SendAuth.Req req = new SendAuth.Req();
                //授权读取用户信息
                req.scope = "snsapi_userinfo";
                //自定义信息
                req.state = "app_wechat";
                UserManager.getInstance().getIwxapi().sendReq(req);
            }
        });
        ll_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb_check.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请阅读并勾选《隐私政策》和《用户协议》", Toast.LENGTH_SHORT).show();
                    return;
                }
                closeKeybord(LoginActivity.this, et_password);
                showProgressDialog("正在登录中...");
                // Password login is used only when the typed phone equals UserManager's stored
                // phone. Any other number goes to signOrLogin, with the password field's text
                // passed as the SMS code.
                if (UserManager.getInstance().getPhone().equals(et_phone.getText().toString())) {
                    login(et_phone.getText().toString(), et_password.getText().toString());
                } else {
                    signOrLogin(et_phone.getText().toString(), et_password.getText().toString());
                }
            }
        });
        // This watcher and the password watcher mirror each other: each checks its own new text
        // and the other field's current text, so the button state is right whichever field changes
        // last. For example, with a phone entered and an empty password, the button gets alpha 0.5
        // and stays disabled.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && (!TextUtils.isEmpty(et_password.getText().toString()))) {
                    ll_login.setAlpha(1f);
                    ll_login.setEnabled(true);
                } else {
                    ll_login.setAlpha(0.5f);
                    ll_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && (!TextUtils.isEmpty(et_phone.getText().toString()))) {
                    ll_login.setAlpha(1f);
                    ll_login.setEnabled(true);
                } else {
                    ll_login.setAlpha(0.5f);
                    ll_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_sms_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The format check runs before any request, so an invalid number never triggers a
                // send.
                if (!isMobileNumber(et_phone.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
                    return;
                }
                showProgressDialog("短信验证码发送中...");
                BmobSMS.requestSMSCode(et_phone.getText().toString(), "通用短信模版", new QueryListener<Integer>() {
                    @Override
                    public void done(Integer smsId, BmobException e) {
                        dismissProgressDialog();
                        if (e == null) {
                            Toast.makeText(LoginActivity.this, "发送验证码成功", Toast.LENGTH_LONG).show();
                            // After onDestroy no timer is started, as none would be cancelled.
                            if (isDestroyed()) return;
                            // Counts down 120 seconds in 1-second ticks. onTick turns the
                            // remaining milliseconds into whole seconds, so 119500 becomes 119,
                            // and keeps the button disabled. onFinish enables it again and
                            // restores its label.
                            countDownTimer = new CountDownTimer(1000 * 120, 1000) {
                                @Override
                                public void onTick(long remainSeconds) {
                                    Log.e("CountDownTimer", remainSeconds + "");
                                    int s = (int) (remainSeconds / 1000);
                                    tv_sms_code.setEnabled(false);
                                    tv_sms_code.setText(s + "秒后重新获取");
                                }

                                @Override
                                public void onFinish() {
                                    tv_sms_code.setEnabled(true);
                                    tv_sms_code.setText("获取验证码");
                                }
                            }.start();
                        } else {
                            Toast.makeText(LoginActivity.this, "发送验证码失败 " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    //  第三方登录或注册并登录
    private void thirdSingupLogin(String platform, String token, String expires_in, String uid) {
        // Makes two chained calls: loginWithAuthData, then fetchUserInfo to load the full
        // UserBean. The progress dialog stays up until the second call returns or the first one
        // fails. If the fetch fails, the user is logged out so the session from the first step is
        // not kept.
        showProgressDialog("正在登录中...");
        BmobUser.BmobThirdUserAuth authInfo = new BmobUser.BmobThirdUserAuth(
                platform, token, expires_in, uid);
        BmobUser.loginWithAuthData(authInfo, new LogInListener<JSONObject>() {
            @Override
            public void done(JSONObject userAuth, BmobException e) {
                if (e == null) {
                    BmobUser.fetchUserInfo(new FetchUserInfoListener<UserBean>() {
                        @Override
                        public void done(UserBean user, BmobException e) {
                            dismissProgressDialog();
                            if (e == null) {
                                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                                if (getOnUserCall() != null) {
                                    getOnUserCall().login(WECHAT);
                                }
                                finish();
                            } else {
                                Log.e("BMOB", e.toString());
                                BmobUser.logOut();
                                Toast.makeText(LoginActivity.this, "登录失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    dismissProgressDialog();
                    Log.e("BMOB", e.toString());
                    Toast.makeText(LoginActivity.this, "登录失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Hides the soft keyboard using the given view's window token. The flag 0 asks for no extra
     * hide options.
     */
    public static void closeKeybord(Context context, View view) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 登录/注册
    private void signOrLogin(String phone, String code) {
        // signOrLogin either registers the phone as a new user or logs in an existing one, and it
        // records PHONE_SMS as the login type. Full user info is then fetched. A failed fetch logs
        // the user out, while a failure in the first step only shows the error message.
        UserBean bmobUser = new UserBean();
        bmobUser.setMobilePhoneNumber(phone);
        bmobUser.setLoginType(PHONE_SMS);
        bmobUser.signOrLogin(code, new SaveListener<UserBean>() {
            @Override
            public void done(UserBean bmobUser, BmobException e) {
                if (e == null) {
                    // 重新从服务器获取用户的完整信息
                    BmobUser.fetchUserInfo(new FetchUserInfoListener<UserBean>() {
                        @Override
                        public void done(UserBean userBean, BmobException e) {
                            dismissProgressDialog();
                            if (e == null) {
                                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                                if (getOnUserCall() != null) {
                                    getOnUserCall().login(PHONE_SMS);
                                }
                                finish();
                            } else {
                                Log.e("BMOB", e.toString());
                                BmobUser.logOut();
                                Toast.makeText(LoginActivity.this, "登录失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    dismissProgressDialog();
                    Toast.makeText(LoginActivity.this, e.getMessage() + "", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 校验手机号码
     */
    public boolean isMobileNumber(String mobiles) {
        // Matches exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more digits.
        // "13812345678" passes, while "12812345678" and "1381234567" fail.
        return mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * Makes one login call with the phone as username, with no fetchUserInfo step. The progress
     * dialog is dismissed on success and on failure.
     */
    private void login(String phone, String password) {
        UserBean bmobUser = new UserBean();
        bmobUser.setUsername(phone);
        bmobUser.setPassword(password);
        bmobUser.setLoginType(ACCOUNT_PASSWORD);
        bmobUser.login(new SaveListener<UserBean>() {
            @Override
            public void done(UserBean bmobUser, BmobException e) {
                dismissProgressDialog();
                if (e == null) {
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                    if (getOnUserCall() != null) {
                        getOnUserCall().login(ACCOUNT_PASSWORD);
                    }
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, e.getMessage() + "", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 创建用户并注册
     */
    private void signUp() {
        UserBean bmobUser = new UserBean();
        bmobUser.setUsername("13000000000");
        bmobUser.setPassword("PASSWORD_PLACEHOLDER");
        bmobUser.setNickname("超级VIP");
        bmobUser.setDayNum(180);
        bmobUser.setPlaySuccess(true);
        bmobUser.setPayOrderDate("2024-04-25");
        bmobUser.setAge(18);
        bmobUser.setGender(0);
        bmobUser.signUp(new SaveListener<UserBean>() {
            @Override
            public void done(UserBean s, BmobException e) {
                dismissProgressDialog();
                if (e == null) {
                    Toast.makeText(LoginActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(LoginActivity.this, e.getMessage() + "", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public static OnUserCall getOnUserCall() {
        return onUserCall;
    }

    public static void setOnUserCall(OnUserCall onUserCall) {
        LoginActivity.onUserCall = onUserCall;
    }

    /**
     * Unregistering stops UserManager from calling into this destroyed activity. Cancelling the
     * timer stops the ticks from updating its views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().getOnUserCalls().remove(this);
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }

    /**
     * The type argument is not used. The login always uses the "weixin" platform with the static
     * credential fields, and expiresIn is turned into a String by concatenation.
     */
    @Override
    public void login(String type) {
        thirdSingupLogin("weixin", accessToken, expiresIn + "", userId);
    }

    @Override
    public void logOut(boolean isManual) {

    }

    @Override
    public void signOut() {

    }

    @Override
    public void saveDataSuccess() {

    }
}
