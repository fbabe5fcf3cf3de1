package com.renlavan.billmodule.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.billmodule.R;
import com.renlavan.billmodule.recyclerview.BillRecyclerListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.renlavan.usermodule.AccountTestSupport.BUYER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.screenText;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.started;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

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
                tag.performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + type);
    }

    @Test
    public void listsBillsByTypeAndOpensADetail() {
        signIn(BUYER_PHONE);
        BillRecyclerActivity bills = start(BillRecyclerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillRecyclerActivity.class));
        waitFor(() -> screenText(bills).contains("+500.00"));

        choose(bills, "退款");
        waitFor(() -> !screenText(bills).contains("+500.00"));
        choose(bills, "充值");
        waitFor(() -> screenText(bills).contains("+500.00"));

        RecyclerView list = ((BillRecyclerListView) bills.findViewById(R.id.billRecyclerView)).getRecyclerView();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        BillDetailActivity detail = start(BillDetailActivity.class, started(BillDetailActivity.class));
        waitFor(() -> screenText(detail).contains("交易编号：D0001"));
        assertTrue(screenText(detail).contains("充值方式：余额"));
    }

    @Test
    public void showsThePartsOfABatchPaymentToAnAdmin() {
        signIn(ADMIN_PHONE);
        BillDetailActivity detail = start(BillDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillDetailActivity.class).putExtra("BILLID", "b2"));
        View viewDetail = detail.findViewById(R.id.tv_view_detail);
        waitFor(viewDetail::isShown);
        viewDetail.performClick();
        BatchBillActivity batch = start(BatchBillActivity.class, started(BatchBillActivity.class));
        waitFor(() -> screenText(batch).contains("支付宝"));
        assertTrue(screenText(batch).contains("钱包"));
    }
}
