/*
 * Full-width price panel. Two toggle buttons choose an ascending or descending sort kept in
 * filterType, two text fields hold a price range, and Reset clears both. OK validates the range,
 * dismisses, and asks a SearchResultActivity host to refresh. hasParam and getFilterParam expose
 * the current choices to callers. Show and dismiss post a ToggleBackgroundEvent on RxBus, and
 * dismiss also invalidates a host Activity's options menu.
 */
package com.renlavan.searchmodule.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.searchmodule.R;
import com.renlavan.searchmodule.activity.SearchResultActivity;
import com.renlavan.searchmodule.event.ToggleBackgroundEvent;
import com.renlavan.twbase.RxBus;
import com.renlavan.common.view.TWPopupWindow;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PriceOrderPopupWindow extends TWPopupWindow implements View.OnClickListener {

    private Context mContext;

    private TextView tv_down, tv_up;
    private TextView tv_reset, tv_ok;

    private TextView et_maxprice, et_minprice;

    /**
     * 0 means no sort, 1 is set by the up button and 2 by the down button; invalidateUpDownView
     * turns the value into button styling.
     */
    private int filterType = 0;

    private static final String PRCICE_ALERT = "请输入合理的价格区间";

    public PriceOrderPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_price_order, null);
        setContentView(view);

        setWidth(DisplayUtils.getOutMetrics(mContext).widthPixels);
        setHeight(DisplayUtils.dip2px(mContext, 167));

        tv_down = (TextView) view.findViewById(R.id.tv_down);
        tv_up = (TextView) view.findViewById(R.id.tv_up);

        tv_reset = (TextView) view.findViewById(R.id.tv_reset);
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);

        et_maxprice = (TextView) view.findViewById(R.id.et_maxprice);
        et_minprice = (TextView) view.findViewById(R.id.et_minprice);

        tv_down.setOnClickListener(this);
        tv_up.setOnClickListener(this);

        tv_reset.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        sendToToggleBg(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        sendToToggleBg(false);
        if (mContext != null && mContext instanceof Activity) {
            ((Activity)mContext).invalidateOptionsMenu();
        }
    }

    /**
     * True when either field has any text or a sort is chosen; the text is not checked for being a
     * number here.
     */
    public boolean hasParam() {
        String maxPrice = et_maxprice.getText().toString();
        String minPrice = et_minprice.getText().toString();
        return !StringUtils.isEmpty(maxPrice) || !StringUtils.isEmpty(minPrice) || filterType != 0;
    }

    private void sendToToggleBg(boolean isShow) {
        RxBus.get().post(new ToggleBackgroundEvent(isShow));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Tapping the selected direction again clears it; tapping the other one switches directly,
        // e.g. a value of 1 becomes 2 after tapping down.
        if (i == R.id.tv_up) {
            if (filterType == 1) {
                filterType = 0;
            } else {
                filterType = 1;
            }
            invalidateUpDownView();
        } else if (i == R.id.tv_down) {
            if (filterType == 2) {
                filterType = 0;
            } else {
                filterType = 2;
            }
            invalidateUpDownView();
        } else if (i == R.id.tv_reset) {
            resetData();
        } else if (i == R.id.tv_ok) {
            // A failed check has already shown a toast, and the panel stays open with the entered
            // values.
            if (checkParam()){
                dismiss();
                if (mContext != null && mContext instanceof SearchResultActivity) {
                    ((SearchResultActivity)mContext).refreshData();
                }
            }
        }
    }

    /**
     * Passes when either bound is empty, so one-sided ranges are not parsed. With both filled,
     * "50" and "20" fail because min is greater than max. Text that Integer.parseInt rejects, such
     * as a decimal or an out-of-range number, fails with a separate toast. Equal bounds pass.
     */
    private boolean checkParam() {
        String maxPrice = et_maxprice.getText().toString();
        String minPrice = et_minprice.getText().toString();
        if (StringUtils.isEmpty(maxPrice) || StringUtils.isEmpty(minPrice)) {
            return true;
        }
        try {
            int min = Integer.parseInt(minPrice);
            int max = Integer.parseInt(maxPrice);
            if (min > max) {
                ToastUtil.showToast(PRCICE_ALERT);
                return false;
            }
        } catch (Exception e) {
            ToastUtil.showToast("请输入正确的价格");
            return false;
        }
        return true;
    }

    private void invalidateUpDownView() {
        if (filterType == 0) {
            tv_down.setTextColor(mContext.getResources().getColor(R.color.gray_level_1));
            tv_down.setBackgroundResource(R.drawable.bg_gray_r5_level_7);
            tv_up.setTextColor(mContext.getResources().getColor(R.color.gray_level_1));
            tv_up.setBackgroundResource(R.drawable.bg_gray_r5_level_7);
        } else if (filterType == 1) {
            tv_up.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_up.setBackgroundResource(R.drawable.btn_bg_main_color_r5);
            tv_down.setTextColor(mContext.getResources().getColor(R.color.gray_level_1));
            tv_down.setBackgroundResource(R.drawable.bg_gray_r5_level_7);
        } else if (filterType == 2) {
            tv_down.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_down.setBackgroundResource(R.drawable.btn_bg_main_color_r5);
            tv_up.setTextColor(mContext.getResources().getColor(R.color.gray_level_1));
            tv_up.setBackgroundResource(R.drawable.bg_gray_r5_level_7);
        }
    }

    /**
     * Clears the values and the button styling only; it neither dismisses nor triggers a refresh.
     */
    private void resetData() {
        filterType = 0;
        et_minprice.setText("");
        et_maxprice.setText("");
        invalidateUpDownView();
    }

    /**
     * Both prices are always put, as the fields' CharSequence values, even when empty; priceSort
     * is added only when a direction is chosen.
     */
    public Map<String, Object> getFilterParam() {
        Map<String, Object > filterMap = new HashMap<>();
        filterMap.put("maxPrice", et_maxprice.getText());
        filterMap.put("minPrice", et_minprice.getText());
        if (filterType != 0) {
            filterMap.put("priceSort", filterType);
        }
        return filterMap;
    }
}
