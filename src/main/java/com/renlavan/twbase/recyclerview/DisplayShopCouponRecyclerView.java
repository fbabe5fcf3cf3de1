/*
 * Shows a horizontal row of shop discount coupons and lets the user claim an unclaimed one with a
 * tap. Each constructor creates an empty backing list, a horizontal LinearLayoutManager and the
 * inner adapter. initWithData then refills that same list and refreshes the rows. Each bound row
 * is styled by its coupon's received flag. A tap on an unclaimed coupon sends a claim request on
 * an IO thread and handles the result on the main thread, where completion marks the coupon
 * received and rebinds the rows.
 */
package com.renlavan.twbase.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DisplayShopCouponRecyclerView extends RecyclerView {

     /**
      * Owned by the view and read by the adapter. initWithData copies into this list instead of
      * replacing it, so the adapter always reads the same list object.
      */
     List<UserDiscountCoupon> userDiscountCouponList;

    public DisplayShopCouponRecyclerView(Context context) {
        super(context);
        init();
    }

    public DisplayShopCouponRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A null argument is ignored and the current coupons stay shown, while an empty list clears
     * the row. This relies on init having set an adapter, which both constructors do.
     */
    public void initWithData(List<UserDiscountCoupon> userDiscountCouponList) {
        if(userDiscountCouponList!=null){
            this.userDiscountCouponList.clear();
            this.userDiscountCouponList.addAll(userDiscountCouponList);
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Must run from every constructor, because the list has to exist before any bind, count or
     * initWithData call touches it.
     */
    private void init() {
         userDiscountCouponList = new ArrayList<>();
        setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        setAdapter(new CouponAdapter());
    }


    // Fully qualified: a plain ViewHolder here would resolve to RecyclerView.ViewHolder.
    class CouponAdapter extends RecyclerView.Adapter<com.renlavan.twbase.recyclerview.ViewHolder> {
        @Override
        public com.renlavan.twbase.recyclerview.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new com.renlavan.twbase.recyclerview.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_displaycoupon, parent, false));
        }

        @Override
        public void onBindViewHolder(final com.renlavan.twbase.recyclerview.ViewHolder holder, int position) {
            // When no item comes back for this position, the holder is left as it is.
            final UserDiscountCoupon userDiscountCoupon = ListUtils.getSafeItem(userDiscountCouponList, position);
            if (userDiscountCoupon != null) {
                TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                TextView tv_rule = (TextView) holder.getView(R.id.tv_rule);
                TextView tv_use = (TextView) holder.getView(R.id.tv_use);


                // A flag of 0 means unclaimed and gets dark text, a claim label and the active
                // background. Any other value gets the grey claimed style. Both branches set every
                // colour, label and background, so a recycled row keeps nothing from its earlier
                // coupon.
                if (userDiscountCoupon.getIsReceived() == 0) {
                    tv_price.setTextColor(getResources().getColor(R.color.black_level_2));
                    tv_rule.setTextColor(getResources().getColor(R.color.black_level_2));
                    tv_use.setTextColor(getResources().getColor(R.color.black_level_3));
                    tv_use.setText("立即领取");
                    holder.itemView.setBackgroundResource(R.drawable.icon_bg_coupon);
                } else {
                    tv_price.setTextColor(getResources().getColor(R.color.gray_level_5));
                    tv_rule.setTextColor(getResources().getColor(R.color.gray_level_5));
                    tv_use.setTextColor(getResources().getColor(R.color.gray_level_5));
                    tv_use.setText("已领取");
                    holder.itemView.setBackgroundResource(R.drawable.icon_bg_coupon_used);
                }
                // For example, price 10 and threshold 100 show "¥10" and "满100元使用".
                tv_price.setText("¥"+userDiscountCoupon.getPrice());
                tv_rule.setText("满"+userDiscountCoupon.getCouponThreshold()+"元使用");
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is read at click time, so a coupon already claimed, including
                        // by an earlier tap on this row, sends no request.
                        if (userDiscountCoupon.getIsReceived() != 0) {
                            return;
                        }
                        // The request runs on Schedulers.io, and the callbacks run on the main
                        // thread because they touch views and show toasts.
                        RetrofitHelper.getApi()
                                .getSellerCoupon(userDiscountCoupon.getCode())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<String>() {
                                    @Override
                                    public void onCompleted() {
                                        // Only completion sets the flag. onNext shows the success
                                        // toast and onError shows the failure toast, leaving the
                                        // coupon claimable. notifyDataSetChanged rebinds the rows
                                        // so this one switches to the grey style.
                                        userDiscountCoupon.setIsReceived(1);
                                        notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtil.showToast("领取失败");
                                    }

                                    @Override
                                    public void onNext(String s) {
                                        ToastUtil.showToast("领取成功");
                                    }
                                });
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts the backing list, which init makes non-null before any use.
            return userDiscountCouponList.size();
        }
    }
}
