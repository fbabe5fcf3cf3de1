package com.renlavan.usermodule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.couponmodule.activity.CouponTabActivity;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.ordermodule.activity.OrderActivity;
import com.renlavan.settingmodule.activity.SettingActivity;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.activity.CollectActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.usermodule.activity.UserInfoActivity;
import com.renlavan.usermodule.ui.SettingItemView;
import com.renlavan.walletmodule.activity.WalletActivity;
import com.renlavan.xunbaozl.module.cartModule.activity.CartActivity;
import com.renlavan.xunbaozl.module.friendModule.listactivity.FriendsListActivity;
import com.renlavan.xunbaozl.module.integralModule.activity.EarnIntegralActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.renlavan.usermodule.AccountTestSupport.BUYER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.seen;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.textViews;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Mine tab (job 1): header, shortcuts and menu from the stand-in, each leading to its screen
 * (drawn with native graphics, which lay the badges' pictures out as they are).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyLocalFragmentTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    /** The badge shows the count when it is above 0, and nothing otherwise. */
    private static boolean badgeShows(View mine, int id, Integer count) {
        TextView badge = (TextView) mine.findViewById(id);
        return count != null && count > 0 ? badge.isShown() && String.valueOf(count).contentEquals(badge.getText())
                : !badge.isShown();
    }

    private static void opens(View mine, int id, Class<? extends Activity> screen) {
        started(screen);
        mine.findViewById(id).performClick();
        assertNotNull(screen.getSimpleName(), started(screen));
    }

    @Test
    public void showsTheSignedInUserAndLeadsToEachAccountScreen() {
        signIn(BUYER_PHONE);
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.ll_mylocal).performClick();
        waitFor(() -> screenText(main).contains("我的钱包"));
        String text = screenText(main);
        assertTrue(text, text.contains("我的收藏") && text.contains("积分与等级") && text.contains("签到赚积分"));
        // The tab's own views: other tabs' lists use some of the same ids (tv_nick, iv_title).
        View mine = (View) main.findViewById(R.id.rl_refresh).getParent();
        assertTrue(((TextView) mine.findViewById(R.id.tv_nick)).getText().length() > 0);
        // the head shows the user's avatar, loaded from the image host (the loader tags the view with the URL shown)
        ImageView head = (ImageView) mine.findViewById(R.id.iv_user);
        waitFor(() -> UserApi.getCurrentUserInfo().getAvatarUrl().equals(head.getTag(-1)));
        // The badges show the stand-in's counts of unpaid orders and usable coupons, or nothing.
        waitFor(() -> badgeShows(mine, R.id.stay_pay_point, UserApi.getCurrentUserInfo().getStayPayCount())
                && badgeShows(mine, R.id.coupon_point, UserApi.getCurrentUserInfo().getCouponCount()));
        assertTrue(UserApi.getCurrentUserInfo().getCouponCount() > 0);
        // the count in the middle of its dot
        TextView badge = (TextView) mine.findViewById(R.id.coupon_point);
        assertEquals(badge.getWidth() / 2f, badge.getTotalPaddingLeft() + badge.getPaint().measureText(badge.getText().toString()) / 2, 2);
        assertEquals(badge.getHeight() / 2f, badge.getTotalPaddingTop() + badge.getLayout().getHeight() / 2f, 2);
        // no menu row shows the coupon count (flag "2" is the coupons' row; 好友 is another)
        assertFalse(screenText(main).contains(UserApi.getCurrentUserInfo().getCouponCount() + "张"));

        opens(mine, R.id.rl_stay_pay, OrderActivity.class);
        opens(mine, R.id.rl_coupon, CouponTabActivity.class);
        opens(mine, R.id.ll_red_packeg, WalletActivity.class);
        opens(mine, R.id.rl_crowdfunding, CartActivity.class);
        opens(mine, R.id.rl_sign_in, EarnIntegralActivity.class);
        opens(mine, R.id.iv_title, SettingActivity.class);
        opens(mine, R.id.ll_head, OtherUserActivity.class);
        opens(mine, R.id.tv_edit, UserInfoActivity.class);

        // A menu row runs its action link: 我的收藏 opens the favourites, 好友 the friends list.
        started(CollectActivity.class);
        menuRow(main, "我的收藏").performClick();
        CollectActivity favourites = start(CollectActivity.class, started(CollectActivity.class));
        assertNotNull("titled 我的收藏", seen(favourites.getWindow().getDecorView(), "我的收藏"));
        menuRow(main, "好友").performClick();
        assertNotNull(started(FriendsListActivity.class));
    }

    /** The menu row that shows this name. */
    private static View menuRow(Activity screen, String name) {
        for (TextView row : textViews(screen)) {
            if (name.contentEquals(row.getText())) {
                View item = row;
                while (!(item instanceof SettingItemView)) {
                    item = (View) item.getParent();
                }
                return item;
            }
        }
        throw new AssertionError("no menu row " + name);
    }
}
