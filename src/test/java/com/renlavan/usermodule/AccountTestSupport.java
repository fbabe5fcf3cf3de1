package com.renlavan.usermodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.CodeUtils;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the account tests: sign in against the server stand-in as the app's
 * LoginHelper does, start a screen, and wait for the stand-in's answers on the main looper.
 */
public final class AccountTestSupport {

    /** Seeded users of stubs/stubserver/seed.json; both sign in with 123456. */
    public static final String BUYER_PHONE = "13800000001";
    public static final String SELLER_PHONE = "13800000002";

    private AccountTestSupport() {
    }

    /** Signs in through the app's API (signin_check) and keeps the user as LoginHelper does. */
    public static UserInfo signIn(String phone) {
        return signIn(phone, "123456");
    }

    public static UserInfo signIn(String phone, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("u", phone);
        params.put("p", CodeUtils.getMD5Str(password));
        UserInfo user = RetrofitHelper.getApi().login(params).toBlocking().first();
        UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        userService.setCurrentUser(user);
        userService.saveUser();
        return user;
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        settle();
        return controller.get();
    }

    /**
     * Destroys the screens started so far, as leaving them would: they stop listening for the
     * app's refresh callbacks, which live in singletons shared by the tests of one JVM.
     */
    public static void closeScreens() {
        for (ActivityController<?> controller : screens) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        screens.clear();
        settle();
    }

    /**
     * The latest screen of that class the app asked for (activities are started through one
     * queue; earlier entries are dropped), or null if none.
     */
    public static Intent started(Class<? extends Activity> screen) {
        Intent found = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(25);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met");
    }

    /** Lets pending requests answer: idles the main looper for a short while. */
    public static void settle() {
        try {
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the toast shows this text (the app reuses one toast, so a later message may
     * replace it afterwards).
     */
    public static void toastShown(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a toast (after ShadowToast.reset()) and returns its text. */
    public static String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text views the screen shows, in layout order. */
    public static List<TextView> textViews(Activity activity) {
        List<TextView> views = new ArrayList<>();
        collectTextViews(activity.getWindow().getDecorView(), views);
        return views;
    }

    private static void collectTextViews(View view, List<TextView> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTextViews(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** The first shown view of that type under view (depth first), or null. */
    public static View shown(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the screen shows, one per line, in layout order. */
    public static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        for (TextView view : textViews(activity)) {
            text.append(view.getText()).append('\n');
        }
        return text.toString();
    }

    /** Whether a user sees the view: shown, on screen and of nonzero size. */
    public static boolean seen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }

    /** The first text view under root that a user sees with this text, or null. */
    public static View seen(View root, String text) {
        return seen(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view of that type under root that a user sees, or null. */
    public static <T extends View> T seen(View root, Class<T> type) {
        return type.cast(seen(root, type::isInstance));
    }

    private static View seen(View root, Predicate<View> test) {
        if (test.test(root) && seen(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = seen(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view as a user can, once it is drawn: it must be shown, on screen and of nonzero size. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view + " is not on screen", seen(view));
        view.performClick();
    }

    /** Taps the text a user sees under root, through its nearest clickable view. */
    public static void tapText(View root, String text) {
        View view = seen(root, text);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Types into the field as a user does: the tap focuses it. */
    public static void type(View field, String text) {
        tap(field);
        field.requestFocus();
        ((EditText) field).setText(text);
    }

    /** The start of the money jobs: the main screen of the signed-in user on its 我的 tab. */
    public static MainActivity mine(String phone) {
        signIn(phone);
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main.findViewById(R.id.ll_mylocal));
        waitFor(() -> seen(main.getWindow().getDecorView(), "钱包") != null);
        return main;
    }

    /** Runs the screen of that class the app started last (it must have started one). */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = started(screen);
        assertNotNull(screen.getSimpleName() + " not started", intent);
        return start(screen, intent);
    }

    /** Presses 确定 (the positive button) of the latest confirm dialog. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }
}
