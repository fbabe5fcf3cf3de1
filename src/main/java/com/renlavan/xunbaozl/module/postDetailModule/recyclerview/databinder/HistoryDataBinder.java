/*
 * Renders a history-tag list as one row of bordered, clickable chips inside a single WordWrapView.
 * Tapping a chip hands that tag's name and id back as the activity result and closes the screen.
 * The Context captured in newViewHolder is what getDataAndReturn later casts to Activity, so a
 * holder must have been created before any chip is clicked. setHistoryTagList only stores the list
 * reference, so new tags appear only when the row is bound again.
 */
package com.renlavan.xunbaozl.module.postDetailModule.recyclerview.databinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.WordWrapView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.recyclerview.databinder.BaseDataBinder;

import java.util.List;

public class HistoryDataBinder extends BaseDataBinder {
    /**
     * Tags to show. Null produces an empty wrap view, and the list is read only during binding.
     */
    private List<TagVO> historyTagList;

    /**
     * Taken from the parent in newViewHolder and cast to Activity in getDataAndReturn to set the
     * result and finish.
     */
    private Context mContext;

    public HistoryDataBinder(UltimateDifferentViewTypeAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    public void setHistoryTagList(List<TagVO> historyTagList) {
        this.historyTagList = historyTagList;
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        mContext = parent.getContext();
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_wrap_view,
                parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
        // The inflated layout's root must be a WordWrapView, because itemView is cast to it
        // directly.
        WordWrapView wwvHistoryTag = (WordWrapView) holder.itemView;
        wwvHistoryTag.setChildType(WordWrapView.ChildType.WITH_BORDER);
        addHistoryTag(wwvHistoryTag);
    }

    @Override
    public int getItemCount() {
        // Always a single row, because every tag goes into one wrap view rather than one row per
        // tag.
        return 1;
    }

    private void addHistoryTag(WordWrapView wwvHistoryTag){
        // Clears chips from an earlier bind so that rebinding a recycled view does not duplicate
        // tags.
        wwvHistoryTag.removeAllViews();
        if(historyTagList != null){
            for (final TagVO tagVO : historyTagList) {
                // Tags with a null name are skipped. An empty list leaves the view with no chips.
                if(tagVO.getName() != null){
                    TextView tv = new TextView(wwvHistoryTag.getContext());
                    tv.setText(tagVO.getName());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    tv.setTextColor(wwvHistoryTag.getResources().getColor(R.color.main_color));
                    tv.setBackgroundResource(R.drawable.border_main_search);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each chip's listener captures its own loop variable, so a tap
                            // returns the tag that chip shows.
                            getDataAndReturn(tagVO);
                        }
                    });
                    wwvHistoryTag.addView(tv);
                }
            }
        }
    }

    /**
     * Puts the tag's name under "tagName" and its id under "id" with RESULT_OK, then finishes the
     * activity. A null tag does nothing.
     */
    public void getDataAndReturn(TagVO tag){
        if(tag != null){
            Intent intent = new Intent();
            intent.putExtra("tagName", tag.getName());
            intent.putExtra("id", tag.getId());
            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) mContext).finish();
        }
    }
}
