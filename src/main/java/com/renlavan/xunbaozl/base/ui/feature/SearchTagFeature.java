/*
 * Shows one tag in the search results: init inflates item_search_tag into this view, and
 * initFeatureData reads the feature data as a TagVO, puts its name in tvTag and makes the llTag
 * row open the tag page.
 */
package com.renlavan.xunbaozl.base.ui.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.bean.Feature;

public class SearchTagFeature extends SearchFeature{
    private ViewHolder viewHolder;

    public SearchTagFeature(Context context){
        super(context);
    }

    public SearchTagFeature(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public void init() {
        viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_search_tag, this));
    }

    @Override
    public void initFeatureData(final Feature feature) {
        final TagVO tag = (TagVO)feature.getData();
        LinearLayout llTag = (LinearLayout) viewHolder.getView(R.id.llTag);
        TextView tvTag = (TextView) viewHolder.getView(R.id.tvTag);
        if(tag != null){
            if(tag.getName() != null){
                tvTag.setText(tag.getName());
            }
            if(tag.getId() != null){
                // A listener is attached only when the tag has an id. It reports tab id 1802 with
                // the tag name, and the id goes through the empty check before navigation.
                llTag.setOnClickListener(new ToTagSaveListenter(1802, tag.getId(),tag.getName()));
            }
        }
    }




    @Override
    public void refresh() {

    }
}
