/*
 * Opens several screens straight through Robolectric and checks what each loads or shows. These
 * are the recharge form sent from the test screen into a WebView, the credit mall's WebView URL,
 * the single-picture preview reached through ImageUtils.preview with its save button and progress
 * dialog, and the multi-picture pager. Each test takes the intent its host recorded as started and
 * builds the next activity from it, so the flow between screens is followed as the app sends it.
 */
package com.renlavan.xunbaozl.module.otherModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renlavan.xunbaozl.module.otherModule.creditsThree.TWCreditActivity;
import com.renlavan.xunbaozl.module.otherModule.photoThree.PreviewSinglePictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void ipsRechargeFormGoesToTheGatewayWhichRefusesIt() throws Exception {
        // the test screen's third button: 4.3 账户充值
        IpsTestActivity test = Robolectric.buildActivity(IpsTestActivity.class).setup().get();
        // The content view's first child holds the buttons; child 2 is the third one, the recharge
        // form.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(2).performClick();
        Intent intent = shadowOf(test).getNextStartedActivity();
        // The recorded intent is replayed into a real IpsPayActivity, since the shadow only
        // records started activities.
        IpsPayActivity activity = Robolectric.buildActivity(IpsPayActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) activity.mWebView);
        // Polls up to 200 times, 50 ms apart (about 10 s), idling the main looper each time so
        // whatever the activity posts to the main thread runs before the WebView is checked again.
        for (int i = 0; i < 200 && web.getLastLoadDataWithBaseURL() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ShadowWebView.LoadDataWithBaseURL page = web.getLastLoadDataWithBaseURL();
        assertNotNull("the gateway's page was not shown", page);
        // the form went to the stand-in's gateway (the setting), never to the fixed address
        assertTrue(page.baseUrl, page.baseUrl.startsWith("http://127.0.0.1:") && page.baseUrl.endsWith("/psfp-webfmp/recharge.do"));
    }

    @Test
    public void creditMallOpensItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TWCreditActivity.class)
                .putExtra("url", "http://m2.shop.example/nativeApp/redirect_integralExchange.html");
        TWCreditActivity activity = Robolectric.buildActivity(TWCreditActivity.class, intent).setup().get();
        // The activity's content is the WebView itself, the first child of android.R.id.content.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://m2.shop.example/nativeApp/redirect_integralExchange.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void avatarPreviewOpensTheSinglePictureScreenWhoseSaveReportsAFailedDownload() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.renlavan.twbase.utils.ImageUtils.preview(host, new android.widget.ImageView(host), "http://image1.shop.example/avatar/u9.png");
        Intent intent = shadowOf(host).getNextStartedActivity();
        PreviewSinglePictureActivity screen = Robolectric.buildActivity(PreviewSinglePictureActivity.class, intent).setup().get();
        // Earlier toasts are cleared so toast() returns the one raised by the save tap.
        org.robolectric.shadows.ShadowToast.reset();
        screen.findViewById(com.renlavan.xunbaozl.R.id.iv_preview_download).performClick();
        // the stand-in has no such picture: the save fails
        assertEquals("下载失败", com.renlavan.usermodule.AccountTestSupport.toast());
    }

    @Test
    public void avatarPreviewPutsAwayItsProgressWhenThePictureFailsToLoad() {
        org.robolectric.android.controller.ActivityController<android.app.Activity> host = Robolectric.buildActivity(android.app.Activity.class).setup();
        com.renlavan.twbase.utils.ImageUtils.preview(host.get(), new android.widget.ImageView(host.get()), "http://image1.shop.example/avatar/u9.png");
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<PreviewSinglePictureActivity> screen = Robolectric.buildActivity(PreviewSinglePictureActivity.class, intent).setup();
        // Read right after setup, while the screen still shows the ProgressDialog it raised for
        // loading the picture.
        final android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof com.renlavan.twbase.dialog.ProgressDialog);
        // the stand-in has no such picture: the load fails and the screen is usable again
        com.renlavan.usermodule.AccountTestSupport.waitFor(() -> !progress.isShowing());
        // Both controllers are torn down so their windows and pending work do not reach later
        // tests.
        screen.pause().stop().destroy();
        host.pause().stop().destroy();
    }

    @Test
    public void previewOpensAtTheGivenPictureWithSave() {
        // nowIndex 1 asks for the second of the three URLs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPicturesActivity.class)
                .putExtra("imageUrls", new java.util.ArrayList<>(java.util.Arrays.asList(
                        "http://image1.shop.example/a.jpg", "http://image1.shop.example/b.jpg", "http://image1.shop.example/c.jpg")))
                .putExtra("nowIndex", 1);
        PreviewPicturesActivity activity = Robolectric.buildActivity(PreviewPicturesActivity.class, intent).setup().get();
        // Idles the main looper so the pager is laid out and moved to the requested page before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(com.renlavan.xunbaozl.R.id.pager);
        com.renlavan.xunbaozl.module.imageSelectModule.view.ImageViewPager images =
                (com.renlavan.xunbaozl.module.imageSelectModule.view.ImageViewPager) pager.getParent();
        // The index is taken modulo the three URLs, so an index of 1, 4 or 7 all count as the
        // second picture.
        assertEquals(1, images.getNowIndex() % 3);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(com.renlavan.xunbaozl.R.id.iv_preview_download).getVisibility());
    }
}
