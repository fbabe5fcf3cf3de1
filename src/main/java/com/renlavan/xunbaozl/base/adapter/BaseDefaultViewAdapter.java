/*
 * Extends the list adapter so that an empty data list shows one placeholder row instead of
 * nothing. initialize inflates the placeholder layout and hands its image and text views to the
 * subclass to fill in. getCount reports one row when the list is empty and records that in
 * showDefault. getItem and getView then read that flag, so they depend on getCount having run
 * first in the same layout pass. getView returns the placeholder itself and stops it being
 * recycled into ordinary rows.
 */
package com.renlavan.xunbaozl.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.behavior.IAdapterViewBehavior;

public abstract class BaseDefaultViewAdapter extends BaseViewAdapter {

    public LinearLayout listview_default_image;
    private ImageView iv_default;
    private TextView tv_default;
    public View view;
    //用于标识是否显示默认视图
    public boolean showDefault = false;

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        // Inflated with no parent, so the layout's root params are not applied; the placeholder is
        // built once per initialize and reused as the single empty-state row.
        listview_default_image = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.listview_default_image, null);
        listview_default_image.setFocusable(false);
        listview_default_image.setClickable(false);
        iv_default = (ImageView) listview_default_image.findViewById(R.id.iv_default);
        tv_default = (TextView) listview_default_image.findViewById(R.id.tv_default);
        view = listview_default_image.findViewById(R.id.view);
        // Runs after super.initialize, so the subclass already has mContext and the behavior when
        // it styles the placeholder.
        setDefaultImageAndText(iv_default, tv_default);
    }

    /**
     * 设置默认显示样式，比如图片和文字
     * @param iv_default
     * @param tv_default
     */
    public abstract void setDefaultImageAndText(ImageView iv_default, TextView tv_default);

    /**
     * 设置无数据列表默认图是否显示
     * @param flag
     *
     */
    public void setDefaultImageVisible(boolean flag){
        // Only changes visibility; getCount still reports one row for an empty list, so the row
        // stays in the list even when hidden.
        if(flag){
            //显示
            listview_default_image.setVisibility(View.VISIBLE);
        }else{
            listview_default_image.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount() {
        /**
         * 判断当数据列表为空的时候，显示默认图
         */
        int count = 0;
        // With 0 items this returns 1 and sets showDefault; with 5 items it returns 5 and clears
        // the flag, so the flag always matches the last count.
        if (super.getCount() == 0) {
            showDefault = true;
            count = 1;
        } else {
            showDefault = false;
            count = super.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // In placeholder mode there is no backing item, so null is returned for any position.
        return showDefault ? null : super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled placeholder is dropped so the behavior never receives it as a reusable item
        // view.
        if (convertView == listview_default_image) {
            convertView = null;
        }
        if (showDefault) {
            return listview_default_image;
        } else {
            return super.getView(position, convertView, parent);
        }
    }

    /**
     * Reads the data list directly rather than showDefault, so it works before getCount has run; a
     * null or empty list shows the placeholder.
     */
    public void defaultImageVisible(){
        if(getDataList() == null || getDataList().size() < 1){
            listview_default_image.setVisibility(View.VISIBLE);
        } else {
            listview_default_image.setVisibility(View.GONE);
        }
    }

}
