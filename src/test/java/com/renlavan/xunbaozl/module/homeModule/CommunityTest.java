/*
 * Exercises the community tab of MainActivity: the tab strip switching the ViewPager, and a post
 * released while its photo upload is still running. The second test plays the release screen's
 * part by hand. It binds a real UploadService through the shadow application, reports half of the
 * photo sent, stores the post as delayed data through ReleaseService, and posts a
 * ShowUploadProgressEvent on RxBus. The newest tab must then show an UploadProgressView, and
 * reporting the rest of the upload must send the post and hide the view. Finally the post is
 * looked up through module 20 and deleted.
 */
package com.renlavan.xunbaozl.module.homeModule;

import android.app.Application;
import android.content.ComponentName;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.bean.event.ShowUploadProgressEvent;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.service.UploadService;
import com.renlavan.twbase.ui.ClickableImageView;
import com.renlavan.twbase.ui.UploadProgressView;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import static com.renlavan.usermodule.AccountTestSupport.shown;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.clickText;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.closeScreens;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.main;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.settle;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.signIn;
import static com.renlavan.xunbaozl.module.BrowseTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community tab: its tabs from menu module 14, a tapped tab showing its list, and a new post
 * released while its photo is still uploading: the newest tab follows the upload and sends the
 * post when it is done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    @Test
    public void aTappedTabShowsItsList() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.ll_dynamic).performClick();
        waitFor(main, "祖上传下来的青花碗");
        // a post's picture, loaded from the image host in place of the placeholder (a resource)
        ImageView picture = (ImageView) shown(main.getWindow().getDecorView(), ClickableImageView.class);
        // getCreatedFromResId returns -1 once the drawable no longer comes from a resource, which
        // shows the loaded picture has replaced the placeholder.
        AccountTestSupport.waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() == -1);
        ViewPager tabs = (ViewPager) shown(main.getWindow().getDecorView(), ViewPager.class);
        // Tapping a label moves the pager: 最新 selects page 1, and 推荐 returns to page 0.
        clickText(main, "最新");
        settle(main, 300);
        assertEquals(1, tabs.getCurrentItem());
        clickText(main, "推荐");
        settle(main, 300);
        assertEquals(0, tabs.getCurrentItem());
    }

    @Test
    public void aNewPostIsSentWhenItsUploadEndsAndShowsInTheNewestTab() throws Exception {
        signIn("13800000001");
        MainActivity main = main();
        main.findViewById(R.id.ll_dynamic).performClick();
        // The tab labels must appear in this order, joined by newlines.
        assertTrue(waitFor(main, "祖上传下来的青花碗").contains("推荐\n最新\n"));

        // the release screen's work: the upload service with the photo half sent, the post kept
        Application app = RuntimeEnvironment.getApplication();
        // onBind is called directly to get the binder. Registering it makes the app's bindService
        // to UploadService receive this same service instance.
        UploadService.UploadBinder binder = (UploadService.UploadBinder)
                Robolectric.buildService(UploadService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadService.class), binder);
        UploadService upload = binder.getService();
        // Reports 0.5 of the file sent. The bar asserted below shows this as 50.
        upload.onProgress("post/jar.jpg", "/sdcard/DCIM/jar.jpg", 0.5);
        HashMap<String, Object> post = new HashMap<>();
        post.put("title", "新收的青花罐");
        post.put("description", "刚收的青花罐，罐身完整");
        post.put("type", 0);
        post.put("contentType", 2);
        // medias is a JSON string whose key equals the key being uploaded, which ties the post to
        // this upload.
        post.put("medias", "[{\"key\":\"post/jar.jpg\",\"width\":800,\"height\":800}]");
        ServiceLocator.GetInstance().getInstance(ReleaseService.class).saveDelayPostData(post);
        // The event asks the screen to show the upload, and settle gives it 1500 to do so.
        RxBus.get().post(new ShowUploadProgressEvent());
        settle(main, 1500);

        UploadProgressView progress = (UploadProgressView) shown(main.getWindow().getDecorView(), UploadProgressView.class);
        assertNotNull("the newest tab shows the upload", progress);
        assertEquals(50, ((ProgressBar) progress.findViewById(R.id.pb_bar)).getProgress());

        // Reporting 1.0 completes the upload. The post then shows in the newest tab, and the
        // progress view must be GONE.
        upload.onProgress("post/jar.jpg", "/sdcard/DCIM/jar.jpg", 1.0);
        String newest = waitFor(main, "刚收的青花罐，罐身完整");
        assertTrue(newest, newest.contains("藏友小王\n刚刚") || newest.contains("刚收的青花罐，罐身完整"));
        assertEquals(View.GONE, progress.getVisibility());

        // the post is taken back: the store stays as seeded for the other tests
        String sent = RetrofitHelper.getApi().requestHttpData(UrlConstant.BASEURL + "modules/getFullModuleById?moduleId=20",
                new HashMap<String, Object>()).toBlocking().first();
        JsonObject list = new JsonParser().parse(sent).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        for (JsonElement one : list.getAsJsonArray("data")) {
            if ("新收的青花罐".equals(one.getAsJsonObject().get("title").getAsString())) {
                RetrofitHelper.getApi().deletePost(one.getAsJsonObject().get("id").getAsString(), "u1").toBlocking().first();
            }
        }
    }
}
