/*
 * Shows the cart list and its bottom bar for a logged-in user, and keeps both in step with the
 * cart state held by CartHelper. Check toggles and price changes arrive as RxBus events, are
 * applied through CartHelper and then redrawn in the adapter and CartBottomView. Deletions post
 * price and count events, and CartFragment uses the count event for its title and for showing or
 * hiding the bottom bar. The subscriptions made in initContent are released in onDestroy, where
 * the cart data is synced and then cleared.
 */
package com.renlavan.xunbaozl.module.cartModule.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.bean.cart.ShoppingCartPostVO;
import com.renlavan.twbase.bean.cart.ShoppingCartUserShopVO;
import com.renlavan.twbase.fragment.BaseFragment;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.cartModule.event.CartCalculatePriceEvent;
import com.renlavan.xunbaozl.module.cartModule.event.CartCheckRefreshEvent;
import com.renlavan.xunbaozl.module.cartModule.event.CartCountChangeEvent;
import com.renlavan.xunbaozl.module.cartModule.helper.CartHelper;
import com.renlavan.xunbaozl.module.cartModule.recyclerview.CartRecyclerView;
import com.renlavan.xunbaozl.module.cartModule.ui.CartBottomView;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 购物车内容Fragment
 */
public class CartContentFragment extends BaseFragment implements CartRecyclerView.OnDeleteListener {

    private CartRecyclerView rv_cart;
    private Subscription checkRefreshSubscription,calculatePriceSubscription;
    private CartBottomView cartBottomView;
    private Handler handler;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_cart_content,container,false);
    }

    @Override
    public void initContent() {
        super.initContent();
        rv_cart = (CartRecyclerView) view.findViewById(R.id.rv_cart);
        cartBottomView = (CartBottomView) view.findViewById(R.id.cartBottom);
        checkRefreshSubscription = RxBus.get().register(CartCheckRefreshEvent.class).subscribe(new Action1<CartCheckRefreshEvent>() {
            @Override
            public void call(CartCheckRefreshEvent cartCheckRefreshEvent) {
                List<Object> datas = cartCheckRefreshEvent.getCartDatas();
                // The index is looked up in the list carried by the event, and a null item leaves
                // the list and bottom bar untouched. A post row only updates its parent's check
                // status, a shop row goes to checkOneShop by index, and any other row type skips
                // the redraw but still refreshes the bottom bar.
                Object obj = ListUtils.getSafeItem(datas,cartCheckRefreshEvent.getCheckIndex());
                if (obj != null) {
                    if (obj instanceof ShoppingCartPostVO) {
                        CartHelper.updateParentCheckStatus();
                        rv_cart.getAdapter().notifyDataSetChanged();
                    } else if(obj instanceof ShoppingCartUserShopVO) {
                        CartHelper.checkOneShop(cartCheckRefreshEvent.getCheckIndex());
                        rv_cart.getAdapter().notifyDataSetChanged();
                    }
                    boolean isCheckAll = CartHelper.checkIsAllSelected();
                    cartBottomView.setCheck(isCheckAll);
                    cartBottomView.setPrice(CartHelper.calculateTotalPrice());
                }
            }
        });

        // Recomputes the select-all state and the total price without redrawing the list; onDelete
        // and deleteClick post this event after rows are removed.
        calculatePriceSubscription = RxBus.get().register(CartCalculatePriceEvent.class).subscribe(new Action1<CartCalculatePriceEvent>() {
            @Override
            public void call(CartCalculatePriceEvent cartCalculatePriceEvent) {
                boolean isCheckAll = CartHelper.checkIsAllSelected();
                cartBottomView.setCheck(isCheckAll);
                cartBottomView.setPrice(CartHelper.calculateTotalPrice());
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        handler = new Handler();
        cartBottomView.setOnCheckChangeListener(rv_cart);
        rv_cart.setOnDeleteListener(this);
    }



    /**
     * Called back by CartRecyclerView, and the count event lets CartFragment update its title. An
     * index of -1, or a parent index of -1 from CartHelper, skips the delayed redraw, but the
     * select-all box is recomputed in every case.
     */
    @Override
    public void onDelete(int index) {
        RxBus.get().post(new CartCalculatePriceEvent());
        RxBus.get().post(new CartCountChangeEvent(CartHelper.getCartCount()));
        if (index != -1) {
            int parentIndex = CartHelper.updateParentCheckStatusByIndex(index);
            if (parentIndex != -1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rv_cart.getAdapter().notifyDataSetChanged();
                    }
                },500);
            }
        }
        boolean isCheckAll = CartHelper.checkIsAllSelected();
        cartBottomView.setCheck(isCheckAll);
    }

    /**
     * tv_delete lives in CartFragment's layout, and CartFragment sets this fragment as its click
     * listener, which is why the id is handled here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete :
                deleteClick();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both subscriptions are created only in initContent, so this assumes it ran; releasing
        // them stops bus events from reaching the destroyed views.
        if (!checkRefreshSubscription.isUnsubscribed()) {
            checkRefreshSubscription.unsubscribe();
        }
        if (!calculatePriceSubscription.isUnsubscribed()) {
            calculatePriceSubscription.unsubscribe();
        }
        // Quantities changed here are sent before the cart data is dropped.
        CartHelper.syncCartData();
        // Clearing comes after the sync, so the sync still has the data to send.
        CartHelper.setData(null);
    }


    /**
     * The selection check runs only after the user confirms. With nothing selected a toast is
     * shown and nothing is removed; otherwise the recycler deletes the selected rows and the same
     * price and count events as in onDelete are posted.
     */
    private void deleteClick() {
        DialogUtils.showConfirmDialog("确认删除?", getContext(), new DialogCallBack() {
            @Override
            public void okCallback() {
                boolean selectOne = CartHelper.hasSelectOne();
                if (!selectOne) {
                    ToastUtil.showToast("请选择要删除的商品");
                } else {
                    rv_cart.deleteSelectedShop();
                    RxBus.get().post(new CartCalculatePriceEvent());
                    RxBus.get().post(new CartCountChangeEvent(CartHelper.getCartCount()));
                }
            }

            @Override
            public void cancelCallback() {

            }
        });
    }


    /**
     * Reloads the list; CartFragment.refresh calls this when it reuses an existing instance.
     */
    @Override
    public void refresh() {
        super.refresh();
        rv_cart.onRefresh();
    }

    /**
     * Called by CartFragment on count events: shown for a non-zero count, hidden at zero.
     */
    public void showBottom() {
        cartBottomView.setVisibility(View.VISIBLE);
    }
    public void hideBottom() {
        cartBottomView.setVisibility(View.GONE);
    }
}
