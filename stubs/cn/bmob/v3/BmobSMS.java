// Stand-in (see README) for the Bmob SDK (sign-in and user-data service), in memory.
package cn.bmob.v3;

import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import cn.bmob.v3.listener.QueryListener;

/**
 * Stand-in for Bmob's SMS codes (see BmobUser): no SMS can be sent, so the 6-digit code is logged.
 * Only the last code sent to a phone signs in.
 */
public class BmobSMS {
    static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static int smsId;

    public static void requestSMSCode(String phone, String template, QueryListener<Integer> listener) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(phone, code);
        Log.i("BmobSMS", template + " to " + phone + ": " + code);
        listener.done(++smsId, null);
    }
}
