package com.renlavan.xunbaozl.module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the browse tests: start the main screen, sign in as a seed user of the server
 * stand-in, let the app run (main looper, its own threads and a drawn frame, which is what starts
 * the feature lists' first load), follow a started screen and read the texts on screen; at the
 * end close the screens started and sign out.
 */
public final class BrowseTestSupport {

    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private BrowseTestSupport() {
    }

    /** Signs in as the seed user with this mobile (password 123456), as LoginHelper does. */
    public static UserInfo signIn(String mobile) {
        UserUtils.clearLogInStatus();
        Map<String, Object> form = new HashMap<>();
        form.put("u", mobile);
        form.put("p", CodeUtils.getMD5Str("123456"));
        UserInfo user = RetrofitHelper.getApi().login(form).toBlocking().first();
        UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        userService.setCurrentUser(user);
        userService.saveUser();
        return user;
    }

    public static MainActivity main() throws InterruptedException {
        return start(MainActivity.class, null);
    }

    /** Starts the screen (with the intent, if any) and runs the app a while. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(screen);
        settle(screen.get(), 1500);
        return screen.get();
    }

    /** After each test: the screens it started are destroyed (they stay in the app's singletons), signed out. */
    public static void closeScreens() {
        for (ActivityController<?> screen : SCREENS) {
            screen.pause().stop().destroy();
        }
        SCREENS.clear();
        UserUtils.clearLogInStatus();
    }

    /** Runs the app for about millis of real and app time, drawing a frame each step. */
    public static void settle(Activity activity, long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            View decor = activity.getWindow().getDecorView();
            if (decor.getWidth() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /** Runs the app until the activity shows the text (at most about 8 seconds); returns the texts. */
    public static String waitFor(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 40 && !texts(activity).contains(text); i++) {
            settle(activity, 200);
        }
        return texts(activity);
    }

    /** The screen the activity started (it must have started one of this class), running. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The texts shown in the activity, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the shown text (its nearest clickable view). */
    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the text shown under root (its nearest clickable view). */
    public static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown TextView under view whose text is text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
