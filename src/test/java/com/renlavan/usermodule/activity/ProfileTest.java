package com.renlavan.usermodule.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavan.usermodule.R;
import com.renlavan.usermodule.fragment.ShopSearchFragment;
import com.renlavan.usermodule.listactivity.FocusListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.renlavan.usermodule.AccountTestSupport.BUYER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.toast;
import static com.renlavan.usermodule.AccountTestSupport.toastShown;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile (job 2): another user's page and following, my info and its edits, QR card, a shop. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    private static Intent screen(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    @Test
    public void followsAnotherUserWhoThenShowsInMyFollowList() {
        signIn(BUYER_PHONE);
        OtherUserActivity other = start(OtherUserActivity.class, screen(OtherUserActivity.class).putExtra("userId", "u3"));
        TextView title = (TextView) other.findViewById(R.id.tv_mylocal_title);
        waitFor(() -> "玉石轩".contentEquals(title.getText()));
        ShadowToast.reset();
        other.findViewById(R.id.iv_concern).performClick();
        if ("取消关注".equals(toast())) {
            // another test followed this user already: the tap unfollowed, a second one follows
            ShadowToast.reset();
            other.findViewById(R.id.iv_concern).performClick();
        }
        toastShown("关注成功");

        OtherUserActivity me = start(OtherUserActivity.class, screen(OtherUserActivity.class).putExtra("userId", "u1"));
        waitFor(() -> "藏友小王".contentEquals(((TextView) me.findViewById(R.id.tv_mylocal_title)).getText()));
        me.findViewById(R.id.ll_focus).performClick();
        FocusListActivity follows = start(FocusListActivity.class, started(FocusListActivity.class));
        waitFor(() -> screenText(follows).contains("玉石轩"));
        assertTrue(screenText(follows).contains("古玩斋"));
    }

    @Test
    public void editsNameAndGenderAndShowsTheQrCard() {
        signIn(BUYER_PHONE);
        UserInfoActivity info = start(UserInfoActivity.class, screen(UserInfoActivity.class));
        info.findViewById(R.id.ll_user_name).performClick();
        UpdateUserNameActivity name = start(UpdateUserNameActivity.class, started(UpdateUserNameActivity.class));
        ((EditText) name.findViewById(R.id.et_username)).setText("藏友小王二号");
        shadowOf(name).clickMenuItem(R.id.action_save);
        waitFor(name::isFinishing);

        info.findViewById(R.id.ll_gender).performClick();
        UpdateUserGenderActivity gender = start(UpdateUserGenderActivity.class, started(UpdateUserGenderActivity.class));
        gender.findViewById(R.id.ll_women).performClick();
        shadowOf(gender).clickMenuItem(R.id.action_save);
        waitFor(gender::isFinishing);

        // A new screen shows what the stand-in answers for the signed-in user.
        UserInfoActivity again = start(UserInfoActivity.class, screen(UserInfoActivity.class));
        settle();
        assertEquals("藏友小王二号", ((TextView) again.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("女", ((TextView) again.findViewById(R.id.tv_gender)).getText().toString());
        OtherUserActivity page = start(OtherUserActivity.class, screen(OtherUserActivity.class).putExtra("userId", "u1"));
        waitFor(() -> "藏友小王二号".contentEquals(((TextView) page.findViewById(R.id.tv_mylocal_title)).getText()));

        again.findViewById(R.id.ll_qrcode).performClick();
        QrCodeActivity card = start(QrCodeActivity.class, started(QrCodeActivity.class));
        assertEquals("藏友小王二号", ((TextView) card.findViewById(R.id.tv_username)).getText().toString());
        ImageView code = (ImageView) card.findViewById(R.id.iv_qrcode);
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void opensAShopAndSearchesItsGoods() {
        signIn(BUYER_PHONE);
        ShopActivity shop = start(ShopActivity.class, screen(ShopActivity.class).putExtra("userId", "u2"));
        ListView goods = (ListView) shop.findViewById(R.id.main_listView);
        waitFor(() -> goods.getAdapter().getCount() > 1);
        assertTrue(screenText(shop).contains("古玩斋"));
        // The first row below the shop's header, as the list draws it when scrolled to.
        View row = goods.getAdapter().getView(1, null, goods);
        assertTrue(((TextView) row.findViewById(R.id.tv_title)).getText().toString().contains("清中期粉彩盘"));

        shop.findViewById(R.id.searchView).performClick();
        settle();
        ShopSearchFragment search = (ShopSearchFragment) shop.getSupportFragmentManager().getFragments().get(0);
        EditText keyword = (EditText) search.getView().findViewById(R.id.etSearch);
        keyword.setText("粉彩");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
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
    }
}
