/*
 * The same holder pattern over a plain dataList: each row takes the item at its position and binds
 * it through a ViewHolder that the subclass creates and that is kept in the row's tag.
 */
package com.renlavan.xunbaozl.base.listview.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.ViewHolder;
import com.renlavan.common.utils.ListUtils;

public abstract class HolderListView<T> extends BlankListView<T>{
    public HolderListView(Context context) {
        super(context);
    }

    public HolderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent){
        T data = ListUtils.getSafeItem(dataList,position);
        ViewHolder<T> holder;
        if (convertView == null) {
            // New rows always inflate item_order, whatever the subclass, with no parent, and keep
            // their holder in the tag for reuse.
            convertView = mInflater.inflate(R.layout.item_order, null);
            holder =  getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder<T>) convertView.getTag();
        }
        holder.bindData(data);
        return convertView;
    }
    public abstract ViewHolder<T> getViewHolder(View convertView);

}
