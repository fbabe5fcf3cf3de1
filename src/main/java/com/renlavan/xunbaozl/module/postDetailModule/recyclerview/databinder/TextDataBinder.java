/*
 * A single-row header binder whose TextView shows the history-tags heading at position 0 and the
 * hot-tags heading at any other position.
 */
package com.renlavan.xunbaozl.module.postDetailModule.recyclerview.databinder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.recyclerview.databinder.BaseDataBinder;

public class TextDataBinder extends BaseDataBinder {

    public TextDataBinder(UltimateDifferentViewTypeAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        // The layout root must be a TextView, because bindViewHolder casts itemView to it.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_text_gray_bg, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        if(position == 0){
            ((TextView) holder.itemView).setText("历史标签");
        }else{
            ((TextView) holder.itemView).setText("热门标签");
        }
    }

    @Override
    public int getItemCount() {
        // One heading row per binder instance.
        return 1;
    }
}
