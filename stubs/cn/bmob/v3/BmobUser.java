// Stand-in (see README) for the Bmob SDK (sign-in and user-data service), in memory.
package cn.bmob.v3;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/**
 * Stand-in for the Bmob SDK's user (Bmob, the sign-in and user-data service, is not rebuilt): the
 * accounts live in memory for the life of the process, and one of them is the current user.
 */
public class BmobUser {
    private static final List<BmobUser> accounts = new ArrayList<>();
    private static BmobUser current;

    private String objectId;
    private String username;
    private String password;
    private String mobilePhoneNumber;
    /**
     * platform:uid of an account made by third-party auth.
     */
    private String authKey;

    public String getObjectId() {
        return objectId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    /**
     * Registers this account and signs it in; a taken username is refused.
     */
    @SuppressWarnings("unchecked")
    public <T> void signUp(SaveListener<T> listener) {
        if (username == null || find(u -> username.equals(u.username)) != null) {
            listener.done(null, new BmobException("用户名已存在或为空：" + username));
            return;
        }
        add(this);
        listener.done((T) this, null);
    }

    @SuppressWarnings("unchecked")
    public <T> void login(SaveListener<T> listener) {
        BmobUser account = find(u -> u.username != null && u.username.equals(username)
                && u.password != null && u.password.equals(password));
        if (account == null) {
            listener.done(null, new BmobException("用户名或密码不正确"));
            return;
        }
        current = account;
        listener.done((T) account, null);
    }

    /**
     * With the last code sent to this phone, signs in the phone's account, made on first use.
     */
    @SuppressWarnings("unchecked")
    public <T> void signOrLogin(String smsCode, SaveListener<T> listener) {
        if (mobilePhoneNumber == null || smsCode == null || !smsCode.equals(BmobSMS.codes.get(mobilePhoneNumber))) {
            listener.done(null, new BmobException("验证码错误"));
            return;
        }
        BmobSMS.codes.remove(mobilePhoneNumber);
        BmobUser account = find(u -> mobilePhoneNumber.equals(u.mobilePhoneNumber));
        if (account == null) {
            if (username == null) {
                username = mobilePhoneNumber;
            }
            add(this);
            account = this;
        }
        current = account;
        listener.done((T) account, null);
    }

    /**
     * Saves this object as the stored account with its objectId.
     */
    public void update(UpdateListener listener) {
        int index = objectId == null ? -1 : accounts.indexOf(find(u -> objectId.equals(u.objectId)));
        if (index < 0) {
            listener.done(new BmobException("对象不存在：" + objectId));
            return;
        }
        accounts.set(index, this);
        if (current != null && objectId.equals(current.objectId)) {
            current = this;
        }
        listener.done(null);
    }

    /**
     * Signs in the account of that platform and uid, made on first use, and answers the auth data.
     */
    public static void loginWithAuthData(BmobThirdUserAuth auth, LogInListener<JSONObject> listener) {
        String key = auth.snsType + ":" + auth.userId;
        BmobUser account = find(u -> key.equals(u.authKey));
        if (account == null) {
            account = new BmobUser();
            account.authKey = key;
            account.username = key;
            add(account);
        }
        current = account;
        try {
            listener.done(new JSONObject().put(auth.snsType, new JSONObject().put("access_token", auth.accessToken)
                    .put("expires_in", auth.expiresIn).put("openid", auth.userId)), null);
        } catch (JSONException e) {
            listener.done(null, new BmobException(e.getMessage()));
        }
    }

    /**
     * Answers the current user as the listener's type, or an error when nobody is signed in.
     */
    @SuppressWarnings("unchecked")
    public static <T extends BmobUser> void fetchUserInfo(FetchUserInfoListener<T> listener) {
        if (current == null) {
            listener.done(null, new BmobException("用户未登录"));
            return;
        }
        Class<T> type = (Class<T>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        listener.done(getCurrentUser(type), null);
    }

    /**
     * The current user as the given class; an account made as another class is stored as this one
     * from then on, keeping its sign-in fields.
     */
    public static <T extends BmobUser> T getCurrentUser(Class<T> clazz) {
        if (current == null || clazz.isInstance(current)) {
            return clazz.cast(current);
        }
        BmobUser user;
        try {
            user = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        user.objectId = current.objectId;
        user.username = current.username;
        user.password = current.password;
        user.mobilePhoneNumber = current.mobilePhoneNumber;
        user.authKey = current.authKey;
        accounts.set(accounts.indexOf(current), user);
        current = user;
        return clazz.cast(user);
    }

    public static boolean isLogin() {
        return current != null;
    }

    public static void logOut() {
        current = null;
    }

    private static void add(BmobUser account) {
        account.objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        accounts.add(account);
        current = account;
    }

    private static BmobUser find(Predicate<BmobUser> predicate) {
        for (BmobUser account : accounts) {
            if (predicate.test(account)) {
                return account;
            }
        }
        return null;
    }

    public static class BmobThirdUserAuth {
        final String snsType;
        final String accessToken;
        final String expiresIn;
        final String userId;

        public BmobThirdUserAuth(String snsType, String accessToken, String expiresIn, String userId) {
            this.snsType = snsType;
            this.accessToken = accessToken;
            this.expiresIn = expiresIn;
            this.userId = userId;
        }
    }
}
