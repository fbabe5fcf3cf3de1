/*
 * Sends requestData messages into the page bridge exactly as page script would, through the
 * WVJBInterface JavaScript interface, and reads the app's answer from the last JavaScript
 * evaluated on the WebView. setUp opens an ALLREMOTE page on the app's own host, and every test
 * reuses that screen through the shared activity and web fields. pageRequests idles the main
 * looper so replies posted there are delivered. The second test points web at a partner page
 * before switching back, so that it can compare how the config call behaves on each host.
 */
package com.renlavan.webmodule.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.mob.tools.MobUIShell;
import com.renlavan.share.ShareConfig;
import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.webmodule.R;
import com.renlavan.webmodule.activity.CustomWebActivity;
import com.renlavan.webmodule.webclient.WVJBWebViewClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The page's requestData calls through the bridge, by type: 0 server, 1 share, 2 app methods, 3 cache. */
@RunWith(RobolectricTestRunner.class)
public class WebOperationHelperTest {

    private CustomWebActivity activity;
    private ShadowWebView web;

    @Before
    public void setUp() {
        // An absolute URL with suffix=1, so the page must load exactly as given, which the first
        // assertion checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWebActivity.class)
                .putExtra("CUSTOMWEBTYPE", CustomWebType.ALLREMOTE)
                .putExtra("url", "http://m2.shop.example/nativeApp/v2/cashier.html")
                .putExtra("ACTIONARGUMENT", "title=收银台&suffix=1");
        activity = Robolectric.buildActivity(CustomWebActivity.class, intent).setup().get();
        web = shadowOf((WebView) activity.getWebView());
    }

    /** What the page sends: bridge.callHandler("requestData", data, callback). */
    private void pageRequests(String data) {
        ((WVJBWebViewClient.MessageInterface) web.getJavascriptInterface("WVJBInterface"))
                .send("{\"handlerName\":\"requestData\",\"data\":" + data + ",\"callbackId\":\"js_1\"}");
        // Handlers post their replies to the main thread, so idling here lets a synchronous answer
        // reach the page before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last message the app handed to the page's bridge. */
    private JSONObject lastMessageToPage() throws Exception {
        String js = web.getLastEvaluatedJavascript();
        // The evaluated script calls a bridge function with the message as its single argument, so
        // the text between the first '(' and the last ')' is that argument.
        String json = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        // Using the argument as the value of m lets the JSON parser undo any string escaping;
        // getString then yields the message text, which is parsed again. For example, the argument
        // "{\"a\":1}" becomes the object {"a":1}.
        return new JSONObject(new JSONObject("{\"m\":" + json + "}").getString("m"));
    }

    @Test
    public void requestDataIsDispatchedByType() throws Exception {
        // the page is loaded as given (suffix=1: no app suffix on the url)
        assertEquals("http://m2.shop.example/nativeApp/v2/cashier.html", web.getLastLoadedUrl());

        // 3: cache put, get, remove
        pageRequests("{\"type\":3,\"method\":\"cache\",\"requestParams\":{\"cacheName\":\"goodsAttr\",\"cacheAction\":\"1\",\"cacheParams\":{\"goodsTypeId\":7}}}");
        JSONObject put = lastMessageToPage();
        assertEquals("responseData", put.getString("handlerName"));
        // cacheAction 1 stores cacheParams under goodsAttr and answers the string true.
        assertEquals("true", put.getJSONObject("data").getString("data"));
        pageRequests("{\"type\":3,\"method\":\"cache\",\"requestParams\":{\"cacheName\":\"goodsAttr\",\"cacheAction\":\"2\"}}");
        // cacheAction 2 returns what was stored, so goodsTypeId comes back as 7.
        assertEquals(7, lastMessageToPage().getJSONObject("data").getJSONObject("data").getInt("goodsTypeId"));
        // cacheAction 3 removes the entry, and a later get answers an empty string.
        pageRequests("{\"type\":3,\"method\":\"cache\",\"requestParams\":{\"cacheName\":\"goodsAttr\",\"cacheAction\":\"3\"}}");
        pageRequests("{\"type\":3,\"method\":\"cache\",\"requestParams\":{\"cacheName\":\"goodsAttr\",\"cacheAction\":\"2\"}}");
        assertEquals("", lastMessageToPage().getJSONObject("data").getString("data"));

        // 0: the request goes to the server (stand-in) and its data comes back to the page
        pageRequests("{\"type\":0,\"method\":\"loadPost\",\"url\":\"post/p1\",\"requestParams\":{}}");
        // The server reply is asynchronous, and until it arrives the last message is still the
        // cache answer. The loop therefore polls up to 100 times at 50 ms until a message with
        // method loadPost appears.
        JSONObject answer = null;
        for (int i = 0; i < 100; i++) {
            answer = lastMessageToPage().getJSONObject("data");
            if ("loadPost".equals(answer.optString("method"))) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, answer.getInt("type"));
        assertEquals("家传青花小碗", answer.getJSONObject("data").getString("title"));

        // 2: named app methods (right button text, clipboard)
        pageRequests("{\"type\":2,\"method\":\"navi\",\"requestParams\":{\"method\":\"changeNaviBarStyle\",\"type\":1,\"data\":{\"title\":\"完成\"}}}");
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.tb_tool);
        assertEquals("完成", toolbar.getMenu().findItem(R.id.action_right).getTitle().toString().trim());
        pageRequests("{\"type\":2,\"method\":\"paste\",\"requestParams\":{\"method\":\"pasteToClipboard\",\"content\":\"XB-2024\"}}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XB-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // 1: share (no fixed platform: the share page opens)
        ShareConfig.setShowing(false);
        // Share type 100 names no platform, so the share page, MobUIShell, is started instead of a
        // direct share.
        pageRequests("{\"type\":1,\"method\":\"share\",\"requestParams\":{\"type\":100,\"url\":\"http://m2.shop.example/a.html?x=1\",\"content\":\"c\",\"title\":\"t\",\"imageUrl\":\"\"}}");
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MobUIShell.class.getName(), shown.getComponent().getClassName());
        assertTrue(ShareConfig.isShowing());
        ShareConfig.setShowing(false);
    }

    @Test
    public void onlyTheAppsOwnPagesSetTheServer() throws Exception {
        String config = "{\"type\":2,\"method\":\"config\",\"requestParams\":{\"method\":\"appTestConfig\",\"type\":1,"
                + "\"data\":{\"serverUrl\":\"http://api.test.example/v2\",\"webUrl\":\"http://m.test.example\"}}}";
        String server = SharePerferenceHelper.getString("server_url");

        // a page of another site, opened in the web screen, leaves the server as it is
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWebActivity.class)
                .putExtra("CUSTOMWEBTYPE", CustomWebType.ALLREMOTE)
                .putExtra("url", "http://m.partner.example/promo.html")
                .putExtra("ACTIONARGUMENT", "title=活动&suffix=1");
        // Reassigns web so that pageRequests talks to the partner page's bridge; the screen from
        // setUp stays open.
        web = shadowOf((WebView) Robolectric.buildActivity(CustomWebActivity.class, intent).setup().get().getWebView());
        pageRequests(config);
        assertEquals(server, SharePerferenceHelper.getString("server_url"));

        // a page of the app's own web site sets it
        web = shadowOf((WebView) activity.getWebView());
        pageRequests(config);
        assertEquals("api.test.example/v2/", SharePerferenceHelper.getString("server_url"));
    }
}
