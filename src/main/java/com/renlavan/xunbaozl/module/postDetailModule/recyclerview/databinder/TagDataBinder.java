/*
 * Binds one row per TagVO from a list given at construction. Each row shows the tag's name and its
 * view count followed by a fixed suffix. The title view is shown only on the first row, so the
 * list reads as one titled section. The row count is simply the list size.
 */
package com.renlavan.xunbaozl.module.postDetailModule.recyclerview.databinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.recyclerview.databinder.BaseDataBinder;

import java.util.List;

public class TagDataBinder extends BaseDataBinder {
	/**
	 * Held by reference from the constructor; both getItemCount and bindViewHolder read it.
	 */
	private List<TagVO> tagVOList;

	public TagDataBinder(UltimateDifferentViewTypeAdapter dataBindAdapter,
			List<TagVO> tagVOs) {
		super(dataBindAdapter);
		this.tagVOList = tagVOs;
	}

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attag, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        // When no item comes back for this position, the holder's views keep whatever an earlier
        // bind left in them.
        TagVO tagDiscovery = ListUtils.getSafeItem(tagVOList, position);
        if(tagDiscovery != null){

            TextView tvTagTitle = (TextView) holder.getView(R.id.tvTagTitle);
            ImageView view = (ImageView) holder.getView(R.id.ivTag);
            TextView tv_tagname = (TextView) holder.getView(R.id.tv_tag_name);
            TextView tv_collect = (TextView) holder.getView(R.id.tv_tag_collect);

            // Hidden first and then re-shown only for position 0, because a recycled holder may
            // still be VISIBLE from an earlier first row. For example, a holder bound at 0 and
            // reused at 5 is hidden again.
            tvTagTitle.setVisibility(View.GONE);
            if (position == 0){
                tvTagTitle.setVisibility(View.VISIBLE);
            }
            tv_tagname.setText(tagDiscovery.getName());
            // The count is concatenated before the suffix, so 37 views gives "37浏览".
            String collectText = tagDiscovery.getViewCount()+"浏览";
            tv_collect.setText(collectText);
        }
    }

    @Override
    public int getItemCount() {
        return tagVOList.size();
    }
}
