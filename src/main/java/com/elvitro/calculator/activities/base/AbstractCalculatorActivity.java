package com.elvitro.calculator.activities.base;

import android.os.Bundle;

import com.elvitro.calculator.symja.tokenizer.ExpressionTokenizer;

/**
 * Base for calculator screens. Subclasses supply text access and insertion, and this class owns
 * the tokenizer.
 */
public abstract class AbstractCalculatorActivity extends NavDrawerActivity implements ICalculator {

    /**
     * 用于将用户键盘输入标记为有意义的片段的 {@link ExpressionTokenizer}
     * ，以便操作这些片段。
     *
     */
    public ExpressionTokenizer mTokenizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so subclasses see mTokenizer as null until super.onCreate has run.
        mTokenizer = new ExpressionTokenizer();
    }

    /**
     * 获取数学表达式展示
     *
     * @return 数学表达式
     */
    public abstract String getTextClean();

    /**
     * 设置数学表达式
     *
     * @param text 表达式
     */
    public abstract void setTextDisplay(final String text);

    /**
     * 算子插入表达式
     *
     * @param sOperator 算子
     */
    public abstract void insertOperator(String sOperator);

    /**
     * 输入表达式
     *
     * @param sNewToken 输入
     */
    public abstract void insertText(String sNewToken);
}
