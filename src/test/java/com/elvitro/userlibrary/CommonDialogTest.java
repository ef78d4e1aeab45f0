/*
 * Exercises CommonDialog on a bare Robolectric activity. Chained setters set the title and
 * content, and show makes the views readable by id. Button listeners run after the dialog is
 * dismissed. Back presses and outside touches close it only after setDialogCancelable(true). setUp
 * makes a new dialog for each test.
 */
package com.elvitro.userlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {
    private CommonDialog dialog;

    @Before
    public void setUp() {
        dialog = new CommonDialog(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void touchOutside() {
        // Builds an ACTION_OUTSIDE event at 0,0 and feeds it straight to onTouchEvent, as a tap
        // outside the dialog window would deliver it.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
    }

    @Test
    public void showsGivenTextsAndKeepsDefaultsForEmptyOnes() {
        dialog.setDialogTitleText("删除记录").setDialogContentText("删除后无法恢复");
        dialog.show();
        assertEquals("删除记录", text(R.id.tv_title));
        assertEquals("删除后无法恢复", text(R.id.tv_content));

        dialog.dismiss();
        // A new dialog is built so that no text set earlier remains; an empty title and a null
        // content must both fall back to the default texts.
        dialog = new CommonDialog(dialog.getContext()).setDialogTitleText("").setDialogContentText(null);
        dialog.show();
        assertEquals("提示", text(R.id.tv_title));
        assertEquals("确定要继续吗？", text(R.id.tv_content));
    }

    @Test
    public void buttonsDismissBeforeCallingBack() {
        List<String> calls = new ArrayList<>();
        dialog.setOnDialogClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                // Recording isShowing inside each callback proves that dismiss ran before the
                // listener, for both buttons.
                calls.add("ok showing=" + dialog.isShowing());
            }

            @Override
            public void onCancel() {
                calls.add("cancel showing=" + dialog.isShowing());
            }
        });
        dialog.show();
        dialog.findViewById(R.id.btn_ok).performClick();
        // Shown again because the OK click dismissed the dialog.
        dialog.show();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertEquals(List.of("ok showing=false", "cancel showing=false"), calls);
    }

    @Test
    public void backAndOutsideTouchCloseOnlyWhenCancelable() {
        dialog.show();
        // By default both the back press and the outside touch are ignored.
        dialog.onBackPressed();
        touchOutside();
        assertTrue(dialog.isShowing());

        dialog.setDialogCancelable(true);
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        dialog.show();
        touchOutside();
        assertFalse(dialog.isShowing());
    }
}
