/*
 * Ties the multi-view-type DataBinder to the shared recycler ViewHolder type and passes the owning
 * adapter straight to the superclass.
 */
package com.renlavan.xunbaozl.base.recyclerview.databinder;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;
import com.renlavan.twbase.recyclerview.ViewHolder;

public abstract class BaseDataBinder  extends DataBinder<ViewHolder> {

    public BaseDataBinder(UltimateDifferentViewTypeAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }
}
