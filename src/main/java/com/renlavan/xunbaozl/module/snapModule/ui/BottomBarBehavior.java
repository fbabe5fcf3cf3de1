/*
 * Fills the ll_bottom bar of the image editing screen with equal-width crop, tag and description
 * buttons, and handles their clicks. Tag and description both open AddTagActivity with the tag
 * limit and the current tag count. Crop opens the crop screen, but first asks before dropping
 * existing tags and descriptions when there are any. Every view and action is reached through
 * getAssociatedObj(), the attached activity.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.renlavan.twbase.constant.Constant;
import com.renlavan.twbase.interfac.DialogCallBack;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.ImageText;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.ImageDealActivity;
import com.renlavan.xunbaozl.module.snapModule.ActivityBehavior;
import com.renlavan.xunbaozl.module.snapModule.activity.AddTagActivity;

public class BottomBarBehavior extends ActivityBehavior<ImageDealActivity>{

    private LinearLayout ll_bottom;

    @Override
    public void internalAttach(final ImageDealActivity activity) {
        // Runs on attach. The activity argument is unused, and the views come from
        // getAssociatedObj().
        initBottom();
    }

    private void initBottom() {
        ll_bottom = (LinearLayout)getAssociatedObj().findViewById(R.id.ll_bottom);
        int[] drawables = new int[]{
                R.drawable.ic_crop,R.drawable.ic_tag, R.drawable.ic_desc
        };
        String[] texts = new String[]{
                "裁剪","标签","描述"
        };
        ImageText.OnItemClickListener[] listeners = new ImageText.OnItemClickListener[]{
                new CropListener(), new TagListener(), new DescListener()
        };
        // Width 0 with weight 1 gives each button an equal share of the bar. The same params
        // object is reused for every child.
        android.widget.LinearLayout.LayoutParams ll = new android.widget.LinearLayout.LayoutParams(0,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        // The three arrays line up by index: 0 crop, 1 tag, 2 description.
        for(int i = 0 ; i < drawables.length ; i++){
            ImageText itext = new ImageText(getAssociatedObj());
            itext.setImage(drawables[i]);
            itext.setText(texts[i]);
            itext.setOnItemClickListener(listeners[i]);
            ll_bottom.addView(itext, ll);
            //发布类型为2时只显示裁剪
            if(SharePerferenceHelper.getReleaseType() == 2){
                break;
            }
        }
    }

    private static final String MAX_TAG_COUNT_ALERT = "最多只能添加五个标签";
    private static final int MAX_TAG_COUNT = 5;

    class DescListener implements ImageText.OnItemClickListener{

        @Override
        public void onItemClick(View v) {
            // Tag and description run only when checkTagCount() allows it, and only then is the
            // statistics point recorded.
            if(getAssociatedObj().checkTagCount()){
                StatisticsApi.releasePage(1807);//统计点
                descClick();
            }
        }
    }

    class TagListener implements ImageText.OnItemClickListener{

        @Override
        public void onItemClick(View v) {
            if(getAssociatedObj().checkTagCount()){
                StatisticsApi.releasePage(1806);//统计点
                tagClick();
            }
        }
    }

    class CropListener implements ImageText.OnItemClickListener{


        @Override
        public void onItemClick(View v) {
            // Any existing tag view brings up the confirm dialog. On OK, the tag views are removed
            // from the screen, the saved list is cleared, and then crop opens; cancel does
            // nothing. Statistics point 1805 is recorded only on the path without tags.
            if(getAssociatedObj().getTagViewList().size() > 0){
                //弹出是否删除所有标签与描述
                DialogUtils.showConfirmDialog("重新裁剪后标签/描述会删除", getAssociatedObj(), new DialogCallBack() {
                    @Override
                    public void okCallback() {
                        //移除所有的标签与描述块
                        getAssociatedObj().removeAllTagView(getAssociatedObj().getTagViewList());
                        //移除保存的所有的标签与描述块
                        getAssociatedObj().getTagViewList().clear();
                        //进入裁剪
                        getAssociatedObj().toCropActivity();
                    }

                    @Override
                    public void cancelCallback() {
                    }
                });
            }else{
                StatisticsApi.releasePage(1805);//统计点
                getAssociatedObj().toCropActivity();

            }
        }
    }

    public void tagClick(){
        Intent intent = new Intent(getAssociatedObj(), AddTagActivity.class);
        intent.putExtra("isImageDeal", true);
        intent.putExtra("maxTagCount", MAX_TAG_COUNT);
        intent.putExtra("maxTagCountAlert", MAX_TAG_COUNT_ALERT);
        // For example, with 3 tag views present the screen gets nowTagCount 3 next to maxTagCount
        // 5.
        intent.putExtra("nowTagCount", getAssociatedObj().getTagViewList().size());
        // Tag and description open the same screen with the same extras. Only request codes IMAGE_TAG
        // and IMAGE_DESC tell them apart in the result.
        getAssociatedObj().startActivityForResult(intent, Constant.IMAGE_TAG);
    }

    public void descClick(){
        Intent intent = new Intent(getAssociatedObj(), AddTagActivity.class);
        intent.putExtra("isImageDeal", true);
        intent.putExtra("maxTagCount", MAX_TAG_COUNT);
        intent.putExtra("maxTagCountAlert", MAX_TAG_COUNT_ALERT);
        intent.putExtra("nowTagCount", getAssociatedObj().getTagViewList().size());
        getAssociatedObj().startActivityForResult(intent, Constant.IMAGE_DESC);
    }

}
