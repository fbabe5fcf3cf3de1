/*
 * Drives the header section of the post detail list. It is not a View itself but wraps an already
 * inflated LinearLayout, and finds its children once in the constructor. initWithModel fills the
 * user head, the picture banner with optional video, the tag chips and the praise list from a
 * PostVO, and keeps that PostVO for later calls. The divider under the pictures is shown or hidden
 * from the praise list callback, on the first fill and again on refreshPraiseList. onDestory stops
 * the top bar clock when the page goes away.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.PostTag;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.interfac.MethodCallBack;
import com.renlavan.twbase.ui.WordWrapView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.xunbaozl.module.videoModule.VideoPlayActivity;

import java.util.List;

public class PostHeaderLayout extends HeaderLayout {
    private LinearLayout root;

    private Context mContext;

    private PostDetailBannerView banner_show_pictures;// 显示图片
    private View ll_dp10;//图片和喜欢人数的分割线
    // ///////////标签
    public WordWrapView wwv_multi_tips;// 显示多标签

    private LinearLayout ll_module;// 显示默认标签

    // /////////////点赞列表
    private PraisePostView pp_praiselist;// 显示点赞列表

    private PostVO postVO;

    private DetailUserHead detailUserHead;
    private AuctionTopBar ab_top;

    /**
     * The passed layout must contain every id looked up here. Its context is kept for building tag
     * views and starting activities.
     */
    public PostHeaderLayout(LinearLayout view) {
        root = view;
        mContext = view.getContext();
        // 空的占位view
        ll_dp10 = view.findViewById(R.id.ll_dp10);
        detailUserHead = (DetailUserHead)view.findViewById(R.id.detailUserHead);
        // 默认标签的容器
        ll_module = (LinearLayout) view.findViewById(R.id.ll_module);
        // 显示多个标签
        wwv_multi_tips = (WordWrapView) view.findViewById(R.id.wwv_multi_tips);
        // Tag chips added later are laid out by the word-wrap view with its bordered child style.
        wwv_multi_tips.setChildType(WordWrapView.ChildType.WITH_BORDER);
        // 显示所有点赞列表
        pp_praiselist = (PraisePostView) view.findViewById(R.id.pp_praiselist);
        iv_toggle =(ImageView)view.findViewById(R.id.iv_toggle);
        ab_top =(AuctionTopBar)view.findViewById(R.id.ab_top);
        banner_show_pictures =(PostDetailBannerView)view.findViewById(R.id.banner_show_pictures);
    }

    public ImageView iv_toggle ;

    public AuctionTopBar getAb_top() {
        return ab_top;
    }

    public LinearLayout getLl_module() {
        return ll_module;
    }


    public View getView() {
        return root;
    }

    public void initWithModel(final PostVO postVo) {

        // Stored so that the video click and refreshPraiseList use the post given last.
        postVO = postVo;
        detailUserHead.initWithData(postVo);
        // A null image list leaves the banner as it was. Type 0 hides the banner; any other type
        // fills it with pictures and, when the post has video, wires a click that opens
        // VideoPlayActivity.
        if (postVo.getImgs() != null) {
            if (postVo.getType() == 0) {
                banner_show_pictures.setVisibility(View.GONE);
            } else {
                banner_show_pictures.initData(postVo.getImgs());
                banner_show_pictures.initStatisticsData(postVo.getType());
                if(postVo.getHasVideo()){
                    banner_show_pictures.showVideo(postVo.getVideoUrl());
                    banner_show_pictures.findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the field rather than the parameter, so the URL comes from the
                            // most recent initWithModel.
                            VideoPlayActivity.toThisActivity(mContext,postVO.getVideoUrl());
                        }
                    });
                }
            }
        }
        checkAndAddLine(postVo);
        // 加载标签
        initMultiTipsWithModel(postVo.getTags());
        pp_praiselist.setVisibility(View.GONE);

        // 加载点赞列表
        pp_praiselist.refresh(postVo.getId(), new MethodCallBack() {
            @Override
            public void callback(Object result) {
                // The result is cast to Integer, so the callback must deliver one. The divider
                // shows when the result is above zero or the post has at least one tag; for
                // example, 0 with two tags still shows it.
                if (((Integer) result) > 0 || (postVo.getTags() != null && postVo.getTags().size() > 0)) {
                    ll_dp10.setVisibility(View.VISIBLE);
                } else {
                    ll_dp10.setVisibility(View.GONE);
                }
            }
        });

        // Runs last, so any non-zero type hides the user head that was filled at the start.
        initHeaderView(postVo.getType());

    }

    private boolean checkAndAddLine(PostVO postVo) {
        if (postVo != null) {
        }
        return false;
    }

    private void initHeaderView(int type) {
        if (type != 0) {
            detailUserHead.setVisibility(View.GONE);
        }
    }

    private void initMultiTipsWithModel(List<PostTag> multitipsTags) {
        if (multitipsTags != null) {
            // Old chips are removed only for a non-null list; a null list keeps the previous tags
            // on screen.
            wwv_multi_tips.removeAllViews();
            for (PostTag tag : multitipsTags) {
                TextView tv = new TextView(mContext);
                tv.setText(tag.getName());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setTextColor(root.getResources().getColor(
                        R.color.gray_level_2));
                tv.setBackgroundResource(R.drawable.border_tag);
                // Read into a local so that each chip's click carries its own tag id to
                // TagDetailActivity under the key tagId.
                String tagId = tag.getTagId();
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, TagDetailActivity.class);
                        intent.putExtra("tagId", tagId);
                        mContext.startActivity(intent);
                    }
                });
                wwv_multi_tips.addView(tv);
            }
        }
    }

    /**
     * 校准点赞列表
     *
     * @param id
     */
    public void refreshPraiseList(String id) {
        // Uses the same divider rule as initWithModel, but the callback changes nothing until a
        // post has been set, because the tag check needs postVO.
        if (pp_praiselist != null) {
            pp_praiselist.refresh(id, new MethodCallBack() {
                @Override
                public void callback(Object result) {
                    if (postVO != null) {
                        if (((Integer) result) > 0 || (postVO.getTags() != null && postVO.getTags().size() > 0)) {
                            ll_dp10.setVisibility(View.VISIBLE);
                        } else {
                            ll_dp10.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }


    public void setLastReplyTime(long time) {
        ab_top.setLastReplyTime(time);
    }

    /**
     * Stops the countdown clock in the top bar; call this when the hosting page is torn down.
     */
    public void onDestory() {
        ab_top.stopClock();
    }

    public PraisePostView getPraiseListView() {
        return pp_praiselist;
    }
}
