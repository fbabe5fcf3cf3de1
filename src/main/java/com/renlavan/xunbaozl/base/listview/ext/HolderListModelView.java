/*
 * Row rendering for a list whose data comes from a ListModel: the item at each position is read
 * from dataModel.getList() and bound through a ViewHolder that the subclass makes and that is kept
 * in the row's tag.
 */
package com.renlavan.xunbaozl.base.listview.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.listview.base.ViewHolder;
import com.renlavan.twbase.bean.ListModel;
import com.renlavan.common.utils.ListUtils;

public abstract class HolderListModelView<T extends ListModel<E>, E> extends BlankListModelView<T>{
    public HolderListModelView(Context context) {
        super(context);
    }

    public HolderListModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent){
        E data = ListUtils.getSafeItem(dataModel.getList(),position);
        ViewHolder<E> holder;
        // A new row always inflates item_order, so every subclass shares that layout; a recycled
        // row reuses the holder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order, null);
            holder =  getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder<E>) convertView.getTag();
        }
        // When getSafeItem yields null, bindData still receives it.
        holder.bindData(data);
        return convertView;
    }
    public abstract ViewHolder<E> getViewHolder(View convertView);

}
