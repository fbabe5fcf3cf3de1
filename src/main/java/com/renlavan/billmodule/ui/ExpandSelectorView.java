/*
 * Shows the bill type tags as TextViews that wrap into rows, highlights the chosen tag and reports
 * its request type constant to a listener. The view measures itself at mHeight, which starts at
 * one row. toggle animates mHeight through setHeight, between one row and the total height of the
 * rows counted in the last onLayout. Selecting a tag, by tap or by setSelect, clears every
 * highlight, moves a non-"全部" tag to second place among the children, and then notifies the
 * listener.
 */
package com.renlavan.billmodule.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.billmodule.R;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.app.RenlaVanApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于选择我的货款中的类型
 */
public class ExpandSelectorView extends FrameLayout implements View.OnClickListener {

    /**
     * Request type constants sent to the listener, which are not tag positions.
     */
    public static final int ALL = 0; //全部

    public static final int RECHARGE_WAIT_AUCTION = 1; //充值和待拍中
    public static final int GET_MONEY = 2; //提现
    public static final int SHOP_DEPOSIT = 3; //保证金
    public static final int CROW_FUNDING = 4; //众筹
    public static final int REFUND = 5; //退款

    public static final int INCOME = 1000; //收益

    public static final int AUCTION_DEPOSIT = 9; // 拍卖保证金
    /**
     * Pixel sizes converted once from dp when the class loads: tag height, the margin above and
     * below the rows, and the gap between rows.
     */
    public static final int TAG_HEIGHT = DisplayUtils.dip2px(RenlaVanApplication.getInstance(), 26);
    public static final int TOP_BOTTOM_MARGIN = DisplayUtils.dip2px(RenlaVanApplication.getInstance(), 10);
    public static final int VERTICAL_SPACING = DisplayUtils.dip2px(RenlaVanApplication.getInstance(), 10);
    /**
     * Number of rows found by the latest onLayout, which toggle uses for the expanded height.
     */
    private int rowCount = 1;
    private int mHeight = 0;

    private List<String> typeList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();

    private OnSelectListener onSelectListener;

    public ExpandSelectorView(Context context) {
        super(context);
        init();
    }

    public ExpandSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Each tag's text is also its key, because onClick, getIndexByText and setSelect all match
        // on these strings.
        typeList.add("全部");
        typeList.add("充值");
        typeList.add("提现");
        typeList.add("拍卖保证金");
        typeList.add("店铺保证金");
        typeList.add("众筹");
        typeList.add("退款");
        typeList.add("收益");

        createSelectView();

