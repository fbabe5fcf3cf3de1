/*
 * Hosts the cart's title bar and swaps its content area between CartContentFragment for a
 * logged-in user and a LoginFragment otherwise. refresh makes that choice; it runs once from
 * initData and again whenever the host asks. A CartCountChangeEvent subscription keeps the title
 * count, the delete button and the content's bottom bar in step with the cart. That subscription
 * lives from initData to onDestroyView.
 */
package com.renlavan.xunbaozl.module.cartModule.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.dynamicmodule.fragment.LoginFragment;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.fragment.BaseFragment;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.ui.MessageIconView;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.cartModule.event.CartCountChangeEvent;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 购物车Fragment
 */
public class CartFragment extends BaseFragment {

    private TextView tv_title ,tv_delete;
    private ImageView iv_back;
    private MessageIconView messageIconView;
    private CartContentFragment cartContentFragment;
    private Subscription subscription;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_cart,container,false);
    }

    @Override
    public void initContent() {
        super.initContent();
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        messageIconView= (MessageIconView) view.findViewById(R.id.messageIconView);
        // Delete stays hidden until a count event reports a non-zero count.
        tv_delete.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // With no arguments, or without the SHOW_BACK flag, the back arrow is hidden; CartActivity
        // sets the flag to true.
        boolean showBack = false;
        if (getArguments() != null) {
            showBack = getArguments().getBoolean("SHOW_BACK",false);
        }
        if (showBack){
            iv_back.setVisibility(View.VISIBLE);
        }else {
            iv_back.setVisibility(View.GONE);
        }
        iv_back.setOnClickListener(this);
        refresh();

        subscription = RxBus.get().register(CartCountChangeEvent.class).subscribe(new Action1<CartCountChangeEvent>() {
            @Override
            public void call(CartCountChangeEvent cartCountChangeEvent) {
                // For example, a count of 3 shows 购物车(3) with delete and the bottom bar visible,
                // while 0 hides both; before a content fragment exists, only the title changes.
                tv_title.setText("购物车("+cartCountChangeEvent.getCartCount()+")");
                if (cartContentFragment != null) {
                    if (cartCountChangeEvent.getCartCount() == 0) {
                        tv_delete.setVisibility(View.GONE);
                        if (cartContentFragment != null) {
                            cartContentFragment.hideBottom();
                        }
                    } else {
                        tv_delete.setVisibility(View.VISIBLE);
                        cartContentFragment.showBottom();
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
        }
    }

    private void messageClick() {
        IntentManager.toDynamicActivity(getActivity());
    }


    @Override
    public void refresh() {
        super.refresh();
        if (getActivity() != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            if (UserUtils.isUserLogin()) {
                // The content fragment is kept across refreshes. It is created once and later told
                // to reload, and each refresh places it again and sets it as the delete button's
                // listener.
                if (cartContentFragment == null) {
                    cartContentFragment = new CartContentFragment();
                } else {
                    cartContentFragment.refresh();
                }
                ft.replace(R.id.fl_cart_content, cartContentFragment);
                tv_delete.setOnClickListener(cartContentFragment);
            } else {
                // When logged out, each refresh places a new LoginFragment with a prompt text and
                // resets delete and the count; the content fragment field is kept for a later
                // login.
                LoginFragment loginFragment = new LoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("textInfo", "登录后,可以查看购物车商品");
                loginFragment.setArguments(bundle);
                ft.replace(R.id.fl_cart_content,loginFragment);
                tv_delete.setVisibility(View.GONE);
                tv_title.setText("购物车(0)");
            }
            // commitAllowingStateLoss does not throw if the activity has already saved its state,
            // but that transaction may then be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view because the handler writes to tv_title and tv_delete, which
        // belong to this view.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
