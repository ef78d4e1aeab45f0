/*
 * Tests VipActivity's plan list, payment method list, consent and login checks, and the result of
 * a WeChat payment, using the in-memory Bmob user store. open builds the activity and idles the
 * main looper so the RecyclerViews lay out. row idles again and takes a bound row's item view, and
 * pay sets the consent box, clicks pay and idles. signIn registers a unique user, which also signs
 * it in.
 */
package com.elvitro.userlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.userlibrary.wechat.WechatRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    private VipActivity activity;

    @Before
    public void setUp() {
        BmobUser.logOut();
    }

    @Test
    public void buysOneMonthVip() throws Exception {
        signIn();
        // WechatRequest's private static paid flag is forced true by reflection so the payment
        // completes; the finally resets it so other tests see an unfinished payment.
        Field paid = WechatRequest.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(null, true);
        try {
            open();
            // Position 2 is the one-month plan: price 590 and 31 days.
            row(R.id.rv_order, 2).performClick();
            pay(true);
        } finally {
            paid.set(null, false);
        }
        UserBean user = UserManager.getInstance().getCurrentUser();
        // The price is in fen, as the failure toast shows, and the payment stamps an order id, the
        // success flag and a yyyy-MM-dd HH:mm:ss date.
        assertEquals("590", user.getPrice());
        assertEquals(Integer.valueOf(31), user.getDayNum());
        assertEquals("小多计算器-1月VIP", user.getDescription());
        assertNotNull(user.getOrderWechatId());
        assertEquals(Boolean.TRUE, user.getPlaySuccess());
        assertTrue(user.getPayOrderDate(), user.getPayOrderDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("VIP开通成功", ShadowToast.getTextOfLatestToast());
        assertTrue(UserManager.getInstance().isVip());
    }

    @Test
    public void listsPlansAndSelectsTheTappedOne() {
        open();
        RecyclerView plays = activity.findViewById(R.id.rv_play);
        assertEquals(1, plays.getAdapter().getItemCount());
        assertEquals("微信支付", ((TextView) row(R.id.rv_play, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_order)).getAdapter().getItemCount());
        // The first plan starts selected, and a tap moves the selection to exactly one row.
        assertSelected(0);
        row(R.id.rv_order, 1).performClick();
        assertSelected(1);
    }

    @Test
    public void payingNeedsConsentLoginAndPayment() {
        open();
        pay(false);
        assertEquals("请勾选，我已同意并阅读《会员协议》", ShadowToast.getTextOfLatestToast());
        // Without consent nothing starts; with consent but no user, the login screen is launched.
        assertNull(shadowOf(activity).getNextStartedActivity());

        pay(true);
        assertEquals("您还未登录，请登录后再操作!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        UserBean user = signIn();
        pay(true);
        // The default selection, position 0, is the three-year plan at 1990 fen and 1116 days;
        // with paid false the order is filled, but VIP stays off and the activity stays open.
        assertEquals("1990", user.getPrice());
        assertEquals(Integer.valueOf(1116), user.getDayNum());
        assertEquals("微信支付未完成：小多计算器-3年VIP，1990分", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isVip());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void vipUserIsSentBack() {
        UserBean user = signIn();
        user.setPlaySuccess(true);
        user.setDayNum(31);
        user.setPayOrderDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        open();
        // A user who paid today for 31 days is already VIP, so the toast gives the expiry date and
        // the activity finishes at once.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您已开通过VIP，到期时间："));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensMembershipAgreement() {
        open();
        activity.findViewById(R.id.tv_vip).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleBrowserActivitys.class.getName(), intent.getComponent().getClassName());
        assertEquals("会员协议", intent.getStringExtra("title"));
    }

    private void open() {
        activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(list);
        // findViewHolderForAdapterPosition returns null for rows not yet bound, so the idle first
        // lets layout bind them.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertSelected(int selected) {
        // Three is the plan count checked in listsPlansAndSelectsTheTappedOne.
        for (int i = 0; i < 3; i++) {
            assertEquals(i == selected, row(R.id.rv_order, i).findViewById(R.id.ll_layout).isSelected());
        }
    }

    private void pay(boolean consent) {
        ((CheckBox) activity.findViewById(R.id.cb_vip)).setChecked(consent);
        activity.findViewById(R.id.ll_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UserBean signIn() {
        UserBean user = new UserBean();
        user.setUsername("vip-" + System.nanoTime());
        user.setPassword("pw");
        user.signUp(new SaveListener<UserBean>() {
            @Override
            public void done(UserBean result, BmobException e) {
                assertNull(e);
            }
        });
        return UserManager.getInstance().getCurrentUser();
    }
}
