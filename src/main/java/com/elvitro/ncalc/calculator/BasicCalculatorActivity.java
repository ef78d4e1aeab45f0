/*
 * Sends every key in the keypad rows to one click handler, which dispatches on the button's label.
 * C clears both views, DEL drops the last character, = evaluates, the four operator glyphs go
 * through insertOperator and any other label is appended. The expression lives only in the display
 * TextView, and getTextClean and setTextDisplay read and write it. Evaluation runs the text
 * through mTokenizer.normalize, builds an exp4j expression and evaluates it. The result, or an
 * error line, goes to the result view.
 */
package com.elvitro.ncalc.calculator;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvitro.calculator.R;
import com.elvitro.calculator.activities.base.AbstractCalculatorActivity;

import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * The calculator screen: keys build the expression, = evaluates it with exp4j.
 */
public class BasicCalculatorActivity extends AbstractCalculatorActivity implements View.OnClickListener {
    /**
     * The operators as printed on the keys. The minus, times and divide signs are not ASCII, so
     * they must be normalized before exp4j can read them.
     */
    private static final String OPERATORS = "+−×÷";

    private TextView txtDisplay;
    private TextView txtResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_calculator);
        txtDisplay = findViewById(R.id.txt_display);
        txtResult = findViewById(R.id.txt_result);
        ViewGroup keypad = findViewById(R.id.keypad);
        // The keypad must be two levels deep: each child is a row ViewGroup whose children are the
        // keys. A key placed directly in the keypad would fail the cast.
        for (int i = 0; i < keypad.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) keypad.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                row.getChildAt(j).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The label is the command, so changing a key's text changes what it does. Every wired
        // child must be a Button.
        String key = ((Button) v).getText().toString();
        if ("C".equals(key)) {
            clickClear();
        } else if ("DEL".equals(key)) {
            onDelete();
        } else if ("=".equals(key)) {
            onEqual();
        } else if (OPERATORS.contains(key)) {
            insertOperator(key);
        } else {
            insertText(key);
        }
    }

    @Override
    public String getTextClean() {
        return txtDisplay.getText().toString();
    }

    @Override
    public void setTextDisplay(String text) {
        txtDisplay.setText(text);
    }

    /**
     * An operator that ends the expression is replaced by the new one.
     */
    @Override
    public void insertOperator(String sOperator) {
        String text = getTextClean();
        // "12+" then × becomes "12×", and "12" then × also becomes "12×". An empty display becomes
        // "×" alone.
        if (!text.isEmpty() && OPERATORS.indexOf(text.charAt(text.length() - 1)) >= 0) {
            text = text.substring(0, text.length() - 1);
        }
        setTextDisplay(text + sOperator);
    }

    @Override
    public void insertText(String sNewToken) {
        setTextDisplay(getTextClean() + sNewToken);
    }

    @Override
    public void clickClear() {
        setTextDisplay("");
        txtResult.setText("");
    }

    @Override
    public void onDelete() {
        String text = getTextClean();
        // DEL on an empty display does nothing.
        if (!text.isEmpty()) {
            setTextDisplay(text.substring(0, text.length() - 1));
        }
    }

    /**
     * A whole number shows without ".0"; a malformed expression or a division by zero goes to
     * onError with the evaluator's message.
     */
    @Override
    public void onEqual() {
        try {
            // "6÷4" becomes "6/4" and evaluates to 1.5, which shows as 1.5. "6÷3" gives 2.0, which
            // shows as 2.
            double value = new ExpressionBuilder(mTokenizer.normalize(getTextClean())).build().evaluate();
            // rint equality tests for a whole value. Infinity equals its own rint, and casting it
            // to long would show Long.MAX_VALUE, so it is excluded. NaN fails the equality and
            // shows as "NaN".
            onResult(value == Math.rint(value) && !Double.isInfinite(value)
                    ? String.valueOf((long) value) : String.valueOf(value));
        } catch (RuntimeException e) {
            onError(e.getMessage());
        }
    }

    @Override
    public void onResult(String result) {
        txtResult.setText(result);
    }

    @Override
    public void onError(String errorMessage) {
        // The prefix reads "Error:". A null message shows as "null".
        txtResult.setText("错误：" + errorMessage);
    }
}
