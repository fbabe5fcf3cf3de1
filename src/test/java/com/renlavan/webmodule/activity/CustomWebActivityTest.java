/*
 * Opens the custom web screen for a REMOTE page given by a relative path. The ACTIONARGUMENT
 * string, in query form, sets the toolbar title and the text of the right menu button. The test
 * checks these, checks that the web view is a CustomRemoteWebView, and then polls until the page
 * content has been handed to loadDataWithBaseURL, which is the sign that the app fetched the page
 * itself.
 */
package com.renlavan.webmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.webmodule.R;
import com.renlavan.webmodule.webclient.WVJBWebViewClient;
import com.renlavan.webmodule.webview.CustomRemoteWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CustomWebActivityTest {

    @Test
    public void remotePageIsFetchedThroughTheAppAndShownWithTitleAndRightButton() throws Exception {
        // title= becomes the action bar title and rightButton= becomes the action_right item; the
        // url has no host, so the app resolves it.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), CustomWebActivity.class)
                .putExtra("CUSTOMWEBTYPE", CustomWebType.REMOTE)
                .putExtra("url", "nativeApp/v2/questionAndAnswer.html")
                .putExtra("ACTIONARGUMENT", "title=常见问题&rightButton=保存&viewName=faq");
        CustomWebActivity activity = Robolectric.buildActivity(CustomWebActivity.class, intent).setup().get();

        assertEquals("常见问题", activity.getSupportActionBar().getTitle());
        Menu menu = ((Toolbar) activity.findViewById(R.id.tb_tool)).getMenu();
        // trim() lets the check pass if the item's title carries padding spaces.
        assertEquals("保存", menu.findItem(R.id.action_right).getTitle().toString().trim());
        assertTrue(activity.getWebView() instanceof CustomRemoteWebView);

        ShadowWebView web = shadowOf((WebView) activity.getWebView());
        // Polls for up to 100 rounds of 50 ms, about five seconds, idling the main looper each
        // time so callbacks posted by the fetch can run.
        for (int i = 0; i < 100 && web.getLastLoadDataWithBaseURL() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("the page was not fetched", web.getLastLoadDataWithBaseURL());
    }
}
