package com.elvitro.calculator;

/**
 * Mediator between one Display and one ResourceAccess. Both are set only in the constructor and
 * never replaced afterwards.
 */
public class CalculatorPresenter implements CalculatorContract.Presenter {

    private CalculatorContract.Display display;

    private CalculatorContract.ResourceAccess resourceAccess;

    /**
     * 中介者构造函数。
     *
     * <p>
     *
     * 使用 display 组件和 resourceAccess 组件创建 {@link CalculatorPresenter}，
     * 它们通过 Presenter 相互通信。
     *
     * @param d  User Interface 类
     * @param ra Resource Access 类
     */
    public CalculatorPresenter(CalculatorContract.Display d,
                               CalculatorContract.ResourceAccess ra) {
        // Both references are stored exactly as passed in, and null is not rejected.
        display = d;

        resourceAccess = ra;
    }

    @Override
    public CalculatorContract.Display getDisplay() {
        return null;
    }

    @Override
    public void updateSettings() {

    }

    @Override
    public void openSetting() {

    }

    @Override
    public void openHistory() {

    }

    @Override
    public void handleExceptions(Exception exception) {

    }
}
