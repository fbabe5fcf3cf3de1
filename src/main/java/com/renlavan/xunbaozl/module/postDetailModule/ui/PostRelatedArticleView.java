/*
 * Lists related articles under a header row, and an arrow lets the user collapse or expand the
 * list. init adds the inflated container and records its first child's layout height as the
 * collapsed height. initData removes the previous article rows, adds one clickable row per topic,
 * and adds up the expanded height from each row's third child. onClick animates the container's
 * height between these two values over 300 ms, using the arrow's tag (0 or 1) as the toggle state.
 * Tapping a row builds an action map with the article URL and dispatches it through ActionUtils.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.Topic;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.interfac.IRefresh;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.xunbaozl.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相关文章模块
 */
public class PostRelatedArticleView extends FrameLayout implements IRefresh, IInit<List<Topic>>, View.OnClickListener{
    private ImageView iv_more;
    private LinearLayout main;
    /**
     * One LayoutParams instance is reused for every height step of the animation; its WRAP_CONTENT
     * height applies only until setHeight first runs.
     */
    private FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Holds the rows added by the last initData call, so the next call can remove exactly those
     * and leave the header in place.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Expanded height: the header height plus each row's third-child height, recomputed on every
     * initData call.
     */
    private int height_more;
    /**
     * Collapsed height, read once in init from the header's layout params. The layout must give
     * the header an explicit pixel height for this value to be usable as an animation target.
     */
    private int height;

    public PostRelatedArticleView(Context context) {
        super(context);
        init();
    }

    public PostRelatedArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void init() {
        // Inflated without a parent and then added with addView, so the container gets
        // FrameLayout's default layout params.
        main = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.post_related_article_view,null);
        addView(main);
        height = main.getChildAt(0).getLayoutParams().height;
        iv_more = (ImageView)findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);
        // Tag 0 marks the expanded state with the up arrow. onClick casts the tag to int, so it
        // must always hold an Integer.
        iv_more.setTag(0);
        iv_more.setImageResource(R.drawable.mylocal_arrow_up);
    }

    @Override
    public void initData(List<Topic> topics) {
        for (View view : views) {
            main.removeView(view);
        }
        views.clear();
        height_more = 0;
        // For example, a 40 px header and three rows whose third children are 30 px each give
        // height_more = 130.
        height_more = height_more + height;
        // topics must not be null. An empty list leaves only the header, and height_more equals
        // height.
        for (final Topic topic : topics) {
            ViewGroup item = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.post_related_article_item_view,null);
            main.addView(item);
            views.add(item);
            // Only the third child's height counts, so the row layout needs at least three
            // children and that child needs an explicit height.
            height_more = height_more + item.getChildAt(2).getLayoutParams().height;
            TextView tv_article = (TextView)item.findViewById(R.id.tv_article);
            tv_article.setText(topic.getTitle());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkedHashMap<String, Object> data = new LinkedHashMap<>();
                    // The article id goes into the URL query and the object id becomes actionid.
                    // actiontype 300 and rightButtonType 1 are passed on unchanged.
                    data.put("url", UrlConstant.ARTICLEDETAIL + "?id=" + topic.getId());
                    data.put("actiontype", 300);
                    data.put("rightButtonType", 1);
                    data.put("actionid",topic.getObjectId());
                    ActionUtils.notificationAction(getContext(), ActionBuildUtils.buildAction(data));
                }
            });
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_more:
                // Tag 0 (expanded) animates from height_more down to height and shows the down
                // arrow; tag 1 animates back up and restores the up arrow.
                if((int)iv_more.getTag() == 0){
                    iv_more.setTag(1);
                    iv_more.setImageResource(R.drawable.mylocal_arrow_down);
                    // If initData has not run yet, height_more is 0, so the first toggle animates
                    // from 0 up to the header height.
                    ValueAnimator animator = ValueAnimator.ofInt(height_more,height);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeight((int) animation.getAnimatedValue());
                        }
                    });
                    animator.setDuration(300).start();
                }else{
                    iv_more.setTag(0);
                    iv_more.setImageResource(R.drawable.mylocal_arrow_up);
                    ValueAnimator animator = ValueAnimator.ofInt(height,height_more);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setHeight((int) animation.getAnimatedValue());
                        }
                    });
                    animator.setDuration(300).start();
                }
                break;
        }
    }

    /**
     * The parameter shadows the height field. Only the container's layout params change, and the
     * field itself is untouched.
     */
    private void setHeight(int height){
        layoutParams.height = height;
        main.setLayoutParams(layoutParams);
    }
}