        // Starts collapsed at one row plus the top and bottom margins, that is 26dp + 2 × 10dp.
        int oneRowHeight = TAG_HEIGHT + TOP_BOTTOM_MARGIN*2;
        mHeight = oneRowHeight;
    }

    /**
     * 创建可选择的view
     */
    private void createSelectView() {
        // Children are added in typeList order and also stored in textViewList, which keeps that
        // order even after onClick moves a child.
        for (int i = 0; i < typeList.size(); i++) {
            FrameLayout.LayoutParams fl_param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, TAG_HEIGHT);
            String text = typeList.get(i);
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setGravity(Gravity.CENTER);
            int padding = DisplayUtils.dip2px(getContext(), 10);
            textView.setPadding(padding, 0, padding, 0);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            addView(textView, fl_param);

            textViewList.add(textView);

            if (i == 0) {
                textView.setBackgroundResource(R.drawable.btn_bg_main_color_r5);
            }else {
                textView.setBackgroundResource(R.drawable.bg_gray_r5);
            }
            textView.setOnClickListener(this);

        }

    }

    /**
     * Places children left to right with an 8dp gap and starts a new row once the running width,
     * gaps included, passes the view's width. With a 300px width, 80px tags and an 8px gap, the
     * sum goes 88, 176, 264, then 352. The fourth tag therefore wraps: it goes to x=0, rowCount
     * becomes 2, and the top moves down by one tag height plus VERTICAL_SPACING.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        rowCount = 1;
        int count = getChildCount();
        int width_sum = 0;
        int top_offset = TOP_BOTTOM_MARGIN;
        int dp8 = DisplayUtils.dip2px(getContext(), 8);
        int left_offset = 0;
        int measuredWidth = getMeasuredWidth();
        for (int i = 0; i < count; i++) {
            TextView v = (TextView) getChildAt(i);
            int mWidth = v.getMeasuredWidth();
            width_sum += mWidth + dp8;
            if (width_sum > measuredWidth) {
                width_sum = mWidth + dp8;
                left_offset = 0;
                rowCount ++;
                top_offset += v.getMeasuredHeight() + VERTICAL_SPACING;
            }
            v.layout(left_offset, top_offset, left_offset+mWidth, top_offset+v.getMeasuredHeight());
            left_offset += mWidth + dp8;
        }
    }

    @Override
    public void onClick(View view) {
        TextView textView = (TextView) view;
        String text = textView.getText().toString();
        if ("全部".equals(text)) {
            unSelectAll();
        }else {
            // A non-"全部" tag is moved to child index 1, right after "全部", which is never moved and
            // so stays at index 0.
            unSelectAll();
            removeView(textView);
            addView(textView, 1);
        }
        textView.setBackgroundResource(R.drawable.btn_bg_main_color_r5);
        if (onSelectListener != null) {
            onSelectListener.select(getIndexByText(text));
        }
    }



    /**
     * Maps a tag's text to its request type. "充值" and "审核中" share RECHARGE_WAIT_AUCTION, and text
     * with no match falls back to ALL.
     */
    private int getIndexByText(String text) {
        if ("全部".equals(text)) {
            return ALL;
        }else if ("充值".equals(text) || "审核中".equals(text)){
            return RECHARGE_WAIT_AUCTION;
        }else if ("提现".equals(text)) {
            return GET_MONEY;
        }else if ("店铺保证金".equals(text)) {
            return SHOP_DEPOSIT;
        }else if ("众筹".equals(text)) {
            return  CROW_FUNDING;
        }else if ("退款".equals(text)) {
            return  REFUND;
        }else if ("收益".equals(text)) {
            return  INCOME;
        }else if ("拍卖保证金".equals(text)) {
            return  AUCTION_DEPOSIT;
        }

        return 0;
    }

    private void unSelectAll() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            v.setBackgroundResource(R.drawable.bg_gray_r5);
        }
    }


    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * isExpand is the caller's current state: false animates from one row to all rows, and true
     * animates back. With two rows the full height is 2 × 26dp + 10dp + 2 × 10dp = 82dp, compared
     * with 46dp for one row. "height" resolves to setHeight.
     */
    public void toggle(boolean isExpand) {
        int heigh = TAG_HEIGHT * rowCount + VERTICAL_SPACING * (rowCount-1) + TOP_BOTTOM_MARGIN * 2;
        int oneRowHeight = TAG_HEIGHT + TOP_BOTTOM_MARGIN*2;
        if (!isExpand) {
            ObjectAnimator.ofInt(this, "height", oneRowHeight, heigh).setDuration(500).start();
        }else if (isExpand) {
            ObjectAnimator.ofInt(this, "height", heigh, oneRowHeight).setDuration(500).start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the width spec but always sets the height to exactly mHeight, so only setHeight
        // changes how tall the view is.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

    public void setHeight(int height) {
        this.mHeight = height;
        requestLayout();
    }

    /**
     * Selects a tag by clicking it, so onClick runs and the listener is notified.
     * RECHARGE_WAIT_AUCTION matches either label because toggleRightButtonClick swaps one for the
     * other. For a type not listed here, no tag matches and nothing is clicked.
     */
    public void setSelect(int requestType) {
        String text = "";
        switch (requestType) {
            case ALL:
                text = "全部";
                break;
            case RECHARGE_WAIT_AUCTION:
                for (TextView t : textViewList) {
                    if (t.getText().toString().equals("审核中") || t.getText().toString().equals("充值")) {
                        t.performClick();
                    }
                }
                return;
            case GET_MONEY:
                text = "提现";
                break;
            case SHOP_DEPOSIT:
                text = "店铺保证金";
                break;
            case CROW_FUNDING:
                text = "众筹";
                break;
            case REFUND:
                text = "退款";
                break;
            case INCOME:
                text = "收益";
                break;
            case AUCTION_DEPOSIT:
                text ="拍卖保证金";
                break;
        }
        for (TextView t : textViewList) {
            if (t.getText().toString().equals(text)) {
                t.performClick();
            }
        }
    }

    /**
     * For a fund manager, "充值" is relabelled "审核中", and otherwise "审核中" becomes "充值". Selecting
     * "全部" afterwards notifies the listener.
     */
    public void toggleRightButtonClick(boolean isFundManager) {
        for (TextView t : textViewList) {
            String text = "";
            if (!isFundManager) {
                text = "审核中";
            }else {
                text = "充值";
            }
            if (t.getText().toString().equals(text)) {
                t.setText(isFundManager ? "审核中" : "充值");
            }
        }
        setSelect(ALL); //回到全部
    }

    public interface OnSelectListener {
        void select(int requestType);
    }

}
