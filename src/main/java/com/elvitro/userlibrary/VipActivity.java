/*
 * Shows a VIP purchase screen with a three-column grid of plans and a list of payment rows, and an
 * agreement checkbox that gates payment. Tapping the pay row checks the checkbox, then login.
 * play() then writes the chosen plan's price in cents, day count, description and a new order id
 * onto the current user and saves it through Bmob. Only after that save succeeds does wechatPlay
 * start a WeChat payment from those same user fields, query the order, and save the trade state
 * and completion time back to the user. onResume closes the screen and shows the expiry date
 * whenever the user is already VIP.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.userlibrary.bean.UserBean;
import com.elvitro.userlibrary.http.HttpRequestListener;
import com.elvitro.userlibrary.wechat.WechatRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipActivity extends BaseActivity {

    ImageView action_back;
    RecyclerView rv_order;
    RecyclerView rv_play;
    /**
     * Keeps the selected plan position through setCurPos and getCurPos, which play() reads when
     * paying.
     */
    OrderAdapter orderAdapter;
    PlayAdapter playAdapter;
    LinearLayout ll_play;
    CheckBox cb_vip;
    TextView tv_vip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        action_back = findViewById(R.id.action_back);
        rv_order = findViewById(R.id.rv_order);
        rv_play = findViewById(R.id.rv_play);
        ll_play = findViewById(R.id.ll_play);
        cb_vip = findViewById(R.id.cb_vip);

        orderAdapter = new OrderAdapter();
        rv_order.setLayoutManager(new GridLayoutManager(this, 3));
        rv_order.setAdapter(orderAdapter);

        playAdapter = new PlayAdapter();
        rv_play.setLayoutManager(new LinearLayoutManager(this));
        rv_play.setAdapter(playAdapter);

        // One payment row is built per entry of PlayAdapter.titles; each gets the same title and
        // its index as play type, so rows differ only by playType.
        List<OrderBean> playList = new ArrayList<>();
        for (int i = 0; i < PlayAdapter.titles.length; i++) {
            OrderBean playBean = new OrderBean();
            playBean.setTitle("微信支付");
            playBean.setPlayType(i);
            playList.add(playBean);
        }
        playAdapter.setNewData(playList);

        List<OrderBean> orderList = new ArrayList<>();
        // The four plan arrays are read in parallel up to the length of titles, so dayNum, money
        // and moneyBeforeDiscount each need at least as many entries as titles.
        for (int i = 0; i < OrderAdapter.titles.length; i++) {
            OrderBean bean = new OrderBean();
            bean.setTitle(OrderAdapter.titles[i]);
            bean.setDayNum(OrderAdapter.dayNum[i]);
            bean.setMoney(OrderAdapter.money[i]);
            bean.setMoneyBeforeDiscount(OrderAdapter.moneyBeforeDiscount[i]);
            orderList.add(bean);

        }
        orderAdapter.setNewData(orderList);

        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Records the tapped plan as current so that a later tap on the pay row charges
                // this plan.
                orderAdapter.setCurPos(position);
            }
        });

        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement checkbox is checked before login; a logged-out user is sent to
                // LoginActivity and no order is created.
                if (!cb_vip.isChecked()) {
                    Toast.makeText(VipActivity.this, "请勾选，我已同意并阅读《会员协议》", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!UserManager.getInstance().isLogin()) {
                    startActivity(new Intent(VipActivity.this, LoginActivity.class));
                    Toast.makeText(VipActivity.this, "您还未登录，请登录后再操作!", Toast.LENGTH_SHORT).show();
                    return;
                }

                play();
            }
        });

        tv_vip = findViewById(R.id.tv_vip);
        tv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleBrowserActivitys.openBrowserActicity(VipActivity.this, "http://agreement.example/xieyi/vHsjsq.html", "会员协议");
            }
        });
    }

    private void play() {
        OrderBean mOrderBean = orderAdapter.getItem(orderAdapter.getCurPos());
        showProgressDialog("支付订单正在生成中...", true);
        final UserBean user = UserManager.getInstance().getCurrentUser();
        float money = mOrderBean.getMoney();
        // Going through Float.toString keeps the decimal as printed: 19.9f becomes 19.9, times 100
        // is 1990.0, and intValue gives "1990". A BigDecimal built straight from the float would
        // carry binary error and could truncate to 1989.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(money));
        BigDecimal multiply = bigDecimal.multiply(new BigDecimal("100"));
        user.setPrice(multiply.intValue() + "");
        user.setDayNum(mOrderBean.getDayNum());
        user.setDescription(getAppName(VipActivity.this) + "-" + mOrderBean.getTitle());
        // The order id is the current millisecond count followed by the user's objectId, so time
        // 123 and objectId "ab" give "123ab".
        user.setOrderWechatId(System.currentTimeMillis() + user.getObjectId());
        // The user must be saved first because wechatPlay reads price, order id and description
        // back from it. On failure the dialog closes and the Bmob error message is shown.
        user.update(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (null == e) {
                    wechatPlay(user);
                } else {
                    dismissProgressDialog();
                    Toast.makeText(VipActivity.this, "订单生成失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * 微信支付
     */
    private void wechatPlay(UserBean user) {
        // Sets the shared static UserManager.type to 1 before the payment request is made.
        UserManager.type = 1;
        dismissProgressDialog();
        /**
         * 发起微信支付
         */
        WechatRequest.wechatPlay(this, user.getPrice(), user.getOrderWechatId(), user.getDescription(), new HttpRequestListener() {
            @Override
            public void onSuccess(Object response) {
                showProgressDialog("正在查询订单状态...", true);

                // The string form of the payment response is passed to queryOrder, so membership
                // fields are written only after the order state comes back.
                WechatRequest.queryOrder(VipActivity.this, response.toString(), new HttpRequestListener() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response is read as a field map; when it is null, nothing on the
                        // user is changed.
                        Map<String, String> resultMap = (HashMap<String, String>) response;
                        if (null != resultMap) {
                            UserBean user = UserManager.getInstance().getCurrentUser();
                            String resultlabel = resultMap.get("trade_state");
                            // The raw trade_state is stored whatever its value; playSuccess is set
                            // to true only for "SUCCESS" and is not reset to false here.
                            user.setPlayState(resultlabel);
                            if ("SUCCESS".equals(resultMap.get("trade_state"))) {
                                user.setPlaySuccess(true);
                            }
                            if (!TextUtils.isEmpty(resultMap.get("time_end"))) {
                                // time_end is yyyyMMddHHmmss
                                String time_end = resultMap.get("time_end");
                                StringBuilder sb = new StringBuilder();

                                // Fixed offsets split the 14-digit value into parts, so
                                // "12345678901234" becomes "1234-56-78 90:12:34".
                                String year = time_end.substring(0, 4);
                                sb.append(year + "-");

                                String month = time_end.substring(4, 6);
                                sb.append(month + "-");

                                String day = time_end.substring(6, 8);
                                sb.append(day + " ");

                                String hour = time_end.substring(8, 10);
                                sb.append(hour + ":");

                                String min = time_end.substring(10, 12);
                                sb.append(min + ":");

                                String sec = time_end.substring(12, 14);
                                sb.append(sec);

                                user.setPayOrderDate(sb.toString());
                            }

                            // The second save persists trade state, success flag and pay date. The
                            // activity finishes whether this save succeeds or fails, and the
                            // failure message tells the user to restart the app to refresh
                            // membership.
                            user.update(new UpdateListener() {
                                @Override
                                public void done(BmobException e) {
                                    dismissProgressDialog();
                                    if (null == e) {
                                        Toast.makeText(VipActivity.this, "VIP开通成功", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(VipActivity.this, "VIP开通失败,如果已支付请退出APP刷新会员状态。" + e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // When the order query fails, the stored order id is cleared and saved so
                        // the user record no longer carries this order; the dialog closes once
                        // that save finishes, whatever its result.
                        UserBean user = UserManager.getInstance().getCurrentUser();
                        user.setOrderWechatId(null);
                        user.update(new UpdateListener() {
                            @Override
                            public void done(BmobException e) {
                                dismissProgressDialog();

                            }
                        });
                    }
                });
            }

            @Override
            public void onError(String error) {
                // If the payment call itself fails, only its error text is shown; the order id
                // written in play() stays on the user.
                dismissProgressDialog();
                Toast.makeText(VipActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取软件名
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // Reads the label resource id from the package's own application info and resolves it.
            // If the package lookup fails the method returns "", and the order description then
            // starts with "-".
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        //当vip时返回
        if (UserManager.getInstance().isVip()) {
            // This runs on every resume, including a return from login or payment, so a user who
            // is now VIP sees the expiry date and the screen closes.
            Toast.makeText(this, "您已开通过VIP，到期时间：" + UserManager.getInstance().getVipDate(UserManager.getInstance().getCurrentUser()), Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
