/*
 * End-to-end Robolectric tests of the release form, run against the server reached through
 * HttpUtils and RetrofitHelper. Each test signs in first. The tests that upload also switch to
 * wifi, bind the upload service and take photos before a form opens; the goodsForm helper covers
 * this for the goods forms. Helpers drive shared paths: formFromTagPage, draftForm, goodsForm,
 * fill, pickCategory and addPhoto. postTitled polls the user's posts until a post with the
 * expected title appears. Tests that publish then inspect that post with fetchPost or openPost and
 * delete it, so a later run cannot find an old post under the same title. tearDown closes the
 * screens of both support classes and resets ReleaseService data.
 */
package com.renlavan.xunbaozl.module.snapModule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.GoodsType;
import com.renlavan.twbase.bean.ImgTagVo;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.ui.NormalImageMediaView;
import com.renlavan.twbase.ui.TextMediaView;
import com.renlavan.usermodule.AccountTestSupport;
import com.renlavan.webmodule.activity.CustomWebActivity;
import com.renlavan.webmodule.webclient.WVJBWebViewClient;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.PostsTestSupport;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.MediaImageSelectorActivity;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;
import com.renlavan.xunbaozl.module.BrowseTestSupport;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.ImageDealActivity;
import com.renlavan.xunbaozl.module.snapModule.GoodsTypeListView;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.toast;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static com.renlavan.xunbaozl.module.PostsTestSupport.tap;
import static com.renlavan.xunbaozl.module.PostsTestSupport.tapGuides;
import static com.renlavan.xunbaozl.module.PostsTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 发布: photos picked from the gallery, a title and a tag (kept as last used), the upload to the
 * stand-in, and the new post in the user's posts; fixed-price goods and auctions with their
 * category, attributes and 图文详情.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseActivityTest {

    /** The id of the user's post with that title, as the stand-in lists the user's posts; null if none. */
    private static String postTitled(String userId, String title) {
        // One-element arrays let the anonymous handler write results that the enclosing method
        // reads, since captured locals must be effectively final.
        String[] got = new String[1];
        boolean[] done = new boolean[1];
        HttpUtils.post(UrlConstant.MY_POST + userId, new HashMap<>(), new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(String data) {
                // Every post in "list" is checked. When several posts share the title, the id of
                // the last one wins; with no match got[0] stays null.
                for (JsonElement e : new JsonParser().parse(data).getAsJsonObject().getAsJsonArray("list")) {
                    JsonObject post = e.getAsJsonObject();
                    if (title.equals(post.get("title").getAsString())) {
                        got[0] = post.get("id").getAsString();
                    }
                }
                done[0] = true;
            }
        });
        // Blocks until onSuccess has run, so the returned id reflects the finished request.
        waitFor(() -> done[0]);
        return got[0];
    }

    /**
     * The path a user has to publish: the tag page's camera (the tag goes on a photo, at the
     * centre of the crop made when it was picked), the photo's edit button, a title and a tag;
     * the community tab, not opened before, follows the upload and sends the post.
     */
    @Test
    public void photosPickedOnATagPageArePublishedWithTheTagByTheCommunityTab() throws Exception {
        String me = signIn(AccountTestSupport.BUYER_PHONE).getId();
        PostsTestSupport.onWifi();
        PostsTestSupport.bindUploadService();
        // Two photos give the tag-page picker three grid entries; formFromTagPage skips entry 0
        // and taps entries 1 and 2.
        PostsTestSupport.takePhotos(2);
        MainActivity main = BrowseTestSupport.main();
        ReleaseActivity release = formFromTagPage(main, 2);
        BrowseTestSupport.settle(release, 500);

        // the first photo's edit button opens the photo editor with both photos
        tap(AccountTestSupport.shown(release.getWindow().getDecorView(), NormalImageMediaView.class).findViewById(R.id.iv_crop));
        ImageDealActivity edit = BrowseTestSupport.next(release, ImageDealActivity.class);
        // The first child of the horizontal list holds one view per picked photo, so two photos
        // picked means two children.
        assertEquals(2, ((ViewGroup) ((ViewGroup) edit.findViewById(R.id.horizonImageClickableListView)).getChildAt(0)).getChildCount());
        assertTrue(BrowseTestSupport.texts(edit).contains("裁剪\n标签\n描述"));
        edit.finish();

        // Resetting first makes toast() report the toast raised by this click, not one left over
        // from earlier steps.
        ShadowToast.reset();
        shadowOf(release).clickMenuItem(R.id.action_release);
        // With no title the form refuses to publish and stays open for the steps below.
        assertEquals("请添加标题", toast());
        ((EditText) release.findViewById(R.id.uiEditTitle).findViewById(R.id.et_content)).setText("新收的铜镜");
        tap(release.findViewById(R.id.llTag));
        // The tag screen is started for a result; start builds it from that recorded intent.
        AddTagActivity tags = start(AddTagActivity.class, shadowOf(release).getNextStartedActivityForResult().intent);
        ((EditText) tags.findViewById(R.id.et_tag)).append("老铜镜");
        shadowOf(tags).clickMenuItem(R.id.action_complete);
        settle();
        shadowOf(release).clickMenuItem(R.id.action_release);
        // the form leaves for the main screen's newest tab (the edit step dropped the tag page's
        // name), which the system hands to the running main screen (singleTask): the community
        // tab opens and sends the post
        Intent[] newest = new Intent[1];
        // The lambda stores the intent as it polls, so newest[0] holds the intent that ended the
        // wait.
        waitFor(() -> (newest[0] = started(MainActivity.class)) != null);
        // No post exists yet: the form alone does not send it, only the main screen does once it
        // receives the intent.
        assertNull(postTitled(me, "新收的铜镜"));
        // The intent is delivered to the running main screen by hand, standing for the singleTask
        // hand-off.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, newest[0]);
        // Polls at most 40 times with 200 ms settles, about 8 seconds, stopping as soon as the
        // post is listed.
        for (int i = 0; i < 40 && postTitled(me, "新收的铜镜") == null; i++) {
            BrowseTestSupport.settle(main, 200);
        }
        String id = postTitled(me, "新收的铜镜");
        assertNotNull("the community tab sent no post", id);
        // one photo carries the tag page's tag at the centre of its 240 x 240 crop
        ImgTagVo onPhoto = null;
        for (Media media : PostsTestSupport.fetchPost(id).getMedias()) {
            // Keeps the first tag of the last media that carries tags. If no media has tags,
            // onPhoto stays null and the next line fails with a NullPointerException.
            onPhoto = media.getImgTagVos() != null ? media.getImgTagVos().get(0) : onPhoto;
        }
        assertEquals("瓷器", onPhoto.getNameStr());
        // The crop is 240 wide, so its centre is 240 / 2 = 120, sent as the string "120.0".
        assertEquals("120.0", onPhoto.getImgX());

        // the tag just used is offered first the next time tags are picked
        AddTagActivity.toThisActivity(Robolectric.buildActivity(Activity.class).setup().get(), null, null);
        AddTagActivity again = start(AddTagActivity.class, started(AddTagActivity.class));
        assertTrue(screenText(again).contains("老铜镜"));
        // Deleting the post lets the next run's postTitled find only the post it creates.
        assertNotNull(RetrofitHelper.getApi().deletePost(id, me).toBlocking().first());
    }

    /** A tag put on the photo in the photo editor (标签, typed, 完成, 下一步) is published on that photo. */
    @Test
    public void aTagAddedInThePhotoEditorIsPublishedOnThePhoto() throws Exception {
        String me = signIn(AccountTestSupport.BUYER_PHONE).getId();
        PostsTestSupport.onWifi();
        PostsTestSupport.bindUploadService();
        PostsTestSupport.takePhotos(1);
        MainActivity main = BrowseTestSupport.main();
        ReleaseActivity release = formFromTagPage(main, 1);
        BrowseTestSupport.settle(release, 500);
        tap(AccountTestSupport.shown(release.getWindow().getDecorView(), NormalImageMediaView.class).findViewById(R.id.iv_crop));
        ImageDealActivity edit = BrowseTestSupport.next(release, ImageDealActivity.class);

        // 标签 is looked up by its text inside the editor's bottom bar.
        BrowseTestSupport.clickText(edit.findViewById(R.id.ll_bottom), "标签");
        Intent asked = shadowOf(edit).getNextStartedActivityForResult().intent;
        AddTagActivity tags = start(AddTagActivity.class, asked);
        ((EditText) tags.findViewById(R.id.et_tag)).append("包浆");
        shadowOf(tags).clickMenuItem(R.id.action_complete);
        // The tag screen's result is fed back into the photo editor by hand, since the test drives
        // each screen separately.
        shadowOf(edit).receiveResult(asked, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        BrowseTestSupport.settle(edit, 300);
        assertTrue(BrowseTestSupport.texts(edit).contains("包浆"));
        tap(edit.findViewById(R.id.tv_next));
        // 下一步 starts ReleaseActivity again; delivering that intent to the open form returns the
        // edited photo with its tag.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(release, started(ReleaseActivity.class));
        settle();

        ((EditText) release.findViewById(R.id.uiEditTitle).findViewById(R.id.et_content)).setText("带标签的铜镜");
        shadowOf(release).clickMenuItem(R.id.action_release);
        Intent[] newest = new Intent[1];
        waitFor(() -> (newest[0] = started(MainActivity.class)) != null);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, newest[0]);
        for (int i = 0; i < 40 && postTitled(me, "带标签的铜镜") == null; i++) {
            BrowseTestSupport.settle(main, 200);
        }
        String id = postTitled(me, "带标签的铜镜");
        assertNotNull("the community tab sent no post", id);
        StringBuilder onPhoto = new StringBuilder();
        for (Media media : PostsTestSupport.fetchPost(id).getMedias()) {
            // Media without tags are skipped through the null check. Each tag name is followed by
            // a newline, so the assertion below matches a name that ends in 包浆.
            for (int i = 0; media.getImgTagVos() != null && i < media.getImgTagVos().size(); i++) {
                onPhoto.append(media.getImgTagVos().get(i).getNameStr()).append('\n');
            }
        }
        assertTrue(onPhoto.toString(), onPhoto.toString().contains("包浆\n"));
        assertNotNull(RetrofitHelper.getApi().deletePost(id, me).toBlocking().first());
    }

    @Test
    public void aLocationCancelledOnTheFormIsNotPublished() throws Exception {
        String me = signIn(AccountTestSupport.BUYER_PHONE).getId();
        // A simulated network location lets 显示位置 resolve to a place.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        PostsTestSupport.onWifi();
        PostsTestSupport.bindUploadService();
        PostsTestSupport.takePhotos(1);
        MainActivity main = BrowseTestSupport.main();
        ReleaseActivity release = formFromTagPage(main, 1);
        // 显示位置 locates the user (北京 at the stand-in), then the user cancels it
        View location = release.findViewById(R.id.lw_location);
        tap(location);
        BrowseTestSupport.waitFor(release, "北京");
        // The right icon of the location row cancels it, and the row's text returns to 显示位置.
        tap(location.findViewById(R.id.iv_right));
        assertTrue(BrowseTestSupport.texts(release).contains("显示位置"));
        ((EditText) release.findViewById(R.id.uiEditTitle).findViewById(R.id.et_content)).setText("不带位置的笔洗");
        shadowOf(release).clickMenuItem(R.id.action_release);
        waitFor(release::isFinishing);
        // Here the community tab is opened by tapping ll_dynamic instead of delivering the form's
        // intent.
        tap(main.findViewById(R.id.ll_dynamic));
        for (int i = 0; i < 40 && postTitled(me, "不带位置的笔洗") == null; i++) {
            BrowseTestSupport.settle(main, 200);
        }
        String id = postTitled(me, "不带位置的笔洗");
        // A cancelled location is sent as no address, so getAddress returns null.
        assertNull(PostsTestSupport.fetchPost(id).getAddress());
        assertNotNull(RetrofitHelper.getApi().deletePost(id, me).toBlocking().first());
    }

    /**
     * 一口价's form kept as a draft (保存草稿), opened again and sent with a title of spaces, which
     * the stand-in refuses: the draft is still there the next time the form opens.
     */
    @Test
    public void aDraftWhosePostIsRefusedIsKeptForTheNextForm() throws Exception {
        signIn(AccountTestSupport.BUYER_PHONE);
        PostsTestSupport.onWifi();
        PostsTestSupport.bindUploadService();
        PostsTestSupport.takePhotos(1);
        MainActivity main = BrowseTestSupport.main();
        ReleaseActivity form = draftForm();
        // 图片: the photo from the gallery; the form's text: a line
        tap(form.findViewById(R.id.llImage));
        MediaImageSelectorActivity picker = start(MediaImageSelectorActivity.class, started(MediaImageSelectorActivity.class));
        GridView grid = picker.findViewById(R.id.grid);
        // Two entries means one photo plus an entry that is not a photo, so the photo is at
        // position 1.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        picker.findViewById(R.id.ll_commit).performClick();
        // The picker returns to the form through a new intent to ReleaseActivity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(form, started(ReleaseActivity.class));
        BrowseTestSupport.settle(form, 500);
        tapGuides(form);
        ((EditText) AccountTestSupport.shown(form.getWindow().getDecorView(), TextMediaView.class)
                .findViewById(R.id.et_content)).setText("口沿完好");
        // back: 保存草稿
        form.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("保存成功，下次进来可以继续编辑哦~", toast());

        form = draftForm();
        // The new form has read the draft back, so the paragraph typed before appears again.
        assertTrue(BrowseTestSupport.texts(form).contains("口沿完好"));
        ((EditText) form.findViewById(R.id.uiEditTitle).findViewById(R.id.et_content)).setText("  ");
        ShadowToast.reset();
        shadowOf(form).clickMenuItem(R.id.action_release);
        Intent[] newest = new Intent[1];
        waitFor(() -> (newest[0] = started(MainActivity.class)) != null);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, newest[0]);
        // The server's refusal shows as 请填写标题, after the main screen has received the intent.
        assertEquals("请填写标题", toast());

        // The message "the draft is gone" is shown only if a fresh form no longer holds the
        // paragraph.
        assertTrue("the draft is gone", BrowseTestSupport.texts(draftForm()).contains("口沿完好"));
    }

    /** 一口价's form (release type 3), as the home camera's dialog opens it, once its draft is read. */
    private static ReleaseActivity draftForm() throws Exception {
        ReleaseActivity.toThisActivity(Robolectric.buildActivity(Activity.class).setup().get(), 3, 0);
        ReleaseActivity form = start(ReleaseActivity.class, started(ReleaseActivity.class));
        // The 500 ms settle gives the form time to read its draft before callers check its text.
        BrowseTestSupport.settle(form, 500);
        return form;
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
            // Every field is rewritten for each case, so no value from an earlier case carries
            // over on the same form.
            for (int i = 0; i < fields.length; i++) {
                ((EditText) form.findViewById(fields[i]).findViewById(R.id.et_content)).setText(c[i]);
            }
            // Reset per case so each assertion reads the toast from that case's click.
            ShadowToast.reset();
            shadowOf(form).clickMenuItem(R.id.action_release);
            assertEquals(c[4], toast());
        }
    }

    /** The field of the row its label names (the view after the label). */
    private static TextView field(Activity screen, String label) {
        View shown = BrowseTestSupport.find(screen.getWindow().getDecorView(), label);
        // Fails with the label itself as message when no view shows that text.
        assertNotNull(label, shown);
        ViewGroup row = (ViewGroup) shown.getParent();
        // The field is the view right after the label within the label's parent row.
        return (TextView) row.getChildAt(row.indexOfChild(shown) + 1);
    }

    /** The form of that release type, on wifi with a photo in the gallery. */
    /** Home's 青花瓷专题, the tag page's camera, the first {@code photos} photos taken, 完成. */
    private static ReleaseActivity formFromTagPage(MainActivity main, int photos) throws Exception {
        // The home list must show 青花瓷专题 before it can be clicked; likewise the tag page must load
        // 历代瓷器交流 before its camera is tapped.
        BrowseTestSupport.waitFor(main, "青花瓷专题");
        BrowseTestSupport.clickText(main.findViewById(R.id.list_home), "青花瓷专题");
        TagDetailActivity tagPage = BrowseTestSupport.next(main, TagDetailActivity.class);
        BrowseTestSupport.waitFor(tagPage, "历代瓷器交流");
        tap(tagPage.findViewById(R.id.iv_camera));
        MultiImageSelectorActivity picker = BrowseTestSupport.next(tagPage, MultiImageSelectorActivity.class);
        GridView grid = picker.findViewById(R.id.grid);
        // The grid holds one entry beyond the photos taken, at position 0. Rows 1 to photos are
        // the photos and are all tapped.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == photos + 1);
        for (int i = 1; i <= photos; i++) {
            tapRow(grid, i);
        }
        BrowseTestSupport.settle(picker, 500);
        tap(picker.findViewById(R.id.ll_commit));
        return BrowseTestSupport.next(picker, ReleaseActivity.class);
    }

    private static ReleaseActivity goodsForm(int releaseType) throws Exception {
        PostsTestSupport.onWifi();
        PostsTestSupport.bindUploadService();
        PostsTestSupport.takePhotos(1);
        // The form is launched from a throwaway Activity; start then builds it from the recorded
        // intent.
        ReleaseActivity.toThisActivity(Robolectric.buildActivity(Activity.class).setup().get(), releaseType, 0);
        return start(ReleaseActivity.class, started(ReleaseActivity.class));
    }

    /** The shop's form filled in: title, description, then the form's own fields (price, stock). */
    private static void fill(ReleaseActivity form, int[] fields, String... values) {
        // values are paired with fields by position. values needs at least fields.length items,
        // and extra values are ignored.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i]).findViewById(R.id.et_content)).setText(values[i]);
        }
    }

    /**
     * 添加品类: the category picked from the stand-in's list, then its attributes page (a page of
     * the server, played here through the app's web bridge) keeps them and goes back to the form.
     */
    private static void pickCategory(ReleaseActivity form, int bar, String name, String attrs) {
        form.findViewById(bar).performClick();
        AddGoodsTypeActivity types = start(AddGoodsTypeActivity.class, started(AddGoodsTypeActivity.class));
        ListView list = ((GoodsTypeListView) types.findViewById(R.id.listView)).getRefreshableView();
        // The list is used only once the adapter has loaded at least three categories.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // An item that is not a GoodsType is replaced by an empty GoodsType, so it is compared
            // by that empty object's name.
            GoodsType type = item instanceof GoodsType ? (GoodsType) item : new GoodsType();
            if (name.equals(type.getName())) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                // attrs is inserted as raw JSON text and must be an array. For 瓷器 with no
                // attributes this gives {"goodsTypeId":"<id>","goodsName":"瓷器","list":[]}.
                String json = "{\"goodsTypeId\":\"" + type.getId() + "\",\"goodsName\":\"" + name + "\",\"list\":" + attrs + "}";
                CustomWebActivity page = start(CustomWebActivity.class, started(CustomWebActivity.class));
                // The attributes page must be loaded for the chosen category's id.
                assertTrue(shadowOf(page.getWebView()).getLastLoadedUrl().contains("categoryParamEdit.html?goodsTypeId=" + type.getId()));
                WVJBWebViewClient.MessageInterface bridge = (WVJBWebViewClient.MessageInterface) shadowOf(page.getWebView())
                        .getJavascriptInterface("WVJBInterface");
                // The first bridge message asks the app to cache the category and attributes under
                // goodsAttr. The second, popToPostPage, returns to the form. Sending them in this
                // order means the cache is written before the form reads it.
                bridge.send("{\"handlerName\":\"requestData\",\"data\":{\"type\":3,\"method\":\"cache\",\"requestParams\":"
                        + "{\"cacheName\":\"goodsAttr\",\"cacheAction\":\"1\",\"cacheParams\":" + json + "}},\"callbackId\":\"js_1\"}");
                bridge.send("{\"handlerName\":\"requestData\",\"data\":{\"type\":2,\"requestParams\":{\"method\":\"popToPostPage\"}},\"callbackId\":\"js_2\"}");
                settle();
            }
        }
        // The form has been started again with the picked category.
        assertNotNull(started(ReleaseActivity.class));
    }

    /** 添加图文详情: one photo from the gallery (after the first-use guides) and a paragraph, kept with 完成. */
    private static void addPhoto(ReleaseActivity form) {
        form.findViewById(R.id.addImageTextItemBar).performClick();
        EditMediaActivity media = start(EditMediaActivity.class, started(EditMediaActivity.class));
        tapGuides(media);
        media.findViewById(R.id.llImage).performClick();
        MediaImageSelectorActivity picker = start(MediaImageSelectorActivity.class, started(MediaImageSelectorActivity.class));
        GridView grid = picker.findViewById(R.id.grid);
        // As in the draft test, one photo gives two grid entries, with the photo at position 1.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        picker.findViewById(R.id.ll_commit).performClick();
        // The picker starts a new editor holding the photo, so the first-use guides are tapped
        // away on that screen too.
        EditMediaActivity withPhoto = start(EditMediaActivity.class, started(EditMediaActivity.class));
        tapGuides(withPhoto);
        withPhoto.findViewById(R.id.llText).performClick();
        settle();
        ((EditText) AccountTestSupport.shown(withPhoto.getWindow().getDecorView(), TextMediaView.class)
                .findViewById(R.id.et_content)).setText("口沿完好");
        shadowOf(withPhoto).clickMenuItem(R.id.action_complete);
        // 完成 closes the editor and keeps the photo and paragraph for the form.
        assertTrue(withPhoto.isFinishing());
    }

    @Test
    public void fixedPriceGoodsWithCategoryAttributesAndAPhotoArePublishedOnTheShelf() throws Exception {
        String me = signIn(AccountTestSupport.SELLER_PHONE).getId();
        ReleaseActivity form = goodsForm(2);
        fill(form, new int[]{R.id.uiEditTitle, R.id.editDescView, R.id.priceEdit, R.id.inventoryEdit},
                "粉彩花卉碗", "清中期，品相好", "880", "3");
        pickCategory(form, R.id.at_category, "瓷器", "[{\"attrName\":\"年代\",\"attrValue\":\"清中期\",\"unit\":\"\"}]");
        addPhoto(form);

        // The category, the attributes and the photo must be in place before release. Without a
        // category the form refuses, as the last case of the field test shows.
        shadowOf(form).clickMenuItem(R.id.action_release);
        // once the photo is uploaded: 立即发布 or 存入仓库
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("立即发布", choices.getAdapter().getItem(0).toString());
        // Item 0, 立即发布, puts the goods on sale at once, after which the form finishes.
        choices.performItemClick(null, 0, 0);
        waitFor(form::isFinishing);

        String id = postTitled(me, "粉彩花卉碗");
        String screen = screenText(PostsTestSupport.openPost(id));
        // The price shows with two decimals, so 880 appears as ¥880.00.
        assertTrue(screen, screen.contains("粉彩花卉碗") && screen.contains("¥880.00"));
        // the attributes show on the goods' web tab; the stand-in gives them with the post
        GoodsType type = PostsTestSupport.fetchPost(id).getGoodsTypeObject();
        assertEquals("瓷器", type.getName());
        assertEquals("清中期", type.getAttrItems().get(0).getAttrValue());
        // Only the photo is counted among the images; the paragraph is not a picture.
        assertEquals(1, PostsTestSupport.fetchPost(id).getImgs().size()); // the photo; the paragraph is no picture
        assertNotNull(RetrofitHelper.getApi().deletePost(id, me).toBlocking().first());
    }

    @Test
    public void anAuctionWithItsSettingsCategoryAndAPhotoIsPublishedAtItsStartPrice() throws Exception {
        String me = signIn(AccountTestSupport.SELLER_PHONE).getId();
        ReleaseActivity form = goodsForm(1);
        fill(form, new int[]{R.id.uiEditTitle, R.id.editDescView}, "黄花梨笔筒", "明式，包浆自然");
        ShadowToast.reset();
        shadowOf(form).clickMenuItem(R.id.action_release);
        // An auction with a title and a description is still refused until its auction settings
        // are edited.
        assertEquals("请编辑拍卖设置", toast());

        // 拍卖设置: starts now, ends in two hours (as the date picker writes it), from ¥500 by ¥50
        form.findViewById(R.id.auctionSetItemBar).performClick();
        AuctionSetActivity set = start(AuctionSetActivity.class, started(AuctionSetActivity.class));
        field(set, "起拍价(元)").setText("500");
        field(set, "加价幅度(元)").setText("50");
        // Two hours is 2 × 3600000 = 7200000 ms ahead of now, written in the pattern the date
        // picker writes.
        field(set, "结束时间").setText(new SimpleDateFormat("yyyy年MM月dd日 HH:mm")
                .format(new Date(System.currentTimeMillis() + 2 * 3600000L)));
        shadowOf(set).clickMenuItem(R.id.action_complete);
        // The auction form uses addCategoryItemBar for its category, while the fixed-price form
        // uses at_category; "[]" sends no attributes.
        pickCategory(form, R.id.addCategoryItemBar, "铜器", "[]");
        addPhoto(form);

        shadowOf(form).clickMenuItem(R.id.action_release);
        // Unlike the fixed-price form, no choice dialog appears here: the form finishes on its own
        // after release.
        waitFor(form::isFinishing);
        String id = postTitled(me, "黄花梨笔筒");
        String screen = screenText(PostsTestSupport.openPost(id));
        // The post screen shows the start price without decimals, together with its category.
        assertTrue(screen, screen.contains("起拍价:¥500") && screen.contains("品类：铜器"));
        assertNotNull(RetrofitHelper.getApi().deletePost(id, me).toBlocking().first());
    }

    @Test
    public void anAuctionSetWithoutAStartPriceIsRefused() throws Exception {
        signIn(AccountTestSupport.SELLER_PHONE);
        ReleaseActivity form = goodsForm(1);
        form.findViewById(R.id.auctionSetItemBar).performClick();
        AuctionSetActivity set = start(AuctionSetActivity.class, started(AuctionSetActivity.class));
        field(set, "起拍价(元)").setText("");
        ShadowToast.reset();
        shadowOf(set).clickMenuItem(R.id.action_complete);
        // An empty start price is refused with a toast, and the settings screen stays open.
        assertEquals("请输入有效的起拍价和最低加价", toast());
        assertFalse(set.isFinishing());
    }

    @After
    public void tearDown() {
        closeScreens();
        // Both support classes track the screens they open, so both close theirs.
        BrowseTestSupport.closeScreens();
        // ReleaseService data is reset so a draft or picked category from this test does not fill
        // the next form.
        ServiceLocator.GetInstance().getInstance(ReleaseService.class).resetData();
    }
}
