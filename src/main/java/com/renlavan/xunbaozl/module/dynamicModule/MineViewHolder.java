/*
 * Holds the description, image and date views of one row, looked up by id from the row view given
 * to the constructor. A layout missing one of these ids leaves that field null.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.view.View;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.SImageView;
import com.renlavan.xunbaozl.base.viewholder.ViewHolder;

public class MineViewHolder extends ViewHolder {

    public TextView tvDesc;
    public SImageView sImageView;
    public TextView tvDate;
    private static final String TAG = MineViewHolder.class.getSimpleName();

    public MineViewHolder(View v) {
        super();
        tvDesc = (TextView) v.findViewById(R.id.tvDesc);
        sImageView = (SImageView) v.findViewById(R.id.sImageView);
        tvDate = (TextView) v.findViewById(R.id.tvDate);
    }
}
