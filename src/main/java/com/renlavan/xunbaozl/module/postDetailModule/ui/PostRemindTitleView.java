/*
 * Shows a title and description above a remind button, for either a post or an activity
 * collection. Each public initData takes the title and description from its model, updates the two
 * text views through the private initData, and then passes the same model, even when null, to the
 * embedded PostRemindView. setDescreptionVisible sets the visibility that a non-empty description
 * gets on later calls.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.ActivityCollectionVO;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;

/**
 * 贴详情上面的标题，已经设置提醒的View
 */
public class PostRemindTitleView extends FrameLayout {

    private PostRemindView prv;
    private TextView tv_title;
    private TextView tv_desc;
    /** Set by setDescreptionVisible; a non-empty description is shown with it. */
    private int descVisible = VISIBLE;

    public PostRemindTitleView(Context context) {
        super(context);
        init();
    }

    public PostRemindTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.ui_post_remindtitle,this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        prv = (PostRemindView) findViewById(R.id.prv);
    }

    /**
     * Applies at once and is also stored, so a later initData with a non-empty description uses it
     * instead of forcing VISIBLE.
     */
    public void setDescreptionVisible(int visible){
        descVisible = visible;
        tv_desc.setVisibility(visible);
    }

    public void initData(PostVO postVO) {
        if(postVO == null){
            // A null model hides both texts but is still passed to the remind view, which then
            // redraws its current state.
            initData(null,null);
        }else{
            initData(postVO.getTitle(),postVO.getDescription());
        }
        prv.initData(postVO);
    }

    public void initData(ActivityCollectionVO activityCollectionVO){
        if(activityCollectionVO == null){
            initData(null,null);
        }else{
            initData(activityCollectionVO.getName(),activityCollectionVO.getDes());
        }
        prv.initData(activityCollectionVO);
    }

    /**
     * Empty or null strings hide their view with GONE. For example, title "abc" with an empty
     * description shows the title and hides the description, whatever descVisible is.
     */
    private void initData(String title, String desc) {
        if(!StringUtils.isEmpty(title)){
            tv_title.setText(title);
            tv_title.setVisibility(VISIBLE);
        }else{
            tv_title.setVisibility(GONE);
        }
        if(!StringUtils.isEmpty(desc)){
            tv_desc.setText(desc);
            tv_desc.setVisibility(descVisible);
        }else{
            tv_desc.setVisibility(GONE);
        }
    }
}
