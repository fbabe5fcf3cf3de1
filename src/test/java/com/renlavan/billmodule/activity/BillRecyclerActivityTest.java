package com.renlavan.billmodule.activity;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.billmodule.R;
import com.renlavan.billmodule.recyclerview.BillRecyclerListView;
import com.renlavan.walletmodule.activity.WalletActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.renlavan.usermodule.AccountTestSupport.BUYER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.mine;
import static com.renlavan.usermodule.AccountTestSupport.next;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.tap;
import static com.renlavan.usermodule.AccountTestSupport.tapText;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bills (job 6): the list by type, a bill's detail, and the parts of a batch payment. */
@RunWith(RobolectricTestRunner.class)
public class BillRecyclerActivityTest {

    private static final String ADMIN_PHONE = "13800000003";

    @After
    public void tearDown() {
        closeScreens();
    }

    /** Taps the selector's tag with this text. */
    private static void choose(BillRecyclerActivity bills, String type) {
        ViewGroup tags = (ViewGroup) bills.findViewById(R.id.expandSelectorView);
        for (int i = 0; i < tags.getChildCount(); i++) {
            View tag = tags.getChildAt(i);
            if (tag instanceof TextView && type.contentEquals(((TextView) tag).getText())) {
                tap(tag);
                return;
            }
        }
        throw new AssertionError("no tag " + type);
    }

    /** The bill list of 我的 → 钱包 → 账单, once it shows the bill with this text. */
    private static BillRecyclerActivity bills(String phone, String text) {
        tapText(mine(phone).getWindow().getDecorView(), "钱包");
        shadowOf(next(WalletActivity.class)).clickMenuItem(R.id.action_bill);
        BillRecyclerActivity bills = next(BillRecyclerActivity.class);
        waitFor(() -> screenText(bills).contains(text));
        return bills;
    }

    @Test
    public void listsBillsByTypeAndOpensADetail() {
        BillRecyclerActivity bills = bills(BUYER_PHONE, "+500.00");
        // each row shows the bill's name and date beside its amount
        View row = ((BillRecyclerListView) bills.findViewById(R.id.billRecyclerView)).getRecyclerView()
                .findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.findViewById(R.id.tv_name).getWidth() > 0 && row.findViewById(R.id.tv_createtime).getWidth() > 0);
        // the newest bill lies below the folded type selector, not under it
        Rect selector = new Rect();
        Rect newest = new Rect();
        bills.findViewById(R.id.expandSelectorLayout).getGlobalVisibleRect(selector);
        row.getGlobalVisibleRect(newest);
        assertTrue(newest.top >= selector.bottom);

        choose(bills, "退款");
        waitFor(() -> !screenText(bills).contains("+500.00"));
        choose(bills, "充值");
        waitFor(() -> screenText(bills).contains("+500.00"));

        RecyclerView list = ((BillRecyclerListView) bills.findViewById(R.id.billRecyclerView)).getRecyclerView();
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        BillDetailActivity detail = next(BillDetailActivity.class);
        waitFor(() -> screenText(detail).contains("交易编号：D0001"));
        assertTrue(screenText(detail).contains("充值方式：余额"));
    }

    /**
     * Drawn with native graphics: the type selector's pictures hold their colours; on a 360dp
     * phone the first row of tags reaches 店铺保证金, at the fold arrow's side.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp")
    public void showsThePartsOfABatchPaymentToAnAdmin() {
        BillRecyclerActivity bills = bills(ADMIN_PHONE, "消费");
        // the selected type 全部 reads clearly on its tag
        TextView all = (TextView) ((ViewGroup) bills.findViewById(R.id.expandSelectorView)).getChildAt(0);
        assertTrue(ColorUtils.calculateContrast(all.getCurrentTextColor(), ((BitmapDrawable) all.getBackground()).getBitmap().getPixel(0, 0)) >= 3);
        // the fold arrow lies beside the tags it folds, over none of them
        Rect arrow = new Rect();
        Rect tag = new Rect();
        bills.findViewById(R.id.iv_toggle).getGlobalVisibleRect(arrow);
        ViewGroup tags = (ViewGroup) all.getParent();
        for (int i = 0; i < tags.getChildCount(); i++) {
            assertFalse(arrow.toString(), tags.getChildAt(i).getGlobalVisibleRect(tag) && Rect.intersects(arrow, tag));
        }
        tapText(bills.getWindow().getDecorView(), "消费");
        BillDetailActivity detail = next(BillDetailActivity.class);
        View viewDetail = detail.findViewById(R.id.tv_view_detail);
        waitFor(viewDetail::isShown);
        assertTrue(screenText(detail).contains("用户昵称：玉石轩"));
        tap(viewDetail);
        BatchBillActivity batch = next(BatchBillActivity.class);
        waitFor(() -> screenText(batch).contains("支付宝"));
        assertTrue(screenText(batch).contains("钱包"));
    }
}
