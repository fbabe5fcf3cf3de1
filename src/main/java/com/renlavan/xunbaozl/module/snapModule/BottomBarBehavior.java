/*
 * A behavior attached to ImageDealActivity that builds a bottom bar of three equal-width buttons:
 * crop, tag and description. The tag and description buttons both pass checkTagCount, log a page
 * event and open AddTagActivity with a 5-tag limit and the current tag-view count. Request codes
 * 19 and 20 let the activity tell the two results apart. The crop button asks for confirmation
 * when tags exist, because cropping removes every tag view first.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.Statistics.ReleasePageParam;
import com.renlavan.xunbaozl.behavior.ActivityBehavior;
import com.renlavan.xunbaozl.callback.DialogCallBack;
import com.renlavan.xunbaozl.ui.ImageText;
import com.renlavan.xunbaozl.utils.DialogUtils;

/**
 * 加在 ImageDealActivity上
 */
public class BottomBarBehavior extends ActivityBehavior<ImageDealActivity> {
    private static final int MAX_TAG_COUNT = 5;
    private static final String MAX_TAG_COUNT_ALERT = "最多只能添加五个标签";
    private LinearLayout ll_bottom;
    private ReleasePageParam releasePageParam=new ReleasePageParam();
    @Override
    public void internalAttach(ImageDealActivity activity) {
        initBottom();
    }

    /**
     * 初始化底部按钮
     */
    private void initBottom(){
        ll_bottom = (LinearLayout) getAssociatedObj().findViewById(R.id.ll_bottom);
        // The three arrays are read by the same index, so they must stay the same length and in
        // the same order.
        int[] drawables = {R.drawable.ic_crop, R.drawable.ic_tag, R.drawable.ic_desc};
        String[] texts = {"裁剪", "标签", "描述"};
        ImageText.OnItemClickListener[] listeners = {new CropListener(), new TagListener(), new DescListener()};
        // A width of 0 with weight 1 gives each button an equal share of the bar. One params
        // object is reused for all three views.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1f);
        for (int i = 0; i < drawables.length; i++) {
            ImageText itext = new ImageText(getAssociatedObj());
            itext.setImage(drawables[i]);
            itext.setText(texts[i]);
            itext.setOnItemClickListener(listeners[i]);
            ll_bottom.addView(itext, ll);
        }
    }

    /**
     * 标签按钮监听
     */
    class TagListener implements ImageText.OnItemClickListener{

        @Override
        public void onItemClick(View v) {
            if (getAssociatedObj().checkTagCount()) {
                releasePageParam.mtaPageEvent("1806");
                tagClick();
            }
        }

    }

    /**
     * 标签点击事件
     */
    public void tagClick() {
        Intent intent = new Intent(getAssociatedObj(), AddTagActivity.class);
        intent.putExtra("isImageDeal", true);
        intent.putExtra("maxTagCount", MAX_TAG_COUNT);
        intent.putExtra("maxTagCountAlert", MAX_TAG_COUNT_ALERT);
        // AddTagActivity subtracts this from maxTagCount to find the room left. Example: 3
        // existing tags leave room for 2.
        intent.putExtra("nowTagCount", getAssociatedObj().getTagViewList().size());
        getAssociatedObj().startActivityForResult(intent, 19);
    }

    /**
     * 描述按钮监听
     */
    class DescListener implements ImageText.OnItemClickListener{

        @Override
        public void onItemClick(View v) {
            if (getAssociatedObj().checkTagCount()) {
                releasePageParam.mtaPageEvent("1807");
                descClick();
            }
        }

    }

    /**
     * 描述点击事件
     */
    public void descClick() {
        Intent intent = new Intent(getAssociatedObj(), AddTagActivity.class);
        intent.putExtra("isImageDeal", true);
        intent.putExtra("maxTagCount", MAX_TAG_COUNT);
        intent.putExtra("maxTagCountAlert", MAX_TAG_COUNT_ALERT);
        intent.putExtra("nowTagCount", getAssociatedObj().getTagViewList().size());
        // Same extras as tagClick, so the two screens differ to the caller only by request code.
        getAssociatedObj().startActivityForResult(intent, 20);
    }

    /**
     * 裁剪按钮监听
     */
    class CropListener implements ImageText.OnItemClickListener{

        @Override
        public void onItemClick(View v) {
            if (getAssociatedObj().getTagViewList().size() > 0) {
                DialogUtils.showConfirmDialog("重新裁剪后标签/描述会删除", getAssociatedObj(), new DialogCallBack() {

                    @Override
                    public void okCallback() {
                        // The views are removed while the list still holds them, and the list is
                        // cleared only afterwards, before the crop screen opens.
                        getAssociatedObj().removeAllTagView(getAssociatedObj().getTagViewList());// 删除画布内的所有标签
                        getAssociatedObj().getTagViewList().clear();// 清除标签列表
                        getAssociatedObj().toCropActivity();
                    }

                    @Override
                    public void cancelCallback() {

                    }
                });
            }else {
                // The 1805 event is logged only on this direct path; the confirmed path does not
                // log it.
                releasePageParam.mtaPageEvent("1805");
                getAssociatedObj().toCropActivity();
            }

        }
    }
}
