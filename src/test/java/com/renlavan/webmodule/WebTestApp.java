package com.renlavan.webmodule;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.renlavan.common.app.AppManager;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.UIHandler;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * What the web tests need of the app's start until it runs whole under the tests: the server
 * stand-in as the API base, the UI handler and user service registered and the image loader set
 * up, as AppAware does.
 */
public final class WebTestApp {

    private WebTestApp() {
    }

    public static void start() {
        String server = StubServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("XUNBAOZL", 0).edit()
                .putString("server_url", server).commit();
        // UrlConstant keeps the base of its first load in this JVM (another test may have loaded it)
        if (!UrlConstant.BASEURL.endsWith(server)) {
            UrlConstant.initBaseUrl(server.substring(0, server.length() - 1));
        }
        if (ServiceLocator.GetInstance().getInstance(UIHandler.class) == null) {
            ServiceLocator.GetInstance().register(new UIHandler());
            ServiceLocator.GetInstance().register(new UserService());
        }
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    /** Forgets the screens a test opened (AppManager keeps them across the tests of one JVM). */
    public static void finish() {
        AppManager.getInstance().getActivities().clear();
    }
}
