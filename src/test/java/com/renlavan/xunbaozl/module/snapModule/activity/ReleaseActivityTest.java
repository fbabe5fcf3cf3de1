package com.renlavan.xunbaozl.module.snapModule.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.PostsTestSupport;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.toast;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发布: photos picked from the gallery, a title and a tag (kept as last used), the upload to the stand-in, and the new post in the user's posts. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest {

    /** The id of the user's post with that title, as the stand-in lists the user's posts; null if none. */
    private static String postTitled(String userId, String title) {
        String[] got = new String[1];
        boolean[] done = new boolean[1];
        HttpUtils.post(UrlConstant.MY_POST + userId, new HashMap<>(), new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(String data) {
                for (JsonElement e : new JsonParser().parse(data).getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject post = e.getAsJsonObject();
                    if (title.equals(post.get("title").getAsString())) {
                        got[0] = post.get("id").getAsString();
                    }
                }
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return got[0];
    }

    @Test
    public void aPostOfPickedPhotosIsUploadedAndPublishedAndOneWithoutTitleIsRefused() throws Exception {
        String me = signIn(AccountTestSupport.BUYER_PHONE).getId();
        PostsTestSupport.onWifi();
        PostsTestSupport.bindUploadService();
        PostsTestSupport.takePhotos(2);

        MultiImageSelectorActivity.toThisActivity(Robolectric.buildActivity(Activity.class).setup().get(), 0);
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, started(MultiImageSelectorActivity.class));
        GridView grid = picker.findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        picker.findViewById(R.id.ll_commit).performClick();
        ReleaseActivity release = start(ReleaseActivity.class, started(ReleaseActivity.class));

        ShadowToast.reset();
        shadowOf(release).clickMenuItem(R.id.action_release);
        assertEquals("请添加标题", toast());

        ((EditText) release.findViewById(R.id.uiEditTitle).findViewById(R.id.et_content)).setText("新收的铜镜");
        release.findViewById(R.id.llTag).performClick();
        AddTagActivity tags = start(AddTagActivity.class, shadowOf(release).getNextStartedActivityForResult().intent);
        ((EditText) tags.findViewById(R.id.et_tag)).append("老铜镜");
        shadowOf(tags).clickMenuItem(R.id.action_complete);
        settle();
        shadowOf(release).clickMenuItem(R.id.action_release);
        // the photos uploaded, the form leaves for the main screen's newest tab, which sends the
        // kept post (CommunityViewPagerFragment, tested with the community tab)
        waitFor(() -> started(MainActivity.class) != null);
        ServiceLocator.GetInstance().getInstance(ReleaseService.class).delayPost(release, null);
        waitFor(() -> postTitled(me, "新收的铜镜") != null);

        // the tag just used is offered first the next time tags are picked
        AddTagActivity.toThisActivity(Robolectric.buildActivity(Activity.class).setup().get(), null, null);
        AddTagActivity again = start(AddTagActivity.class, started(AddTagActivity.class));
        assertTrue(screenText(again).contains("老铜镜"));

        String id = postTitled(me, "新收的铜镜");
        assertNotNull(RetrofitHelper.getApi().deletePost(id, me).toBlocking().first());
    }

    @Test
    public void aFixedPriceFormIsRefusedUntilEachFieldHoldsASensibleValue() {
        signIn(AccountTestSupport.SELLER_PHONE);
        ReleaseActivity.toThisActivity(Robolectric.buildActivity(Activity.class).setup().get(), 2, 0);
        ReleaseActivity form = start(ReleaseActivity.class, started(ReleaseActivity.class));
        // title, description, price, stock -> what the form answers
        String[][] cases = {
                {"", "", "", "", "请添加标题"},
                {"粉彩碗", "", "", "", "请添加简介"},
                {"粉彩碗", "清中期，品相好", "", "", "请填写价格"},
                {"粉彩碗", "清中期，品相好", "123456789", "", "请输入合理价格（1-1000万）"},
                {"粉彩碗", "清中期，品相好", "10000001", "", "请输入合理价格（1-1000万）"},
                {"粉彩碗", "清中期，品相好", "0", "", "价格不能为0"},
                {"粉彩碗", "清中期，品相好", "880", "", "请填写库存"},
                {"粉彩碗", "清中期，品相好", "880", "0", "库存不能为0"},
                {"粉彩碗", "清中期，品相好", "880", "100", "库存不能大于99"},
                {"粉彩碗", "清中期，品相好", "880", "3", "请添加品类"},
        };
        int[] fields = {R.id.uiEditTitle, R.id.editDescView, R.id.priceEdit, R.id.inventoryEdit};
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) {
                ((EditText) form.findViewById(fields[i]).findViewById(R.id.et_content)).setText(c[i]);
            }
            ShadowToast.reset();
            shadowOf(form).clickMenuItem(R.id.action_release);
            assertEquals(c[4], toast());
        }
    }

    @After
    public void tearDown() {
        closeScreens();
        ServiceLocator.GetInstance().getInstance(ReleaseService.class).resetData();
    }
}
