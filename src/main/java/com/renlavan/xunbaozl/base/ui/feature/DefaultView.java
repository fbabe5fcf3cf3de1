/*
 * Fills a list cell with a "no result" layout and sets its message and image from a Feature when
 * the Feature supplies them. The Feature values are applied by initFeatureData.
 */
package com.renlavan.xunbaozl.base.ui.feature;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.xunbaozl.R;

public class DefaultView extends FeatureView {

    public DefaultView(Context context) {
        super(context);
    }

    public DefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // Full-width, wrap-height RecyclerView params let the view sit directly inside a
        // RecyclerView list.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        // Inflates into this view with attachToRoot true, so tv_alert and iv_blank become direct
        // lookups for initFeatureData.
        LayoutInflater.from(getContext()).inflate(R.layout.default_noresult_view, this, true);
    }

    @Override
    public void initFeatureData(Feature feature) {
        // A null text or image leaves whatever the layout already shows.
        if (feature.getNoResultText() != null) {
            ((TextView)findViewById(R.id.tv_alert)).setText(feature.getNoResultText());
        }
        if (feature.getNoResultImg() != null) {
            ((ImageView)findViewById(R.id.iv_blank)).setImageResource(feature.getNoResultImg());
        }
    }

    @Override
    public void refresh() {

    }
}
