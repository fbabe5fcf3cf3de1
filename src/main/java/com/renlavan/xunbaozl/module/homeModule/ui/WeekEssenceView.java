/*
 * Lays out a feature's items as a row of WeekEssenceItemLayout cards. Their width is chosen so
 * that four cards and their gaps fill the screen width less 10 dp on each side. init computes card
 * size and spacing from the display. initFeatureData reads the feature's template and adds one
 * card for each non-null item, and addWeekEssence sizes each card by that template.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.xunbaozl.R;

import java.util.List;

public class WeekEssenceView extends FeatureView {

    private LinearLayout ll_week;

    private int imageSize;

    private int imageSpacing;

    /**
     * Template of the current feature. initFeatureData sets it before any card is built, and it is
     * passed to each card.
     */
    private int tpl;


    public WeekEssenceView(Context context) {
        super(context);
    }

    public WeekEssenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        imageSize = DisplayUtils.dip2px(getContext(),83);
        imageSpacing = DisplayUtils.dip2px(getContext(), 8);
        // The size actually used comes from the screen width, so that four cards and three 8 dp
        // gaps fit.
        imageSize = getImageSize(imageSpacing,4);
        LayoutInflater.from(getContext()).inflate(R.layout.ui_weekessenceview, this);
        ll_week = (LinearLayout)findViewById(R.id.ll_week);

    }

    /**
     * 获取图片尺寸
     * @param reversePix 边距
     * @param nums 显示的图片个数
     */
    private int getImageSize(int reversePix,int nums){
        // Divides the screen width left after nums - 1 gaps and a 10 dp margin on each side. For
        // example, 1080 px at 3x density gives (1080 - 3*24 - 2*30) / 4 = 237 px; integer division
        // drops any remainder.
        int widthPx = DisplayUtils.getOutMetrics(getContext()).widthPixels;
        int margin = DisplayUtils.dip2px(getContext(),10);
        return (widthPx -(nums-1)*reversePix - margin*2)/nums;
    }

    @Override
    public void initFeatureData(Feature feature) {
        ll_week.removeAllViews();//防止重复显示
        if(feature != null){
            tpl = feature.getTpl();//取出模板，确定大小
            List<FeatureItem> featureItemList = (List<FeatureItem>)feature.getData();
            if(featureItemList != null ) {
                int size = featureItemList.size();
                for( int i =0; i < size; i++) {
                    // The loop index is passed on even when a null item is skipped, so the card
                    // after a skipped first item still gets a left gap.
                    FeatureItem featureItem = ListUtils.getSafeItem(featureItemList, i);
                    if (featureItem != null) {
                        addWeekEssence(i, featureItem);
                    }
                }
            }
        }
    }

    /*
    * 添加精选
    * @param index 第几个加入
    * @param object 添加的FeatureItem
    * */
    private void addWeekEssence(int index,FeatureItem object){
        if(object != null){
            WeekEssenceItemLayout weekEssenceItemLayout = new WeekEssenceItemLayout(getContext(),tpl);
            int topLlayoutHeight = DisplayUtils.dip2px(getContext(), 30);
            // Default cards are a square image plus 30 dp for the text. Template 2 keeps the width
            // but uses a fixed 90 dp height.
            int height = imageSize+topLlayoutHeight;
            int width = imageSize;
            if(tpl==2){
                width=imageSize;
                height=DisplayUtils.dip2px(getContext(), 90);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width,height);
            // Only cards after the first get the gap. Four 237 px cards and three 24 px gaps then
            // span 1020 px, the example width less its margins.
            if(index>0){
                layoutParams.leftMargin = imageSpacing;
            }
            weekEssenceItemLayout.setLayoutParams(layoutParams);
            weekEssenceItemLayout.initData(object);
            ll_week.addView(weekEssenceItemLayout);
        }


    }

    @Override
    public void refresh() {

    }
}
