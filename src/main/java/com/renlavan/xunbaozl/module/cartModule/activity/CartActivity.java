/*
 * Opens the cart as a standalone screen by hosting one CartFragment in fl_content with its back
 * arrow enabled, and passes refresh requests on to that fragment.
 */
package com.renlavan.xunbaozl.module.cartModule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.renlavan.twbase.activity.NetActivity;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.cartModule.fragment.CartFragment;

public class CartActivity extends NetActivity{

    private CartFragment cartFragment;

    /**
     * Starts this screen with a plain intent; the back-arrow flag is set on the fragment in
     * onCreate, not sent as an intent extra.
     */
    public static void toThisActivity(Context context) {
        Intent intent = new Intent(context,CartActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // After recreation the fragment manager restores the fragment, so reusing it here avoids
        // stacking a second copy, and the early return skips building new arguments.
        cartFragment = (CartFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        if (cartFragment != null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_BACK",true);
        cartFragment = new CartFragment();
        cartFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_content, cartFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void refresh() {
        if (cartFragment != null) {
            cartFragment.refresh();
        }
    }
}
