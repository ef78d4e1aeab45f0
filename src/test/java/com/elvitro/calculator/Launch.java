/*
 * Walks through a first launch without asserting anything. It builds SplashActivity, renders the
 * latest dialog and taps its OK button, then advances the main looper three seconds. Next it
 * builds whatever activity the splash asked to start and renders that too. show prints every
 * visible, non-empty TextView depth-first and draws the view into a PNG. Native graphics mode
 * gives real pixels, and the 360x640 dp xhdpi qualifier fixes a full-screen view at 720x1280 px.
 */
package com.elvitro.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvitro.ncalc.calculator.BasicCalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app as its launcher would, in Robolectric: first launch, confirm the privacy dialog,
 * let 3 s pass. Prints what each screen shows and writes a PNG of each into target/screens.
 * Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void launch() throws IOException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a fresh store the privacy dialog is the latest dialog. With stored consent this would
        // be null and the next line would throw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        show("1-privacy-dialog", dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Runs the splash's delayed start, which SplashActivityTest shows is due within 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("opens " + next.getComponent().getClassName());
        // Building from the captured Intent carries over anything the splash put in it.
        show("2-calculator", Robolectric.buildActivity(BasicCalculatorActivity.class, next).setup().get()
                .getWindow().getDecorView());
    }

    private static void show(String name, View view) throws IOException {
        System.out.println("== " + name);
        print(view);
        // Uses the size from layout; a view with zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first run; later runs reuse it.
        file.getParentFile().mkdirs();
        // The stream is closed even if compress throws. PNG is lossless, so the quality argument
        // has no effect.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + file.getPath());
    }

    private static void print(View view) {
        // isShown leaves out text inside hidden ancestors.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
