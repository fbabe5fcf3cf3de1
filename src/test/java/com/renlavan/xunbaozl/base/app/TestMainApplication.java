package com.renlavan.xunbaozl.base.app;

import stubserver.StubServer;

/**
 * Test harness of every Robolectric test and of the README's start command: nothing to add in a
 * test for it.
 *
 * <p>By Robolectric's Test&lt;Application&gt; convention this class runs in place of the manifest's
 * MainApplication. It starts the server stand-in (stubserver.StubServer, once per class loader)
 * and writes its address ("127.0.0.1:PORT/v2/") to the prefs file XUNBAOZL, key server_url,
 * before UrlConstant loads; then MainApplication.onCreate runs unchanged, so the app starts for
 * real (AppAware, services, IntentManager and the other holders) against the stand-in.
 *
 * <p>Robolectric keeps static state between the tests of one JVM: UrlConstant, the services in
 * ServiceLocator (UserService's current user included) and AppAware's done-flags stay; preferences
 * and activities are new in each test. A test that needs a signed-out start calls
 * UserUtils.clearLogInStatus().
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        getSharedPreferences("XUNBAOZL", MODE_PRIVATE).edit()
                .putString("server_url", StubServer.start()).commit();
        super.onCreate();
    }
}
