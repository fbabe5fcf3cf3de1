/*
 * Shows a swipe-to-refresh cart that fetches the cart from the server, flattens it into rows, and
 * lets the user select, select all and delete posts. Each successful refresh stores the response
 * in cartListVO and builds a new CartAdapter. The adapter lays out each shop header with its
 * posts, then an optional invalid section whose header row carries null data, and passes its own
 * viewBindData list to CartHelper.setData. Because CartHelper holds that same list, its selection,
 * price and count methods see each row the adapter adds or removes, and the null invalid header
 * stops CartHelper's null-terminated walks before the invalid posts. Price, count and check
 * changes are announced through RxBus events. Deletions go to the server through CartHelper and
 * are applied locally at once, without waiting for the response.
 */
package com.renlavan.xunbaozl.module.cartModule.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.renlavan.common.recyclerview.animator.FadeInUpAnimator;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.bean.cart.CartListVO;
import com.renlavan.twbase.bean.cart.ShoppingCartPostVO;
import com.renlavan.twbase.bean.cart.ShoppingCartUserShopVO;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.recyclerview.RecyclerViewLayout;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.EmptyView;
import com.renlavan.twbase.ui.SlideContainerView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.cartModule.event.CartCalculatePriceEvent;
import com.renlavan.xunbaozl.module.cartModule.event.CartCheckRefreshEvent;
import com.renlavan.xunbaozl.module.cartModule.event.CartCountChangeEvent;
import com.renlavan.xunbaozl.module.cartModule.helper.CartHelper;
import com.renlavan.xunbaozl.module.cartModule.ui.CartBottomView;
import com.renlavan.xunbaozl.module.cartModule.ui.CartHeadItemView;
import com.renlavan.xunbaozl.module.cartModule.ui.CartInvalidItemView;
import com.renlavan.xunbaozl.module.cartModule.ui.CartItemView;
import com.renlavan.xunbaozl.module.cartModule.ui.CartShopItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CartRecyclerView extends RecyclerViewLayout implements SwipeRefreshLayout.OnRefreshListener, CartBottomView.OnCheckChangeListener {

    /**
     * Adapter of the latest successful load; onNext replaces it.
     */
    private CartAdapter mAdapter;
    /**
     * Told after a single-post swipe delete: -1 when the shop header was removed too, otherwise
     * the removed row's former position.
     */
    private OnDeleteListener onDeleteListener;
    /**
     * Last loaded cart. CartAdapter's row building reads this field, and deleteSelectedShop builds
     * its request from it.
     */
    private CartListVO cartListVO;

    public CartRecyclerView(Context context) {
        super(context);
        init();
    }

    @Override
    public void onCheckChange(boolean isChecked) {
        // Select all from the bottom bar: flags every row before the invalid section, asks
        // listeners to recompute the price, then redraws all rows. getAdapter() is used, so an
        // adapter must already be loaded.
        CartAdapter mAdapter = (CartAdapter) getAdapter();
        CartHelper.checkAll(isChecked);
        RxBus.get().post(new CartCalculatePriceEvent());
        mAdapter.notifyDataSetChanged();
    }

    public CartRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Vertical list with the default empty layout, swipe refresh handled by this view, a fade-in
     * animator, and the refresh spinner shown from the start.
     */
    private void init(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);
        setEmptyView(R.layout.empty_default);
        enableSwipeRefresh(true);
        setOnRefreshListener(this);
        setItemAnimator(new FadeInUpAnimator());
        setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        // Fetches on the IO scheduler and delivers on the main thread; the spinner is hidden on
        // both completion and error.
        RetrofitHelper.getApi().getUserShoppingCartAllPost().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CartListVO>() {
            @Override
            public void onCompleted() {
                setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                setRefreshing(false);

            }

            @Override
            public void onNext(CartListVO cartListVO) {
                // Must be set before the adapter is built, because CartAdapter.calculateTotalCount
                // reads this outer field rather than its constructor argument.
                CartRecyclerView.this.cartListVO = cartListVO;
                mAdapter = new CartAdapter(cartListVO);
                setAdapter(mAdapter);
                // Posted after the new adapter has passed its list to CartHelper, so price and
                // count come from the fresh rows.
                RxBus.get().post(new CartCalculatePriceEvent());
                RxBus.get().post(new CartCountChangeEvent(CartHelper.getCartCount()));
            }
        });
    }

    /**
     * The delete request is built from cartListVO, whose post objects are the same ones bound to
     * the rows, so their selected flags match. The matching rows are then removed locally by
     * position.
     */
    public void deleteSelectedShop() {
        if(cartListVO!=null){
            List<ShoppingCartUserShopVO> shopList = cartListVO.getShopList();
            if(shopList!=null && shopList.size()!=0){
                List<Map<String, String>> listParam = new ArrayList<>();
                for (ShoppingCartUserShopVO userShopVO:shopList){
                    List<ShoppingCartPostVO> postVOList = userShopVO.getPostVOs();
                    if(postVOList!=null && postVOList.size()!=0){
                        for(ShoppingCartPostVO postVO:postVOList) {
                            if (postVO.isSelected()) {
                                Map<String, String> param = new HashMap<>();
                                param.put("id", postVO.getId());
                                param.put("editType", "1");
                                listParam.add(param);
                            }
                        }
                    }
                }
                CartHelper.editShoppingCart(new Gson().toJson(listParam));
                // These positions cover selected headers as well as posts, so a fully selected
                // shop also loses its header row, though only posts go into the request.
                List<Integer> indexList = CartHelper.getSelectedIndex();
                //逆序删除
                for(int s=indexList.size()-1; s>=0; s--){
                    // Going from the highest position down keeps lower positions valid. With [1,
                    // 2, 5], removing 5 first leaves 1 and 2 pointing at the same rows, and each
                    // removal is applied to both parallel lists to keep them aligned.
                    if(mAdapter!=null){
                        mAdapter.notifyItemRemoved(indexList.get(s));
                        mAdapter.viewBindData.remove((int)indexList.get(s));
                        mAdapter.viewTypeMap.remove((int)indexList.get(s));
                    }
                }
                // Re-derives totalCount from the shortened list so getItemCount matches it.
                mAdapter.resetTotalCount();
            }
        }
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void onDelete(int isHeadDel);
    }

    /**
     * Builds rows from the loaded cart, binds each row by type to a header, a swipeable post or an
     * invalid-post view, and turns check changes from row views into events.
     */
    class CartAdapter extends RecyclerView.Adapter<ViewHolder> implements CartItemView.OnCheckedChangeListener {

        /**
         * Type of the single placeholder row shown when there are no real rows.
         */
        private static final int EMPTY = -1;

        private static final int HEAD = 1;

        private static final int SHOP = 2;

        private static final int INVALID_HEAD = 3;

        private static final int INVALID_SHOP = 4;

        /**
         * Number of real rows; every removal path adjusts it to stay equal to the list lengths.
         */
        private int totalCount = 0;

        /**
         * Row type per position, kept index-aligned with viewBindData.
         */
        private List<Integer> viewTypeMap = new ArrayList<>();

        /**
         * Object per position (header, post, or null for the invalid header); this list is the one
         * CartHelper works on.
         */
        private List<Object> viewBindData = new ArrayList<>();

        /**
         * Example: shops with 2 and 1 posts fill rows 0 to 4 (header, post, post, header, post).
         * Three invalid posts then put the invalid header at 5 and its posts at 6 to 8, so
         * totalCount is 9.
         */
        public CartAdapter(CartListVO cartListVO) {
            calculateTotalCount();
            if(cartListVO.getInvalidPostList()!=null&&cartListVO.getInvalidPostList().size()>0){
                int startCount = totalCount;
                viewTypeMap.add(startCount, INVALID_HEAD);
                viewBindData.add(startCount,null);
                totalCount += cartListVO.getInvalidPostList().size()+1;
                for(int i=0; i<cartListVO.getInvalidPostList().size(); i++){
                    viewTypeMap.add(i+1+startCount, INVALID_SHOP);
                    viewBindData.add(i+1+startCount, cartListVO.getInvalidPostList().get(i));
                }
            }
            // Passes the list itself, so later removals by this adapter are seen by CartHelper.
            CartHelper.setData(viewBindData);
        }

        /**
         * Appends each shop's header and then its posts. startCount always equals the current list
         * size, so each indexed add is an append. Shops come from the outer cartListVO field.
         */
        private void calculateTotalCount(){
            totalCount = 0;
            if(cartListVO==null){
                totalCount = 0;
            }
            if(cartListVO.getShopList()!=null){
                for(ShoppingCartUserShopVO userShop : cartListVO.getShopList()){
                    List<ShoppingCartPostVO> posts = userShop.getPostVOs();
                    int startCount = totalCount;
                    totalCount = totalCount + 1 + posts.size();
                    viewTypeMap.add(startCount, HEAD);  // 添加头
                    viewBindData.add(startCount, userShop);
                    for(int i=0; i<posts.size(); i++){
                        viewTypeMap.add(i+1+startCount, SHOP); // 添加按条
                        viewBindData.add(i+1+startCount, posts.get(i));
                    }
                }
            }
        }

        public void resetTotalCount(){
            // Used after bulk removals that change the lists without adjusting totalCount.
            totalCount = ListUtils.getSize(viewBindData);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            ViewHolder viewHolder = null;
            switch (viewType){
                case EMPTY:{
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_default, parent, false);
                    viewHolder = new ViewHolder(view);
                    break;
                }
                case HEAD:{
                    viewHolder = new ViewHolder(new CartHeadItemView(parent.getContext()));
                    break;
                }
                case SHOP:{
                    viewHolder = new ViewHolder(new SlideContainerView(parent.getContext(),new CartShopItemView(parent.getContext())));
                    break;
                }
                case INVALID_HEAD:{
                    viewHolder = new ViewHolder(new CartHeadItemView(parent.getContext()));
                    break;
                }
                case INVALID_SHOP:{
                    viewHolder = new ViewHolder(new SlideContainerView(parent.getContext(), new CartInvalidItemView(parent.getContext())));
                    break;
                }
            }
            // Full-width, content-height layout params for every row.
            RecyclerView.LayoutParams rl_param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
            viewHolder.itemView.setLayoutParams(rl_param);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // The root of the empty layout must be an EmptyView for this cast.
            if(getItemViewType(position)==EMPTY){
                ((EmptyView)holder.itemView).setAlert("购物车还没有添加宝贝哦~");
            }else{
                // Bound object for this row; null for the invalid header.
                final Object obj = viewBindData.get(position);
                // Header rows only get the check listener here. They take their data in the else
                // branch below, which casts them to CartItemView.
                if(holder.itemView instanceof CartHeadItemView){
                    ((CartHeadItemView) holder.itemView).setOnCheckedChangeListener(this);
                }
                // The inner view gets the object and a flag that is true only for row 0. The swipe
                // offset is reset because the holder may be reused from a scrolled row.
                if(holder.itemView instanceof SlideContainerView){
                    ((CartItemView)((SlideContainerView) holder.itemView).getContentView()).initData(obj,position == 0 ? true : false);
                    ((CartItemView)((SlideContainerView) holder.itemView).getContentView()).setOnCheckedChangeListener(this);
                    final SlideContainerView containerView = (SlideContainerView) holder.itemView;
                    containerView.resetScroll();
                    containerView.setOnDeleteClickListener(new SlideContainerView.OnDeleteClickListener() {
                        @Override
                        public void onDeleteClick() {
                            // The position is looked up at click time rather than taken from the
                            // bind, because earlier removals may have moved this row.
                            int index = viewBindData.indexOf(obj);
                            // The server request is sent first, and the rows are removed without
                            // waiting for its result.
                            CartHelper.requestDeleteShop((ShoppingCartPostVO) obj);
                            Object preObj = ListUtils.getSafeItem(viewBindData,index-1);
                            Object nextObj = ListUtils.getSafeItem(viewBindData,index+1);
                            // 店铺下只剩这一件宝贝时，连同店铺头一起删除
                            if((preObj == null && nextObj == null)||
                                    (preObj != null && (nextObj == null || nextObj instanceof ShoppingCartUserShopVO) && preObj instanceof ShoppingCartUserShopVO)){
                                // Example: in [H1, P, H2, P2], deleting P at 1 finds H1 before it
                                // and H2 after it, so rows 0 and 1 go. The second remove at
                                // index-1 takes the post, which has shifted into the header's
                                // place.
                                notifyItemRemoved(index-1);
                                notifyItemRemoved(index);
                                viewBindData.remove(index-1);
                                viewBindData.remove(index-1);
                                viewTypeMap.remove(index-1);
                                viewTypeMap.remove(index-1);
                                CartAdapter.this.totalCount -= 2;
                                // 通知 购物车删除店铺
                                if(onDeleteListener!=null){
                                    onDeleteListener.onDelete(-1);
                                }
                            }else {
                                // Otherwise only this row goes, and the listener receives its
                                // former position.
                                notifyItemRemoved(index);
                                viewBindData.remove(index);
                                viewTypeMap.remove(index);
                                CartAdapter.this.totalCount = CartAdapter.this.totalCount - 1;
                                if(onDeleteListener!=null){
                                    onDeleteListener.onDelete(index);
                                }
                            }


                        }
                    });
                }else{
                    ((CartItemView)holder.itemView).initData(obj,position == 0 ? true : false);
                }
            }
        }

        @Override
        public int getItemCount() {
            // With no real rows, one placeholder row is reported so the empty view appears.
            return totalCount==0 ? 1 : totalCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Uses the same zero check as getItemCount, so the lone placeholder row gets type
            // EMPTY.
            return totalCount==0 ? EMPTY : viewTypeMap.get(position);   // 未添加
        }

        @Override
        public void onCheckedChange(Object obj) {
            // Finds the row of the changed object and posts its position with the shared list; an
            // object not in the list gives -1.
            int checkIndex = viewBindData.indexOf(obj);
            RxBus.get().post(new CartCheckRefreshEvent(checkIndex,viewBindData));
        }
    }

}
