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
import java.util.List;

import static com.renlavan.usermodule.AccountTestSupport.BUYER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.SELLER_PHONE;
import static com.renlavan.usermodule.AccountTestSupport.closeScreens;
import static com.renlavan.usermodule.AccountTestSupport.settle;
import static com.renlavan.usermodule.AccountTestSupport.signIn;
import static com.renlavan.usermodule.AccountTestSupport.start;
import static com.renlavan.usermodule.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Orders (job 8): the buyer's and the seller's lists, one tab per order state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough that the list lays out every order row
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
        View page = orders.mTabsAdapter.getItem(tab).getView();
        List<String> states = new ArrayList<>();
        collect(page, states);
        return states;
    }

    private static void collect(View view, List<String> states) {
        if (view instanceof OrderView) {
            states.add(((TextView) view.findViewById(R.id.tv_state)).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), states);
            }
        }
    }

    private static void onlyIn(List<String> states, String state) {
        for (String s : states) {
            assertEquals(state, s);
        }
    }

    @Test
    public void buyerAndSellerListsShowEachStateInItsTab() {
        signIn(BUYER_PHONE);
        OrderActivity buyer = open(0);
        waitFor(() -> states(buyer, 0).size() >= 3);
        onlyIn(states(buyer, 1), "待付款");
        onlyIn(states(buyer, 2), "待发货");
        onlyIn(states(buyer, 3), "待收货");
        onlyIn(states(buyer, 4), "交易成功");
        closeScreens();

        signIn(SELLER_PHONE);
        OrderActivity seller = open(1);
        waitFor(() -> states(seller, 0).size() >= 3);
        onlyIn(states(seller, 2), "待发货");
        onlyIn(states(seller, 3), "已发货");
    }
}
