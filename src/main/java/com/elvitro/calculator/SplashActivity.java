/*
 * Runs the launch screen. On the first launch a privacy dialog must be confirmed before any setup;
 * then requestPermission initializes the user, SDK, ad and analytics libraries, and loadSplashAd
 * shows a splash ad in the container. A three-second countdown runs beside the ad as a fallback,
 * and startMainActivity opens the calculator and finishes this screen. The ad callbacks, the timer
 * and the lifecycle methods share the flags isStart, isDownStart and mAdInstance, so the
 * calculator opens once and the ad loads once per instance.
 */
package com.elvitro.calculator;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.adlibrary.LogUtil;
import com.elvitro.adlibrary.SPUtils;
import com.elvitro.adlibrary.SplashAdInteractionListener;
import com.elvitro.common.activity.SettingActivity;
import com.elvitro.common.manager.MobclickManager;
import com.elvitro.common.manager.SdkManager;
import com.elvitro.common.util.TitleBarUtil;
import com.elvitro.common.view.PrivacyDialog;
import com.elvitro.ncalc.calculator.BasicCalculatorActivity;
import com.elvitro.userlibrary.UserManager;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private FrameLayout mSplashContainer;
    /**
     * Set true as soon as loading starts; loadSplashAd and onPermissionsGranted check it, so the
     * ad is requested at most once per instance.
     */
    private boolean mAdInstance = false;
    /**
     * Lets the countdown open the calculator; startMainActivity and onDownloadStart(false) clear
     * it, and onRestart sets it again.
     */
    private boolean isDownStart = true;
    /**
     * Cleared on the first startMainActivity call, so later calls from the timer, the ad listener
     * or a permission denial return early.
     */
    private boolean isStart = true;
    /**
     * Set in onPause and not cleared anywhere here, so every onRestart after a pause may restart
     * the countdown.
     */
    private boolean isReturnHome = false;
    private CountDownTimer countDownTimer;
    private TextView tvSkip;//跳过按钮
    protected String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TitleBarUtil.setTransparencyStatusBar(this, true);
        mSplashContainer = findViewById(R.id.splash_container);
        tvSkip = findViewById(R.id.tv_skip);

        // The stored flag defaults to true, so the dialog appears on each launch until the user
        // confirms it once.
        isShow = SPUtils.getBoolean(this, "one_show_weather", true);

        if (isShow) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.setOnPrivacyClick(new PrivacyDialog.OnPrivacyClick() {
                @Override
                public void onConfirmClick() {
                    // Setup runs before the flag is stored; cancelling finishes the activity
                    // without any setup.
                    requestPermission();
                    SPUtils.putBoolean(SplashActivity.this, "one_show_weather", false);
                }

                @Override
                public void onCancelClick() {
                    finish();
                }
            });
            privacyDialog.show();
        } else {
            requestPermission();
        }
    }

    private void requestPermission() {
        UserManager.getInstance().init(getApplicationContext(), PrivacyDialog.USER_AGREEMENT, PrivacyDialog.PRIVACY_AGREEMENT);

        List<Class<?>> listClass = new ArrayList<>();
        listClass.add(BasicCalculatorActivity.class);
        listClass.add(SettingActivity.class);
        new SdkManager().setListClass(listClass).initSdk(getApplicationContext());

        AdManager.getInstance().init(getApplicationContext());
        AdManager.getInstance().request(this, null);

        MobclickManager.init((Application) getApplicationContext(), "VIVO平台");

        UserManager.getInstance().updateVipData(this, null);

        LogUtil.e("requestPermission");
        // The VIP state is copied into AdConstants before the splash ad is loaded.
        AdConstants.isVip = UserManager.getInstance().isVip();
        loadSplashAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.e("onPermissionsGranted");
        // Skipped when loadSplashAd has already run from requestPermission; otherwise the start
        // flag is stored as false before loading.
        if (!mAdInstance) {
            SPUtils.putBoolean(this, "one_start_weather", false);
            loadSplashAd();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A null or empty list leaves the splash screen in place.
        if (perms != null && perms.size() > 0) {
            startMainActivity();
        }
    }

    private void startMainActivity() {
        // Cleared before the guard, so a countdown that finishes later does nothing.
        isDownStart = false;
        if (!isStart) {
            return;
        }
        isStart = false;

        startActivity(new Intent(this, BasicCalculatorActivity.class));
        finish();
    }

    boolean isShow;

    private void countDownTimer() {
        // 3000 ms in total with 1000 ms ticks that do nothing, so after about three seconds
        // onFinish opens the calculator unless isDownStart was cleared.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (isDownStart) {
                    startMainActivity();
                }
            }
        }.start();
    }

    private void loadSplashAd() {
        if (mAdInstance) {
            return;
        }
        // Set before the countdown and the load start, so a second call returns at once even while
        // the first load is still running.
        mAdInstance = true;
        countDownTimer();
        AdManager.getInstance().loadSplash(this, mSplashContainer, new SplashAdInteractionListener() {

            @Override
            public void onDownloadStart(boolean download) {
                // A false value turns off the fallback: the flag blocks onFinish and the timer is
                // cancelled, so the calculator then opens only through onStart or a permission
                // denial.
                isDownStart = download;
                if (!download) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
            }

            @Override
            public void onStart() {
                startMainActivity();
            }
        });
    }

    // 启动页屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        isReturnHome = true;
        LogUtil.e("isReturnHome", "onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("isReturnHome", "onRestart");
        // Restarts only when isShow is false. After the dialog is confirmed on a first launch,
        // isShow stays true in this instance, so returning from the home screen does not restart
        // the timer.
        if (isReturnHome) {
            if (!isShow) {
                isDownStart = true;
                countDownTimer();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Hides the skip label on resume whenever its text contains the digit 0.
            if (tvSkip != null && tvSkip.getText().toString().contains("0")) {
                tvSkip.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.e("isReturnHome", "onDestroy");
        // Cancelling stops later onFinish calls, so startMainActivity cannot run after this
        // activity is destroyed; nulling the field also stops onDownloadStart from cancelling it
        // again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }
}
