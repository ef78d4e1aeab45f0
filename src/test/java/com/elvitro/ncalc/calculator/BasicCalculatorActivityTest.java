/*
 * Drives BasicCalculatorActivity only through its on-screen keypad and reads the expression
 * display and the result view. press finds each key by its label among the keypad's rows and
 * clicks it. setUp builds a fresh activity for each test, so key sequences never carry over from
 * one test to the next.
 */
package com.elvitro.ncalc.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.elvitro.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicCalculatorActivityTest {
    private BasicCalculatorActivity activity;
    private TextView display;
    private TextView result;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BasicCalculatorActivity.class).setup().get();
        display = activity.findViewById(R.id.txt_display);
        result = activity.findViewById(R.id.txt_result);
    }

    @Test
    public void evaluatesWithPrecedence() {
        // Precedence example: 12 + 3 × 4 multiplies first, 3 × 4 = 12, then 12 + 12 = 24, where
        // left-to-right evaluation would give 60.
        press("1", "2", "+", "3", "×", "4", "=");
        assertEquals("24", result.getText().toString());
        // C clears the previous expression, so 7 ÷ 2 stands alone and its result text must be
        // exactly 3.5.
        press("C", "7", "÷", "2", "=");
        assertEquals("3.5", result.getText().toString());
    }

    @Test
    public void editingKeys() {
        // DEL removes only the last key, the trailing +, leaving 12.
        press("1", "2", "+", "DEL");
        assertEquals("12", display.getText().toString());
        press("=", "C");
        assertEquals("", display.getText().toString());
        assertEquals("", result.getText().toString());
        // An operator typed right after another replaces it, so 5 + × reads 5×.
        press("5", "+", "×");
        assertEquals("5×", display.getText().toString());
    }

    @Test
    public void badExpressionsShowAnError() {
        // A dangling operator fails evaluation, yet the display keeps 5× for further editing;
        // division by zero also gives the error text.
        press("5", "×", "=");
        assertTrue(result.getText().toString().startsWith("错误"));
        assertEquals("5×", display.getText().toString());
        press("C", "1", "÷", "0", "=");
        assertTrue(result.getText().toString().startsWith("错误"));
    }

    private void press(String... keys) {
        ViewGroup keypad = activity.findViewById(R.id.keypad);
        for (String key : keys) {
            boolean found = false;
            for (int i = 0; i < keypad.getChildCount(); i++) {
                // Each keypad child is cast to a row ViewGroup and each row child to a TextView,
                // so any other layout makes these casts throw.
                ViewGroup row = (ViewGroup) keypad.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    TextView button = (TextView) row.getChildAt(j);
                    // Every button whose label matches is clicked, and found takes the result of
                    // the last such click.
                    if (key.contentEquals(button.getText())) {
                        found = button.performClick();
                    }
                }
            }
            // found stays false when no label matches or the matching click reached no listener,
            // so a misnamed key fails with its name.
            assertTrue("no key " + key, found);
        }
    }
}
