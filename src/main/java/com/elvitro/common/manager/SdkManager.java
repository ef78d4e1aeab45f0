/*
 * Registers one lifecycle callback on the Application. For each activity whose exact class is in
 * listClass, that callback forwards resume and pause to MobclickManager. The callback reads the
 * field on every event, so a list set after initSdk still takes effect. contains compares Class
 * objects, so subclasses of a listed class are not reported.
 */
package com.elvitro.common.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the resume and pause of each listed screen to analytics.
 */
public class SdkManager {
    /**
     * Starts empty, so nothing is reported until setListClass supplies classes.
     */
    private List<Class<?>> listClass = new ArrayList<>();

    /**
     * Returns this so it can be chained with initSdk.
     */
    public SdkManager setListClass(List<Class<?>> listClass) {
        this.listClass = listClass;
        return this;
    }

    /**
     * Each call registers another callback, so calling it twice would report every event twice.
     */
    public void initSdk(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (listClass.contains(activity.getClass())) {
                    MobclickManager.onResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (listClass.contains(activity.getClass())) {
                    MobclickManager.onPause(activity);
                }
            }

            // The other lifecycle events are not reported.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
