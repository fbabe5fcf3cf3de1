/*
 * Opens the order list as buyer (identity 0) and as seller (identity 1), starting on tab 0, then
 * checks each state tab against tab 0. For each tab it gathers the state label of every order row
 * in the tab's page. It then asserts that tab n shows exactly as many rows as tab 0 has with the
 * n-th given state, and that all of them bear that state. The tall screen lets every row be laid
 * out, so none is missed.
 */
package com.renlavan.ordermodule.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.ordermodule.R;
import com.renlavan.xunbaozl.module.homeModule.ui.OrderView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.renlavan.usermodule.AccountTestSupport.BUYER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.SELLER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** Orders (job 8): the buyer's and the seller's lists, one tab per order state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // tall enough that the list lays out every order row
public class OrderActivityTest {

    @After
    public void tearDown() {
        closeScreens();
    }

    private static OrderActivity open(int identity) {
        return start(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)
                .putExtra("identity", identity).putExtra("index", 0));
    }

    /** The state label of each order row the tab shows, once the tab has answered. */
    private static List<String> states(OrderActivity orders, int tab) {
        orders.mViewPager.setCurrentItem(tab);
        settle();
        // The page's view is read through the adapter after switching and settling, so the tab has
        // had time to lay out its rows.
        View page = orders.mTabsAdapter.getItem(tab).getView();
        List<String> states = new ArrayList<>();
        collect(page, states);
        return states;
    }

    /**
     * Walks the view tree depth first. An OrderView's label is taken and its children are not
     * searched, so each order counts once.
     */
    private static void collect(View view, List<String> states) {
        if (view instanceof OrderView) {
            states.add(((TextView) view.findViewById(R.id.tv_state)).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), states);
            }
        }
    }

    /** Each state tab shows just the orders of the 全部 tab that bear its state. */
    private static void splitByState(OrderActivity orders, String... states) {
        // Tab 0 must show at least three rows before the counts are taken from it.
        waitFor(() -> states(orders, 0).size() >= 3);
        List<String> all = states(orders, 0);
        for (int tab = 1; tab <= states.length; tab++) {
            String state = states[tab - 1];
            // For example, if tab 0 lists 待付款, 待发货 and 待付款, then tab 1 must end with two rows,
            // both labelled 待付款.
            int count = Collections.frequency(all, state);
            // Copied to an effectively final local so the lambda can capture it, since tab changes
            // each pass.
            int page = tab;
            // Waiting for the row count first keeps a tab that is still loading from failing the
            // frequency check.
            waitFor(() -> states(orders, page).size() == count);
            assertEquals(state, count, Collections.frequency(states(orders, page), state));
        }
    }

    @Test
    public void buyerAndSellerListsShowEachStateInItsTab() {
        signIn(BUYER_PHONE);
        splitByState(open(0), "待付款", "待发货", "待收货", "交易成功");
        // Screens are closed between accounts, so the seller's list opens fresh rather than
        // reusing the buyer's.
        closeScreens();

        signIn(SELLER_PHONE);
        splitByState(open(1), "待付款", "待发货", "已发货", "交易成功");
    }
}
