package com.renlavan.xunbaozl.module.startModule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.xunbaozl.module.startModule.activity.GuideActivity;
import com.renlavan.xunbaozl.module.startModule.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: surefire's default includes do not match it):
 * {@code mvn -q test -Dtest=AppStart}. Starts the app like the launcher does (TestMainApplication
 * brings up the server stand-in), opens SplashActivity, follows the app through the guide to
 * MainActivity, waits for the home tab to load, prints the texts on screen and writes the screen to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Splash -> (guide, tapped through) -> main
        while (true) {
            Intent next = waitForNext(activity);
            ActivityController<?> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            activity = (Activity) controller.get();
            System.out.println("screen: " + activity.getClass().getSimpleName());
            if (!(activity instanceof GuideActivity)) {
                break;
            }
            activity.findViewById(com.renlavan.xunbaozl.R.id.btn_guide_enter).performClick();
        }
        View decor = activity.getWindow().getDecorView();
        // the screen draws its frames (the home list asks for its data on its first draw); first-run
        // prompts lie over it until tapped, as a user does
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int frame = 0; frame < 12; frame++) {
            draw(decor);
            settle(500);
            for (int i = content.getChildCount() - 1; frame == 8 && i > 0; i--) {
                if (content.getChildAt(i).isShown()) {
                    content.getChildAt(i).performClick();
                }
            }
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        System.out.println("texts on screen:\n" + texts);
        Bitmap bitmap = draw(decor);
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    /** Runs the main looper (and waits for the app's own threads) until the activity starts another. */
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            settle(100);
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " opened nothing");
    }

    /** Lets the main looper run its due and delayed tasks for about millis of real and app time. */
    private static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static Bitmap draw(View decor) {
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
