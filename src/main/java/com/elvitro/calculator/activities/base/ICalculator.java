package com.elvitro.calculator.activities.base;

/**
 * Callbacks a calculator screen implements for its function keys and for calculation results or
 * errors.
 */
public interface ICalculator {

    /**
     * 处理功能按钮清除操作
     */
    void clickClear();

    /**
     * 处理功能按钮删除操作
     */
    void onDelete();

    /**
     * 处理功能按钮 = 操作
     */
    void onEqual();

    /**
     * 接收计算结果
     *
     * @param result 结果
     */
    void onResult(final String result);

    /**
     * 接收错误信息
     *
     * @param errorMessage 错误信息
     */
    void onError(String errorMessage);

}
