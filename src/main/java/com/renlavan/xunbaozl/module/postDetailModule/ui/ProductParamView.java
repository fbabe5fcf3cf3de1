/*
 * Shows a post's goods-type attributes as lines of 13dp text inside the inflated fl_container, in
 * one column or two. init works out the usable width once (screen width minus 20dp) and the
 * vertical spacing in pixels. initWithData then builds the label strings into strArr and measures
 * each one. If any string reaches half the usable width, createOneColumnTextView stacks them all.
 * Otherwise createTwoColumnTextView places even-indexed strings on the left and odd-indexed
 * strings at a shared right offset. Views are only ever appended to fl_container; nothing here
 * removes earlier ones.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.GoodsAttr;
import com.renlavan.twbase.bean.GoodsType;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

import java.util.ArrayList;
import java.util.List;

public class ProductParamView extends FrameLayout {

    private FrameLayout fl_container;

    private int parentWidth;

    /**
     * The 5 is overwritten in init with 10dp converted to pixels. It is the gap below each line in
     * one-column mode and between rows from the second row on in two-column mode.
     */
    private int verticalSpacing = 5;

    /**
     * Filled by initWithData before either create method runs; both layouts read it in index
     * order.
     */
    private String[] strArr;

    public static final int HORIZONTAL_MARGIN = 10;

    public ProductParamView(Context context) {
        super(context);
        init();
    }

    public ProductParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_product_param, this);
        fl_container = (FrameLayout)findViewById(R.id.fl_container);
        verticalSpacing = DisplayUtils.dip2px(getContext(), 10);
        // Kept in pixels. Half of it decides the column count, and the full width sets the right
        // column's offset.
        parentWidth = DisplayUtils.getOutMetrics(getContext()).widthPixels - DisplayUtils.dip2px(
                getContext(), 20);
    }

    public void initWithData(PostVO post) {
        if (post == null) {
            return;
        }
        GoodsType type = post.getGoodsTypeObject();
        List<String> attributeList = new ArrayList<>();
        if (type != null) {
            attributeList.add("\u54c1\u7c7b\uff1a" + type.getName());
            // With no attribute items the method returns before strArr is built, so no text is
            // added at all, not even the first entry, and the view stays visible.
            if (type.getAttrItems() == null) {
                return;
            }
            for (GoodsAttr attr : type.getAttrItems()) {
                // Attributes with an empty value are skipped. A null unit becomes "" so the word
                // null is never appended.
                if (!StringUtils.isEmpty(attr.getAttrValue())) {
                    String unit = attr.getUnit() == null ? "" : attr.getUnit();
                    String value = attr.getAttrValue();
                    attributeList.add(attr.getAttrName() + "\uff1a" + value + unit);
                }
            }
        } else {
            // A post without a goods type hides the whole view.
            setVisibility(GONE);
            return;
        }
        strArr = attributeList.toArray(new String[] {});
        int halfScreen = parentWidth / 2;
        float longestRightWidth = 0;
        boolean hasWidthMoreThanHalfScreen = false; //是否有文本宽度超过了半个屏宽
        // Each throwaway TextView only supplies a Paint at the displayed 13dp size, so measured
        // widths match what is drawn. Only odd indices feed longestRightWidth. The loop stops at
        // the first string at least halfScreen wide. Example: halfScreen 500 and widths 300, 420,
        // 510 stop at index 2, giving one column.
        for (int i = 0; i < strArr.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            float width = textView.getPaint().measureText(strArr[i]);
            if (i % 2 == 1 && width > longestRightWidth) {
                longestRightWidth = width;
            }
            if (width >= halfScreen) {
                hasWidthMoreThanHalfScreen = true;
                break;
            }
        }
        if (hasWidthMoreThanHalfScreen) {
            createOneColumnTextView();
        } else {
            createTwoColumnTextView(longestRightWidth);
        }
    }

    /**
     * 每行只放一个文本
     */
    private void createOneColumnTextView() {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll_param.bottomMargin = verticalSpacing;
        for (int i = 0; i < strArr.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(strArr[i]);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            ll.addView(textView, ll_param);
        }
        FrameLayout.LayoutParams fl_param = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        fl_container.addView(ll, fl_param);
    }

    /**
     * 每行放2个文本
     */
    private void createTwoColumnTextView(float longestRightWidth) {
        // A fixed, unmeasured row height. Rows are placed by absolute top margins because the
        // container is a FrameLayout.
        int TV_HEIGHT = DisplayUtils.dip2px(getContext(), 20);
        // Right-column entries start here, so the widest right entry ends at the right edge.
        // Example: parentWidth 1000 and longest right width 420 give a left margin of 580. Left
        // entries are under 500 wide, so they never reach it.
        float leftWidth = parentWidth - longestRightWidth;
        for (int i = 0; i < strArr.length; i++) {
            FrameLayout.LayoutParams fl_param = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            textView.setText(strArr[i]);
            if (i % 2 == 1) {
                fl_param.leftMargin = (int)leftWidth;
            }
            // Row is i / 2, so indices 0 and 1 both get 0. From index 2 each row adds spacing plus
            // height. Example: TV_HEIGHT 60px and spacing 30px put index 4 at 2 * 90 = 180px.
            if (i <= 1) {
                fl_param.topMargin = i / 2 * TV_HEIGHT;
            } else {
                fl_param.topMargin = i / 2 * (verticalSpacing + TV_HEIGHT);
            }
            fl_container.addView(textView, fl_param);
        }
    }

}
