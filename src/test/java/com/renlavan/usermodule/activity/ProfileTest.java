/*
 * Exercises the profile screens against the stub server, mostly as the seeded buyer, whose id is
 * u1 in tearDown's payload, with users u2 and u3 as the pages visited. Each test signs in, starts
 * a screen from an explicit intent or from the one the app just queued, then polls with waitFor
 * until the server's answers show in the view tree, read through screenText, textViews, shown and
 * seen. tearDown closes the screens, then writes the buyer's seed profile back and calls
 * UserApi.focus for u3 through the app's own calls, waiting for both callbacks. The avatar test
 * writes a JPEG to /sdcard/temp.jpg and compares it byte for byte with what the uploaded URL
 * serves.
 */
package com.renlavan.usermodule.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavan.usermodule.CollectPostRecyclerView;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.fragment.ShopSearchFragment;
import com.renlavan.usermodule.listactivity.FocusListActivity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.ListAdapter;

import com.renlavan.settingmodule.activity.SettingActivity;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.dialog.ProgressDialog;
import com.renlavan.twbase.http.HttpUtils;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.module.BrowseTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

import static com.renlavan.usermodule.AccountTestSupport.BUYER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.SELLER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.confirm;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.seen;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.shown;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.textViews;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.toast;
import static com.renlavan.usermodule.AccountTestSupport.toastShown;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile (job 2): another user's page and following, my info and its edits, QR card, a shop. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void tearDown() {
        closeScreens();
        // The buyer's profile as the seed has it, through the app's own calls: other tests read it.
        signIn(BUYER_PHONE);
        // These are the fields the name, gender, signature and avatar tests change; sex "0" and
        // these texts are the buyer's seed values.
        Map<String, Object> seed = new HashMap<>();
        seed.put("id", "u1");
        seed.put("nick", "藏友小王");
        seed.put("sex", "0");
        seed.put("signature", "喜欢老瓷器");
        seed.put("avatar", "avatar/u1.png");
        // done[0] is set by the profile post's success and done[1] by the focus callback; an array
        // lets the anonymous class and the lambda write them. waitFor idles the main looper until
        // both are true, or fails after its 200 rounds of 25 ms.
        boolean[] done = new boolean[2];
        HttpUtils.post(UrlConstant.MODIFYUSERINFO, seed, new DefaultHttpResponseHandler() {
            @Override
            public void onSuccess(String result) {
                done[0] = true;
            }
        });
        // The last argument is passed as null, and only the success lambda sets done[1].
        UserApi.focus(RuntimeEnvironment.getApplication(), "u3", false, data -> done[1] = true, null);
        waitFor(() -> done[0] && done[1]);
    }

    /**
     * An explicit intent for a screen of this app; callers add extras such as userId.
     */
    private static Intent screen(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    @Test
    public void followsAnotherUserWhoThenShowsInMyFollowList() {
        signIn(BUYER_PHONE);
        OtherUserActivity other = start(OtherUserActivity.class, screen(OtherUserActivity.class).putExtra("userId", "u3"));
        TextView title = (TextView) other.findViewById(R.id.tv_mylocal_title);
        // The title holds the user's name once the page's data has arrived; until then it is
        // empty.
        waitFor(() -> "玉石轩".contentEquals(title.getText()));
        // the 订阅 tab lists the tags this user subscribes to
        other.findViewById(R.id.tv_subscription).performClick();
        waitFor(() -> screenText(other).contains("玉器"));
        // its row shows the tag's picture (loaded from the image host), not the placeholder
        waitFor(() -> String.valueOf(other.findViewById(R.id.iv_tag_photo).getTag(-1)).endsWith("tag/t2.png"));
        ShadowToast.reset();
        other.findViewById(R.id.iv_concern).performClick();
        // toast() returns the first toast after the reset, which tells whether this tap followed
        // or unfollowed.
        if ("取消关注".equals(toast())) {
            // another test followed this user already: the tap unfollowed, a second one follows
            ShadowToast.reset();
            other.findViewById(R.id.iv_concern).performClick();
        }
        toastShown("关注成功");

        // The buyer's own page, u1; its ll_focus row opens the list of users the buyer follows.
        OtherUserActivity me = start(OtherUserActivity.class, screen(OtherUserActivity.class).putExtra("userId", "u1"));
        waitFor(() -> "藏友小王".contentEquals(((TextView) me.findViewById(R.id.tv_mylocal_title)).getText()));
        me.findViewById(R.id.ll_focus).performClick();
        FocusListActivity follows = start(FocusListActivity.class, started(FocusListActivity.class));
        waitFor(() -> screenText(follows).contains("玉石轩"));
        // 古玩斋 must show beside 玉石轩, so the follow adds to the list rather than replacing it.
        assertTrue(screenText(follows).contains("古玩斋"));
    }

    /**
     * A user's page still learns of follows after another user's page, opened over it, was closed:
     * followed (or unfollowed) on a later copy of the page, it then offers the opposite.
     */
    @Test
    public void aPageBeneathShowsAFollowMadeAfterAnotherPageWasClosed() {
        signIn(BUYER_PHONE);
        OtherUserActivity first = start(OtherUserActivity.class, screen(OtherUserActivity.class).putExtra("userId", "u3"));
        waitFor(() -> "玉石轩".contentEquals(((TextView) first.findViewById(R.id.tv_mylocal_title)).getText()));
        // Built directly rather than with start(), so it stays out of the closeScreens list and
        // can be taken down in the middle of the test.
        ActivityController<OtherUserActivity> other = Robolectric.buildActivity(OtherUserActivity.class,
                screen(OtherUserActivity.class).putExtra("userId", "u2")).setup();
        waitFor(() -> "古玩斋".contentEquals(((TextView) other.get().findViewById(R.id.tv_mylocal_title)).getText()));
        // Back finishes the page, as a user leaving it would; the lifecycle calls below then
        // destroy it.
        other.get().onBackPressed();
        assertTrue(other.get().isFinishing());
        other.pause().stop().destroy();

        // A later copy of u3's page, opened after the u2 page was destroyed; the follow is made
        // here.
        OtherUserActivity again = start(OtherUserActivity.class, screen(OtherUserActivity.class).putExtra("userId", "u3"));
        waitFor(() -> "玉石轩".contentEquals(((TextView) again.findViewById(R.id.tv_mylocal_title)).getText()));
        ShadowToast.reset();
        again.findViewById(R.id.iv_concern).performClick();
        // The tap follows, or unfollows if another test followed this user already; the first
        // page, told of it, then offers the opposite.
        String expected = "关注成功".equals(toast()) ? "取消关注" : "关注成功";
        ShadowToast.reset();
        // The first page is never recreated; its answer shows whether it heard of the change made
        // on the later copy.
        first.findViewById(R.id.iv_concern).performClick();
        assertEquals(expected, toast());
    }

    @Test
    public void aSellersPageShowsItsCountsLevelAndShopGoods() {
        signIn(BUYER_PHONE);
        OtherUserActivity page = start(OtherUserActivity.class, screen(OtherUserActivity.class).putExtra("userId", "u2"));
        waitFor(() -> "古玩斋".contentEquals(((TextView) page.findViewById(R.id.tv_mylocal_title)).getText()));
        TextView fans = (TextView) page.findViewById(R.id.tv_fans_num);
        TextView level = (TextView) page.findViewById(R.id.level_name);
        // The fan count must be drawn with nonzero width and hold only digits.
        assertTrue(fans.isShown() && fans.getWidth() > 0 && fans.getText().toString().matches("\\d+"));
        assertTrue(level.getWidth() > 0 && "掌柜".contentEquals(level.getText()));
        String text = screenText(page);
        assertTrue(text, text.contains("TA的店铺") && !text.contains("店铺暂无商品"));
        // Matches "订阅 2" as one text, so the count must sit in the same text view as its label.
        assertTrue(text, text.contains("订阅 2")); // the tags the seller follows
    }

    /** Signed out, a tap on 赞 on a user's page is refused by the stand-in: no progress is left up. */
    @Test
    public void aRefusedPraiseTakesItsProgressDialogAway() {
        signIn(BUYER_PHONE);
        // Logs out through the settings screen, so the app's own sign-out path runs.
        start(SettingActivity.class, screen(SettingActivity.class).putExtra("showLogOut", true))
                .findViewById(R.id.btn_logout).performClick();
        confirm();
        // Logout answers asynchronously; the praise tap must happen only once the app counts the
        // user as signed out.
        waitFor(() -> !UserUtils.isUserLogin());
        OtherUserActivity page = start(OtherUserActivity.class, screen(OtherUserActivity.class).putExtra("userId", "u3"));
        waitFor(() -> "玉石轩".contentEquals(((TextView) page.findViewById(R.id.tv_mylocal_title)).getText()));
        page.findViewById(R.id.ll_praise).performClick();
        // Read right after the tap, before the looper idles, so this is the dialog the tap itself
        // raised.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // the stand-in's refusal answered: the app asks to sign in again, and the progress is gone
        waitFor(() -> seen(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "用户已过期") != null);
        // The progress dialog captured above must be dismissed by then.
        assertTrue(!progress.isShowing());
    }

    @Test
    public void editsNameAndGenderAndShowsTheQrCard() {
        // the seller's gender as the stand-in keeps it (no test changes it)
        signIn(SELLER_PHONE);
        UserInfoActivity seller = start(UserInfoActivity.class, screen(UserInfoActivity.class));
        // 男 is the seller's gender as the server keeps it, read before the buyer's gender is
        // changed.
        assertEquals("男", ((TextView) seller.findViewById(R.id.tv_gender)).getText().toString());
        signIn(BUYER_PHONE);
        UserInfoActivity info = start(UserInfoActivity.class, screen(UserInfoActivity.class));
        info.findViewById(R.id.ll_user_name).performClick();
        UpdateUserNameActivity name = start(UpdateUserNameActivity.class, started(UpdateUserNameActivity.class));
        ((EditText) name.findViewById(R.id.et_username)).setText("藏友小王的十一个字名字");
        ShadowToast.reset();
        shadowOf(name).clickMenuItem(R.id.action_save);
        assertEquals("昵称长度不能超过10个字", toast());
        ((EditText) name.findViewById(R.id.et_username)).setText("藏友小王二号");
        shadowOf(name).clickMenuItem(R.id.action_save);
        waitFor(name::isFinishing);

        info.findViewById(R.id.ll_gender).performClick();
        UpdateUserGenderActivity gender = start(UpdateUserGenderActivity.class, started(UpdateUserGenderActivity.class));
        // ll_women picks the female row, which the new screen must later show as 女.
        gender.findViewById(R.id.ll_women).performClick();
        shadowOf(gender).clickMenuItem(R.id.action_save);
        waitFor(gender::isFinishing);

        // A new screen shows what the stand-in answers for the signed-in user.
        UserInfoActivity again = start(UserInfoActivity.class, screen(UserInfoActivity.class));
        // settle lets the new screen load the user from the server, so the assertions below read
        // what was saved, not the edit screens' state.
        settle();
        assertEquals("藏友小王二号", ((TextView) again.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("女", ((TextView) again.findViewById(R.id.tv_gender)).getText().toString());
        OtherUserActivity page = start(OtherUserActivity.class, screen(OtherUserActivity.class).putExtra("userId", "u1"));
        // The buyer's public page must show the new name too.
        waitFor(() -> "藏友小王二号".contentEquals(((TextView) page.findViewById(R.id.tv_mylocal_title)).getText()));

        again.findViewById(R.id.ll_qrcode).performClick();
        QrCodeActivity card = start(QrCodeActivity.class, started(QrCodeActivity.class));
        assertEquals("藏友小王二号", ((TextView) card.findViewById(R.id.tv_username)).getText().toString());
        ImageView code = (ImageView) card.findViewById(R.id.iv_qrcode);
        // The card's image becomes a BitmapDrawable once the QR bitmap is drawn into it.
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void opensAShopAndSearchesItsGoods() {
        signIn(BUYER_PHONE);
        ShopActivity shop = start(ShopActivity.class, screen(ShopActivity.class).putExtra("userId", "u2"));
        ListView goods = (ListView) shop.findViewById(R.id.main_listView);
        // More than one entry is needed because entry 0 is the shop's header.
        waitFor(() -> goods.getAdapter().getCount() > 1);
        assertTrue(screenText(shop).contains("古玩斋"));
        // (?s) lets .* cross the newlines screenText puts between texts; e.g. 评价(3) matches.
        assertTrue(screenText(shop), screenText(shop).matches("(?s).*评价\\(\\d+\\).*"));
        // The first row below the shop's header, as the list draws it when scrolled to.
        View row = goods.getAdapter().getView(1, null, goods);
        assertTrue(((TextView) row.findViewById(R.id.tv_title)).getText().toString().contains("清中期粉彩盘"));

        shop.findViewById(R.id.searchView).performClick();
        settle();
        // The search fragment is taken as the first fragment the shop's manager holds after the
        // tap.
        ShopSearchFragment search = (ShopSearchFragment) shop.getSupportFragmentManager().getFragments().get(0);
        EditText keyword = (EditText) search.getView().findViewById(R.id.etSearch);
        keyword.setText("粉彩");
        // Sends the search action as the keyboard's search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result list's refresh_layout shows once the search has run.
        waitFor(() -> search.getView().findViewById(R.id.refresh_layout).isShown());
        waitFor(() -> screenText(shop).contains("清中期粉彩盘"));
    }

    @Test
    public void showsTheFavouritesInFourTabs() {
        signIn(BUYER_PHONE);
        CollectActivity favourites = start(CollectActivity.class, screen(CollectActivity.class));
        String tabs = screenText(favourites);
        assertTrue(tabs, tabs.contains("宝贝") && tabs.contains("店铺") && tabs.contains("帖子") && tabs.contains("文章"));
        // the buyer's seeded favourite goods
        waitFor(() -> screenText(favourites).contains("清中期粉彩盘"));
        // the followed shop with its name, goods and fans
        tapTab(favourites, "店铺");
        // The shop row as three lines: 宝贝数量 needs a count from 1 up, and 粉丝数 a first digit from 1
        // to 9; e.g. 古玩斋, 宝贝数量12, 粉丝数3 matches.
        waitFor(() -> screenText(favourites).matches("(?s).*古玩斋\n宝贝数量[1-9]\\d*\n粉丝数[1-9].*"));
        // the collected community post, dated when it was collected, and not the goods
        tapTab(favourites, "帖子");
        View[] posts = new View[1];
        // posts[0] keeps the recycler found inside the lambda so the lines below can search it
        // again.
        waitFor(() -> (posts[0] = shown(favourites.getWindow().getDecorView(), CollectPostRecyclerView.class)) != null
                && BrowseTestSupport.find(posts[0], "祖上传下来的青花碗，请各位老师掌眼。") != null);
        View row = (View) BrowseTestSupport.find(posts[0], "祖上传下来的青花碗，请各位老师掌眼。").getParent();
        String date = ((TextView) row.findViewById(R.id.tv_date)).getText().toString();
        // A time of day, with 昨天 before it when collected the day before: 09:15:00 and 昨天 09:15:00
        // both match.
        assertTrue(date, date.matches("(昨天 )?\\d\\d:\\d\\d:\\d\\d"));
        assertNull(BrowseTestSupport.find(posts[0], "品相完好，包老包真，七天无理由。"));
    }

    /**
     * Taps each text view whose text equals name, through its nearest ancestor that has a click
     * listener, since the tab titles may not handle clicks themselves.
     */
    private static void tapTab(Activity screen, String name) {
        for (TextView title : textViews(screen)) {
            if (name.contentEquals(title.getText())) {
                View tab = title;
                while (!tab.hasOnClickListeners()) {
                    tab = (View) tab.getParent();
                }
                tab.performClick();
            }
        }
    }

    @Test
    public void editsTheSignatureAndRefusesATooLongOne() {
        signIn(BUYER_PHONE);
        UpdateSpecialNameActivity edit = start(UpdateSpecialNameActivity.class,
                screen(UpdateSpecialNameActivity.class).putExtra("signature", "只收瓷器"));
        // The screen opens with the signature from its intent extra.
        EditText text = (EditText) edit.findViewById(R.id.et_specialname);
        assertEquals("只收瓷器", text.getText().toString());
        // 26 repeated characters make the too-long signature; the save must answer with
        // specialname_too_long_tip.
        char[] tooLong = new char[26];
        Arrays.fill(tooLong, '瓷');
        text.setText(new String(tooLong));
        ShadowToast.reset();
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertEquals(edit.getString(R.string.specialname_too_long_tip), toast());

        text.setText("只收清代瓷器");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitFor(edit::isFinishing);
        // Signing in again reloads the user from the server, so the check reads the saved
        // signature, not the screen's copy.
        signIn(BUYER_PHONE);
        assertEquals("只收清代瓷器", UserApi.getCurrentUserInfo().getSignature());
    }

    /**
     * The head image: camera, crop, then the Qiniu form upload to the stand-in and the new key
     * saved as the avatar. The crop tool writes /sdcard/temp.jpg on the phone; here the test
     * writes it (left in place, so that test runs at the same time never lose it).
     */
    @Test
    public void uploadsANewHeadImageThroughQiniu() throws Exception {
        // The photo is written before the screen starts, so the crop result finds the file in
        // place.
        byte[] photo = cropped();
        signIn(BUYER_PHONE);
        String before = UserApi.getCurrentUserInfo().getAvatarUrl();
        UserInfoActivity info = start(UserInfoActivity.class, screen(UserInfoActivity.class));
        // The tap waits until the screen's token field is set.
        waitFor(() -> info.token != null);

        info.findViewById(R.id.ll_head_image).performClick();
        // The head image row raises a list dialog; item 0 must be 拍照.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListAdapter items = choices.getAdapter();
        assertEquals("拍照", items.getItem(0).toString());
        choices.performItemClick(items.getView(0, null, choices), 0, items.getItemId(0));
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Returning RESULT_OK for the camera makes the screen start the crop intent read next.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());

        ShadowToast.reset();
        // The crop result carries an empty Intent; the screen reads the picture from
        // /sdcard/temp.jpg and uploads it.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        toastShown("修改成功");
        // The current user's avatar must now differ from the one before the upload.
        String url = UserApi.getCurrentUserInfo().getAvatarUrl();
        assertNotEquals(before, url);
        // Signing in again reloads the avatar from the server and must give the same URL.
        signIn(BUYER_PHONE);
        assertEquals(url, UserApi.getCurrentUserInfo().getAvatarUrl());
        // the screen shown again loads the new head from the image host (the loader tags the view with the URL shown)
        UserInfoActivity again = start(UserInfoActivity.class, screen(UserInfoActivity.class));
        waitFor(() -> url.equals(again.iv_head_image.getTag(-1)));
        try (InputStream stored = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the served file in 4096-byte chunks until read returns no more bytes.
            for (int n; (n = stored.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            // Byte equality with the photo written above shows the upload stored the file
            // unchanged.
            assertArrayEquals(photo, bytes.toByteArray());
        }
    }

    /** The cropped photo at /sdcard/temp.jpg, written whole in one move. */
    private static byte[] cropped() throws Exception {
        // A 64 by 64 gradient: red is x times 4 and green is y times 4, up to 252, over a fixed
        // blue of 0x80; pixel (10, 20), for instance, becomes 0x285080.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, (x * 4) << 16 | (y * 4) << 8 | 0x80);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        byte[] photo = jpeg.toByteArray();
        // This is /sdcard on the machine running the tests, which must exist or be creatable.
        File dir = new File("/sdcard");
        assertTrue("/sdcard cannot be made here", dir.isDirectory() || dir.mkdirs());
        File target = new File(dir, "temp.jpg");
        // The file is rewritten only when it is missing or holds other bytes.
        if (!target.isFile() || !Arrays.equals(Files.readAllBytes(target.toPath()), photo)) {
            // The part file sits in the same directory as the target, so the atomic move replaces
            // it in one step and a reader sees either the old file or the whole new one.
            File part = File.createTempFile("temp", ".part", dir);
            Files.write(part.toPath(), photo);
            Files.move(part.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        }
        return photo;
    }
}
