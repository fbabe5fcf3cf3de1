/*
 * Row holder that looks up a post row's description, image and date views once by id, so later
 * binding can reuse them.
 */
package com.renlavan.dynamicmodule;

import android.view.View;
import android.widget.TextView;

import com.renlavan.twbase.ui.SImageView;

public class MineViewHolder {

    private static final String TAG = "MineViewHolder";

    public TextView tvDesc;

    public SImageView sImageView;

    public TextView tvDate;

    public MineViewHolder(View v) {
        tvDesc = (TextView) v.findViewById(R.id.tvDesc);
        sImageView = (SImageView) v.findViewById(R.id.sImageView);
        tvDate = (TextView) v.findViewById(R.id.tvDate);
    }



}
