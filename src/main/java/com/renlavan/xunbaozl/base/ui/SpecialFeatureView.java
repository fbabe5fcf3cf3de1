/*
 * Shows one feature block made of a clickable header, a title and a vertical list of post items.
 * init inflates the layout, looks up the child views and points the header at a remote web page of
 * past topics. initFeatureData then uses those views: it sets header visibility and title from the
 * Feature and rebuilds the list with one ItemSpecialFeatureView per non-null post, with horizontal
 * dividers between them.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.IntensivePostVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.listener.FeatureItemClickListener;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.LineUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

import java.util.List;

public class SpecialFeatureView extends FeatureView {
    private static final String TAG = "SpecialFeatureView";
    private LinearLayout llHead;
    private FeatureTitleView ft_view;
    private LinearLayout ll_main;
    private LinearLayout rlLayout;

    public SpecialFeatureView(Context context) {
        super(context);
    }

    public SpecialFeatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater.from(getContext()).inflate(R.layout.ui_feature_special, this);
        llHead = (LinearLayout) findViewById(R.id.llHead);
        ft_view = (FeatureTitleView) findViewById(R.id.ft_view);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        rlLayout = (LinearLayout) findViewById(R.id.rlLayout);
        rlLayout.setVisibility(View.VISIBLE);
        String actionUrl = ActionBuildUtils.buildAllRemoteWebAction(UrlConstant.WEB_SPECIAL_TOPIC, "往期专题");
        // The extra parameter is appended as plain text after the action string is built, so it
        // sits at the very end of the header's action URL.
        actionUrl += "&&rightButtonType=1";
        llHead.setOnClickListener(new FeatureItemClickListener(actionUrl));
    }

    @Override
    public void initFeatureData(Feature feature) {
        Log.d(TAG, "initFeatureData() called with: " + "feature = [" + feature + "]");
        if (feature == null) {
            return;
        }
        // Header visibility is set on every call, so a reused view follows the current feature's
        // flag.
        if (feature.getShowHeader()) {
            llHead.setVisibility(View.VISIBLE);
        } else {
            llHead.setVisibility(View.GONE);
        }
        // Old items are cleared before the empty-data check, so a feature with no data leaves an
        // empty list rather than the previous feature's items.
        ll_main.removeAllViews();
        // With an empty name the title view is not touched and keeps whatever title it showed
        // before.
        if (!StringUtils.isEmpty(feature.getName())) {
            ft_view.initData(feature.getName());
        }

        // The cast is unchecked; a list holding other element types fails only when an element is
        // read as IntensivePostVO.
        final List<IntensivePostVO> intensivePostVOs = (List<IntensivePostVO>) feature.getData();
        if (intensivePostVOs == null || intensivePostVOs.size() == 0) {
            LogUtils.e(TAG, "initData(), intensivePostVOs is empty.");
            return;
        }
        for (int i = 0; i < intensivePostVOs.size(); i++) {
            IntensivePostVO vo = ListUtils.getSafeItem(intensivePostVOs, i);
            if (vo == null) {
                continue;
            }
            ItemSpecialFeatureView itemView = new ItemSpecialFeatureView(getContext());
            itemView.initData(vo);
            ll_main.addView(itemView);
            // A divider follows every item except the last list position; for three posts,
            // dividers are added after items 0 and 1 only.
            int lastIndex = i + 1;
            if (lastIndex < intensivePostVOs.size()) {
                LineUtils.addHorizontal(ll_main, 8);
            }
        }

    }

    @Override
    public void refresh() {

    }

}
