/*
 * Groups three nested interfaces: a presenter, the display it drives, and a lookup of strings by
 * resource id. The presenter and the display reach each other through getDisplay and setPresenter.
 */
package com.elvitro.calculator;

import java.util.List;

public class CalculatorContract {

    public interface Presenter {

        //获取Display类
        Display getDisplay();

        //更新设置
        void updateSettings();

        //打开设置
        void openSetting();

        //打开历史记录
        void openHistory();

        //处理异常
        void handleExceptions(Exception exception);

    }

    public interface Display {

        //设置Presenter类
        void setPresenter(Presenter presenter);

        //显示处理进程条
        void showProcessBar();

        //隐藏处理进程条
        void hideProcessBar();

        //显示Toast
        void showToast(String str);

        /**
         * Overload of showToast that takes a resource id instead of ready text.
         */
        void showToast(int id);

        //算式和结果显示
        void displayOutput(List<String> outputExp);

        //刷新计算器
        void updateFromSettings();

        //清空算式
        void clear();

    }

    public interface ResourceAccess {
        String getString(int id);
    }

}
