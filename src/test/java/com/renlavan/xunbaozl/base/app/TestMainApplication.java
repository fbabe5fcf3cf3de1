package com.renlavan.xunbaozl.base.app;

import android.os.Looper;

import com.renlavan.twbase.utils.HandlerUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness of every Robolectric test and of the README's start command: nothing to add in a
 * test for it.
 *
 * <p>By Robolectric's Test&lt;Application&gt; convention this class runs in place of the manifest's
 * MainApplication. It starts the server stand-in (stubserver.StubServer, once per class loader)
 * and writes its address ("127.0.0.1:PORT/v2/") to the prefs file XUNBAOZL, key server_url,
 * before UrlConstant loads; then MainApplication.onCreate runs unchanged, so the app starts for
 * real (AppAware, services, IntentManager and the other holders) against the stand-in. At the end
 * of each test it waits until the app's requests have come back, runs what they posted to the main
 * looper and waits until its logic thread has done what they posted there: the app's threads outlive the test, and work of theirs that ran after
 * Robolectric's reset would fail there and stop the logic thread for all later tests.
 *
 * <p>Robolectric keeps static state between the tests of one JVM: UrlConstant, the services in
 * ServiceLocator (UserService's current user included) and AppAware's done-flags stay; preferences
 * and activities are new in each test. A test that needs a signed-out start calls
 * UserUtils.clearLogInStatus(). A test destroys the screens it started (controller.pause().stop()
 * .destroy()): a live screen stays registered in the app's singletons, and its window, left over
 * from an earlier test, upsets the windows of later ones. Tests set no @Config(application = ...): loading UrlConstant
 * under another Application fixes the API base at the default host for the whole JVM.
 */
public class TestMainApplication extends MainApplication {

    /** The http proxy port of this class loader's stand-in (its uploads and image files). */
    private static String proxyPort;

    @Override
    public void onCreate() {
        getSharedPreferences("XUNBAOZL", MODE_PRIVATE).edit()
                .putString("server_url", StubServer.start()).commit();
        // a test with another sandbox (e.g. @GraphicsMode) starts a second stand-in, which points
        // the JVM-wide http proxy at itself: each test points it back at its own stand-in
        if (proxyPort == null) {
            proxyPort = System.getProperty("http.proxyPort");
        }
        System.setProperty("http.proxyPort", proxyPort);
        super.onCreate();
    }

    /** Robolectric ends each test's app here; its requests come back before the next test starts. */
    @Override
    public void onTerminate() {
        try {
            for (int quiet = 0, i = 0; quiet < 3 && i < 200; i++) {
                Thread.sleep(30);
                quiet = working() ? 0 : quiet + 1;
            }
            // answers delivered on the main looper (Volley's) run now: Robolectric drops them at
            // its reset, and a service left waiting for one (IndexMenuService) never asks again
            shadowOf(Looper.getMainLooper()).idle();
            final CountDownLatch done = new CountDownLatch(1);
            HandlerUtils.getLogicHandler().post(new Runnable() {
                @Override
                public void run() {
                    done.countDown();
                }
            });
            done.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        super.onTerminate();
    }

    /** True while a thread of the app's requests (RxJava io, Volley, image loads), its logic thread or the stand-in runs. */
    private static boolean working() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String name = thread.getName();
            if (thread.getState() == Thread.State.RUNNABLE && (name.startsWith("RxIoScheduler") || name.startsWith("uil-pool")
                    || name.startsWith("Volley") || name.equals("logicThread") || name.equals("stubserver"))) {
                return true;
            }
        }
        return false;
    }
}
