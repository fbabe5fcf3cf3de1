/*
 * Keeps one static reference to a flat cart list, in which each shop header
 * (ShoppingCartUserShopVO) is followed by its posts (ShoppingCartPostVO), and derives selection
 * state, totals, request JSON and counts by walking that list. setData stores the caller's list
 * itself. Structural changes the caller makes are therefore seen by the next call here, and
 * selection flags set here are seen by the caller. Many walks stop at the first null row, so a
 * null row works as an end marker for the section they cover, while checkIsAllSelected, isFull,
 * hasSimilarGood, getCartCount and getPostCount look past nulls. Edits go to the server through
 * editShoppingCart, which runs on the IO scheduler and reports back on the Android main thread.
 */
package com.renlavan.xunbaozl.module.cartModule.helper;

import com.google.gson.Gson;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.cart.ShoppingCartPostVO;
import com.renlavan.twbase.bean.cart.ShoppingCartUserShopVO;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CartHelper {

    /**
     * Shared list of mixed rows, null until setData runs. checkAll, calculateTotalPrice and
     * getSelectedIndex iterate it without a null check, so setData must be called first.
     */
    private static List<Object> cartDatas;

    /**
     * Stores the given list without copying, so later adds and removals by the caller show up in
     * every method here.
     */
    public static void setData(List<Object> objs){
        cartDatas = objs;
    }


    /**
     * 更新购物车父分类的check状态
     */
    public static void updateParentCheckStatus(){
        if(cartDatas!=null){
            ShoppingCartUserShopVO parentData = null;
            boolean parentShouldCheck = true;
            // Each header closes the previous header's group: the flag gathered for that group is
            // written back before the new header starts afresh with true. Example: [H1, P
            // selected, P unselected, H2, P selected] leaves H1 unselected and H2 selected, and a
            // header with no posts becomes selected.
            for(Object obj : cartDatas){
                if(obj==null){
                    // A null row ends the walk, so rows after it keep their flags.
                    break;
                }
                if(obj instanceof ShoppingCartUserShopVO){
                    if(parentData!=null){
                        parentData.setSelected(parentShouldCheck);
                    }
                    parentData = (ShoppingCartUserShopVO)obj;
                    parentShouldCheck = true;
                }else if(obj instanceof ShoppingCartPostVO){
                    ShoppingCartPostVO postVO = (ShoppingCartPostVO) obj;
                    if(!postVO.isSelected()){
                        parentShouldCheck = false;
                    }
                }
            }
            // The last group has no following header to close it, so its flag is written here.
            if(parentData!=null) {
                parentData.setSelected(parentShouldCheck);
            }
        }
    }

    /**
     * 判断是不是全选状态
     * @return
     */
    public static boolean checkIsAllSelected(){
        // An empty or missing list counts as not all selected.
        if(cartDatas==null || cartDatas.size()==0){
            return false;
        }
        // If the first row is null the result stays false.
        Object oneShop = ListUtils.getSafeItem(cartDatas,0);
        boolean allSelect = false;
        if(oneShop!=null){
            allSelect = true;
            // Only header flags are read, so the result reflects the posts only once the header
            // flags have been brought in line with them, e.g. by updateParentCheckStatus.
            for(Object obj:cartDatas){
                if(obj instanceof ShoppingCartUserShopVO){
                    ShoppingCartUserShopVO userShopVO = (ShoppingCartUserShopVO) obj;
                    if(!userShopVO.isSelected()){
                        allSelect = false;
                    }
                }
            }
        }
        return allSelect;
    }

    /**
     * 整个购物车设置成全选/全不选
     * @param isChecked
     */
    public static void checkAll(boolean isChecked){
        // Gives every header and post before the first null row the same flag.
        for(Object obj:cartDatas){
            if(obj==null){
                break;
            }
            if(obj instanceof ShoppingCartUserShopVO){
                ShoppingCartUserShopVO userShopVO = (ShoppingCartUserShopVO) obj;
                userShopVO.setSelected(isChecked);
            }else if(obj instanceof ShoppingCartPostVO){
                ShoppingCartPostVO postVO = (ShoppingCartPostVO) obj;
                postVO.setSelected(isChecked);
            }
        }
    }

    /**
     * 设置某一家店铺的所有宝贝的选择状态
     * @param checkIndex
     */
    public static void checkOneShop(int checkIndex){
        // checkIndex must point to a header; any other row, or a position that yields null, leaves
        // the list unchanged.
        Object data = ListUtils.getSafeItem(cartDatas,checkIndex);
        if(data!=null && data instanceof ShoppingCartUserShopVO){
            ShoppingCartUserShopVO userShopVO=  (ShoppingCartUserShopVO) data;
            boolean isChecked = userShopVO.isSelected();
            // Copies the header's current flag to the posts directly after it and stops at the
            // first row that is not a post, i.e. the next header or a null marker.
            for(int i=checkIndex+1; i<cartDatas.size(); i++){
                Object obj = ListUtils.getSafeItem(cartDatas,i);
                if(obj==null || !(obj instanceof ShoppingCartPostVO)){
                    break;
                }
                ShoppingCartPostVO postVO = (ShoppingCartPostVO) obj;
                postVO.setSelected(isChecked);
            }
        }
    }

    /**
     * Takes the first non-null of VIP price, discount price, then list price. Example: VIP null,
     * discount 8.5 and price 10 give 8.5.
     */
    public static double getPostPrice(ShoppingCartPostVO postVO){
        return postVO.getVipPrice() ==null? (postVO.getDiscountPrice()==null?postVO.getPrice().doubleValue():postVO.getDiscountPrice().doubleValue()) : postVO.getVipPrice().doubleValue();
    }

    /**
     * Sums unit price times quantity over selected posts before the first null row. Example:
     * selected posts at 8.5 x 2 and 10 x 1 give 27.0, and unselected posts add nothing.
     */
    public static double calculateTotalPrice() {
        double totalPrice = 0;
        for(Object obj:cartDatas){
            if(obj==null){
                break;
            }
            if(obj instanceof ShoppingCartPostVO){
                ShoppingCartPostVO postVO = (ShoppingCartPostVO) obj;
                if(postVO.isSelected()){
                    totalPrice += getPostPrice(postVO)*postVO.getPostCountInShoppingCart();
                }
            }
        }
        return totalPrice;
    }

    /**
     * Builds a JSON array with one object per selected post, holding its quantity, id and postId.
     * No selection gives "[]", and a missing list gives null.
     */
    public static String getConfirmJson(){
        List<Map<String, Object>> paramList = new ArrayList<>();
        if(cartDatas!=null){
            for(Object obj:cartDatas){
                if(obj==null){
                    break;
                }
                if(obj instanceof ShoppingCartPostVO){
                    ShoppingCartPostVO postVO = (ShoppingCartPostVO) obj;
                    if(postVO.isSelected()){
                        Map<String, Object> param = new HashMap<>();
                        param.put("postCountInShoppingCart",postVO.getPostCountInShoppingCart());
                        param.put("id",postVO.getId());
                        param.put("postId",postVO.getPostId());
                        paramList.add(param);
                    }
                }
            }
            return new Gson().toJson(paramList);
        }
        return null;
    }

    /**
     * Limit on post rows; isFull reports true once the count reaches it.
     */
    private static final int SIZE_MAX = 30;

    /**
     * Counts post rows across the whole list, including any after a null row, so 30 or more posts
     * give true.
     */
    public static boolean isFull(){
        boolean isFull = false;
        if(cartDatas!=null){
            int count = 0;
            for(Object obj:cartDatas){
                if(obj instanceof ShoppingCartPostVO){
                    count++;
                }
            }
            if(count >= SIZE_MAX){
                isFull = true;
            }
        }
        return isFull;
    }

    /**
     * True when any post row in the whole list has the given postId, as compared by
     * StringUtils.equals.
     */
    public static boolean hasSimilarGood(String postId){
        boolean isExist = false;
        if(cartDatas!=null){
            for(Object obj:cartDatas){
                if(obj instanceof ShoppingCartPostVO){
                    ShoppingCartPostVO postVO = (ShoppingCartPostVO) obj;
                    if(StringUtils.equals(postId,postVO.getPostId())){
                        isExist = true;
                    }
                }
            }
        }
        return isExist;
    }

    /**
     * True as soon as one selected post or header is found before the first null row. An empty or
     * missing list gives false.
     */
    public static boolean hasSelectOne(){
        if(cartDatas==null || cartDatas.size()==0){
            return false;
        }
        boolean selected = false;
        for(Object obj:cartDatas){
            if(obj==null){
                break;
            }
            if(obj instanceof ShoppingCartPostVO){
                ShoppingCartPostVO postVO = (ShoppingCartPostVO) obj;
                if(postVO.isSelected()){
                    selected = true;
                    break;
                }
            }else if(obj instanceof ShoppingCartUserShopVO){
                ShoppingCartUserShopVO userShopVO = (ShoppingCartUserShopVO) obj;
                if(userShopVO.isSelected()){
                    selected = true;
                    break;
                }
            }
        }
        return selected;
    }

    /**
     * Returns positions of selected posts and headers in ascending order. indexOf supplies each
     * one, so a position is that object's first occurrence. Callers that remove rows by these
     * positions must go from the end so that earlier positions do not shift.
     */
    public static List<Integer> getSelectedIndex() {
        List<Integer> deleteList = new ArrayList<>();
        for(Object obj:cartDatas){
            if(obj==null){
                break;
            }
            if(obj instanceof ShoppingCartPostVO){
                ShoppingCartPostVO postVO = (ShoppingCartPostVO) obj;
                if(postVO.isSelected()){
                    deleteList.add(cartDatas.indexOf(postVO));
                }
            }else if(obj instanceof ShoppingCartUserShopVO){
                ShoppingCartUserShopVO userShopVO = (ShoppingCartUserShopVO)obj;
                if(userShopVO.isSelected()){
                    deleteList.add(cartDatas.indexOf(userShopVO));
                }
            }
        }
        return deleteList;
    }

    /**
     * Collects posts whose edited flag is set into a JSON array of id, editType "2" and the
     * quantity as a string. There is null when the list is missing, and "[]" when nothing was
     * edited.
     */
    public static String getSyncCartData(){
        if(cartDatas!=null){
            List<Map<String, String>> listParam = new ArrayList<>();
            for(Object obj:cartDatas){
                if(obj==null){
                    break;
                }
                if(obj instanceof ShoppingCartPostVO){
                    ShoppingCartPostVO postVO = (ShoppingCartPostVO) obj;
                    if(postVO.isEdited()){
                        Map<String, String> param = new HashMap<>();
                        param.put("id",postVO.getId());
                        param.put("editType","2");
                        param.put("postCountInShoppingCart",postVO.getPostCountInShoppingCart()+"");
                        listParam.add(param);
                    }
                }
            }
            return new Gson().toJson(listParam);
        }
        return null;
    }

    /**
     * Sends the edited posts, and clears their edited flags only when the call completes. After an
     * error the flags stay set, so the same posts are sent on the next sync. A result of "[]" is
     * not empty and is still sent.
     */
    public static void syncCartData() {
        String syncData = getSyncCartData();
        if(!StringUtils.isEmpty(syncData)){
            editShoppingCart(syncData, true);
        }
    }

    /**
     * Public form that leaves the edited flags untouched.
     */
    public static void editShoppingCart(String jsonValue){
        editShoppingCart(jsonValue, false);
    }

    /**
     * Subscribes on the IO scheduler and observes on the main thread, so onCompleted, and with it
     * resetEditStatus, runs on the UI thread where the adapter changes the same list.
     */
    private static void editShoppingCart(String jsonValue, final boolean resetEdited){
        RetrofitHelper.getApi().editShoppingCart(jsonValue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
                if(resetEdited){
                    resetEditStatus();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    /**
     * Clears the edited flag of each post before the first null row.
     */
    public static void resetEditStatus(){
        if(cartDatas!=null){
            for(Object obj:cartDatas){
                if(obj!=null){
                    if(obj instanceof ShoppingCartPostVO){
                        ((ShoppingCartPostVO) obj).setEdited(false);
                    }
                }else{
                    break;
                }
            }
        }
    }

    /**
     * Asks the server to delete one post, sent as a one-entry array with editType "1". The local
     * list is not touched, so the caller removes the row itself, and a null post sends nothing.
     */
    public static void requestDeleteShop(ShoppingCartPostVO postVO){
        if(postVO!=null){
            List<Map<String, String>> listParam = new ArrayList<>();
            Map<String, String> param = new HashMap<>();
            param.put("id",postVO.getId());
            param.put("editType","1");
            listParam.add(param);
            editShoppingCart(new Gson().toJson(listParam), false);
        }
    }

    /**
     * Counts post rows in the whole list, including any after a null row; zero when there is no
     * list.
     */
    public static int getCartCount() {
        int cartCount = 0;
        if (cartDatas == null){
           return cartCount;
        }else {
            for (Object obj : cartDatas) {
                if (obj instanceof ShoppingCartPostVO) {
                     cartCount++;
                }
            }
        }
        return cartCount;
    }

    /**
     * Returns the quantity of the first post whose postId matches, or 0 when none matches or there
     * is no list.
     */
    public static int getPostCount(String postId) {
        int count = 0;
        if(cartDatas!=null) {
            for (Object obj : cartDatas) {
                if (obj instanceof ShoppingCartPostVO) {
                    ShoppingCartPostVO postVO = (ShoppingCartPostVO) obj;
                    if (StringUtils.equals(postId, postVO.getPostId())) {
                        return postVO.getPostCountInShoppingCart();
                    }
                }
            }
        }else {

            return count;
        }
        return count;
    }

    /**
     * Walks up from index to the owning header, then checks that shop's posts. Returns the header
     * index and marks it selected when all posts are selected, otherwise -1. It never clears the
     * header flag. It also returns -1 when the upward walk hits the null marker.
     */
    public static int updateParentCheckStatusByIndex(int index){
        if(cartDatas==null || cartDatas.size()==0){
            return -1;
        }
        int parentIndex = -1;
        boolean isAllChecked = true;

        ShoppingCartUserShopVO shopVO = null;
        // Starts one row above index, so the row at index is never taken as its own header.
        for(int i=index-1; i>=0; i--){
            Object obj = ListUtils.getSafeItem(cartDatas,i);
            if(obj==null){
                return -1;
            }
            if(obj instanceof ShoppingCartUserShopVO){
                parentIndex = i;
                shopVO = (ShoppingCartUserShopVO) obj;
                break;
            }
        }

        // If no header was found above, parentIndex is -1 and this scan starts at row 0. It stops
        // at the next header or null marker.
        for(int i=parentIndex+1; i<cartDatas.size(); i++){
            Object obj = ListUtils.getSafeItem(cartDatas,i);
            if(obj==null){
                break;
            }
            if(obj instanceof ShoppingCartUserShopVO){
                break;
            }
            if(obj instanceof ShoppingCartPostVO){
                ShoppingCartPostVO postVO = (ShoppingCartPostVO) obj;
                if(!postVO.isSelected()){
                    isAllChecked = false;
                }
            }
        }

        if(isAllChecked && shopVO!=null){
            shopVO.setSelected(true);
        }
        if(!isAllChecked){
            parentIndex = -1;
        }
        return parentIndex;
    }

}
