/*
 * Bid dialog built on NumDialog. The value starts from a base price adjusted by minAdd, can be
 * raised by minAdd and lowered no further than that starting floor, and confirming parses the
 * label and passes the integer to OnBidPriceListener. show needs a network connection, lets
 * subclasses adjust state in beforeShow, then writes the label and shows the first-bid tip only
 * once.
 */
package com.renlavan.xunbaozl.base.dialog;

import android.content.Context;
import android.view.View;

import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.ToastUtil;

public class PriceDialog extends NumDialog implements View.OnClickListener {

    private static final String TAG = "PriceDialog";
    private static final String Y_PREFIX = "\u00a5";

    /**
     * Step for each raise or lower, also added to the base price in setNowNum and to a zero start
     * in setStartNum.
     */
    protected int minAdd = 1;
    /**
     * Floor for subPrice, always set together with nowNum.
     */
    protected int orignalPrice = 0;
    private OnBidPriceListener onBidPriceListener;

    public PriceDialog(Context context) {
        super(context);
    }

    public PriceDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMinAdd(int minAdd) {
        this.minAdd = minAdd;
    }

    /**
     * Ignored while showing, so an open dialog keeps its value. E.g. minAdd 5 and nowNum 100 set
     * both the value and the floor to 105.
     */
    public void setNowNum(int nowNum) {
        if(!isShowing()) {
            this.nowNum = minAdd + nowNum;
            this.orignalPrice = minAdd + nowNum;
        }
    }

    public void setStartNum(int nowNum) {
        if(!isShowing()) {
            // A start of 0 becomes minAdd; any other start is used as given, e.g. 50 stays 50.
            if(nowNum == 0) {
                this.nowNum = minAdd + nowNum;
                this.orignalPrice = minAdd + nowNum;
            } else {
                this.nowNum = nowNum;
                this.orignalPrice = nowNum;
            }
        }
    }

    @Override
    public void makePrice() {
        if (onBidPriceListener != null) {
            CharSequence priceStr = tv_num.getText();
            // Drops the one-character currency prefix written by show, addPrice and subPrice
            // before parsing; a parse failure is printed and no bid is sent.
            CharSequence sequence = priceStr.subSequence(1, priceStr.length());
            try {
                int price = Integer.parseInt(sequence.toString());
                onBidPriceListener.onBid(price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void show() {
        if(!NetworkUtils.isNetworkConnected()) {
            ToastUtil.showToast("手机网络不佳，请检查后尝试");
            return;
        }
        beforeShow();
        tv_num.setText(Y_PREFIX + nowNum);
        setFirstBidTipView();
        super.show();
    }

    protected void beforeShow() {
    }

    @Override
    protected void addPrice() {
        // The check runs before the step is added, so confirm and lowering are enabled on any
        // raise from at or above the floor.
        if (nowNum >= orignalPrice) {
            tv_make.setEnabled(true);
            ib_plus.setEnabled(true);
        }
        nowNum += minAdd;
        tv_num.setText(Y_PREFIX + nowNum);
    }

    @Override
    protected void subPrice() {
        // At or below the floor, this only disables the lower button; otherwise it steps down by
        // minAdd. E.g. floor 105, value 115 and minAdd 5 give 110, and the button is disabled only
        // on a later press at 105.
        if (nowNum <= orignalPrice) {
            ib_plus.setEnabled(false);
        } else {
            nowNum -= minAdd;
            tv_num.setText(Y_PREFIX + nowNum);
        }
    }

    public void setOnBidPriceListener(OnBidPriceListener onBidPriceListener) {
        this.onBidPriceListener = onBidPriceListener;
    }

    public interface OnBidPriceListener {
        public void onBid(int price);
    }

    private void setFirstBidTipView(){
        LogUtils.d(TAG,"setFirstBidTipView()");
        // The tip appears only the first time; the flag saved here hides it on every later show.
        if (!SharePerferenceHelper.getBoolean("user_has_been_price")) {
            ivFirstBidTip.setVisibility(View.VISIBLE);
            SharePerferenceHelper.saveBoolean("user_has_been_price", true);
        } else {
            ivFirstBidTip.setVisibility(View.GONE);
        }
    }
}
