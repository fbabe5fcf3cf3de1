/*
 * Binds a TagVO to a search-result row showing the tag name. Tapping the row container opens the
 * tag detail screen, and the tap is reported with tabId 1802 and saved to search history through
 * SearchFeature.
 */
package com.renlavan.searchmodule.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.searchmodule.R;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.recyclerview.ViewHolder;

public class SearchTagFeature extends SearchFeature {

    private ViewHolder viewHolder;

    public SearchTagFeature(Context context) {
        super(context);
    }

    public SearchTagFeature(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_search_tag, this));
    }

    @Override
    public void initFeatureData(Feature feature) {
        // If the data is null, the name and click listener are left as they were.
        TagVO tag = (TagVO) feature.getData();

        final LinearLayout llTag = (LinearLayout) viewHolder.getView(R.id.llTag);
        final TextView tvTag = (TextView) viewHolder.getView(R.id.tvTag);

        if (tag != null) {
            if (tag.getName() != null) {
                tvTag.setText(tag.getName());
            }
            // Without a tag id no listener is set, so the row has no tap action.
            if (tag.getId() != null) {
                llTag.setOnClickListener(new ToTagSaveListenter(1802, tag.getId(), tag.getName()));
            }
        }

    }

    @Override
    public void refresh() {

    }

}
