/*
 * Abstract RecyclerView adapter base tied to the shared ViewHolder type, giving subclasses one
 * protected string key.
 */
package com.renlavan.xunbaozl.base.adapter;

import android.support.v7.widget.RecyclerView;

import com.renlavan.twbase.recyclerview.ViewHolder;

public abstract class BaseAdapter extends RecyclerView.Adapter<ViewHolder> {

    protected static final String GRAY_TITLE = "GRAY_TITLE";

}
