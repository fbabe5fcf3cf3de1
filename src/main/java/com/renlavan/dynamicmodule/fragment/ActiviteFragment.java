/*
 * Inflates tab_dynamic as the fragment's view. initContent looks up six item bars by id without
 * storing the results or attaching listeners.
 */
package com.renlavan.dynamicmodule.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.dynamicmodule.R;
import com.renlavan.twbase.fragment.BaseFragment;

public class ActiviteFragment extends BaseFragment{

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a container, so the root's XML layout params are not applied.
        return inflater.inflate(R.layout.tab_dynamic, null);
    }

    @Override
    public void initContent() {
        this.view.findViewById(R.id.itembar_support);
        this.view.findViewById(R.id.itembar_sysmsg);
        this.view.findViewById(R.id.itembar_newcomment);
        this.view.findViewById(R.id.itembar_newfans);
        this.view.findViewById(R.id.itembar_friend);
        this.view.findViewById(R.id.itembar_logistic);

    }

}
