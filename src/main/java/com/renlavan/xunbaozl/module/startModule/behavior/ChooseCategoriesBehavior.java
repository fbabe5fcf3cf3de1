/*
 * Renders each category item as a toggle button whose selected state mirrors the item's own
 * selected flag. Every item starts selected on its first bind. A click flips the flag, but
 * deselecting is refused while three or fewer items remain selected. The click handler counts
 * selected items by walking the whole adapter, so the limit covers rows that are off screen too.
 */
package com.renlavan.xunbaozl.module.startModule.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import com.renlavan.twbase.adapter.BaseAdapterViewBehavior;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.xunbaozl.R;

public class ChooseCategoriesBehavior extends BaseAdapterViewBehavior {

    /**
     * Floor for the selected count; with exactly this many selected, no further deselect is
     * allowed.
     */
    private static final int MIN_SELECTED_NUM = 3;

    /**
     * Keyed on object identity, so two items that compare equal are still tracked separately; add
     * returns true only the first time a given item is seen.
     */
    private final Set<IndexMenu> mInitialized = Collections.newSetFromMap(new IdentityHashMap<IndexMenu, Boolean>());

    class ViewHolder {
        Button btnCategory;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final IndexMenu data = (IndexMenu) mAdapter.getItem(position);
        if (convertView != null) {
            // Recycled rows carry their holder in the tag set below, which avoids repeated
            // findViewById calls.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_choosecategory, null);
            viewHolder = new ViewHolder();
            viewHolder.btnCategory = (Button) convertView.findViewById(R.id.btnCategory);
            convertView.setTag(viewHolder);
        }

        // Each item is marked selected on its first bind only, so a recycled row scrolled back
        // into view keeps the user's choice.
        if (data != null) {
            if (!StringUtils.isEmpty(data.getName())) {
                viewHolder.btnCategory.setText(data.getName());
            }

            /** 全部默认选中 */
            if (mInitialized.add(data)) {
                data.setSelected(true);
            }
            // Synced on every bind because a recycled button may still show the previous item's
            // state.
            viewHolder.btnCategory.setSelected(data.isSelected());

            viewHolder.btnCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's state decides the branch; it was set from data.isSelected() at
                    // bind time and both are changed together below.
                    if (v.isSelected()) {
                        int checkedNum = 0;

                        for (int i = 0; i < mAdapter.getCount(); i++) {
                            // This loop variable shadows the bound item only inside the loop; the
                            // data used after the loop is the row's own item.
                            IndexMenu data = (IndexMenu) mAdapter.getItem(i);
                            if (data.isSelected()) {
                                checkedNum++;
                            }
                        }

                        // Example: with 4 items selected, the count is 4 > 3, so the click
                        // deselects and leaves 3; with 3 selected, the toast shows and nothing
                        // changes.
                        if (checkedNum <= MIN_SELECTED_NUM) {
                            ToastUtil.showToast("最少选择3个");
                        } else {
                            v.setSelected(false);
                            data.setSelected(false);
                        }
                    } else {
                        v.setSelected(true);
                        data.setSelected(true);
                    }
                }
            });
        }
        return convertView;
    }

}
