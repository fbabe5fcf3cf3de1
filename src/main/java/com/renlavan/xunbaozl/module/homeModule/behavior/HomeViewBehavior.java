/*
 * Binds one post to each row of the home feed: the author header, comment button, description,
 * clickable tag chips and an image browser. Rows are reused through a HomeViewHolder stored in the
 * view's tag. The image browser is fed again only when the row shows a different post id from last
 * time, which is tracked under R.id.image_url_tag, and the menu given through setMenu is passed on
 * at that point. Private helpers open a post's detail screen for commenting, toggle a like through
 * UserApi, and share a post together with its first cached image.
 */
package com.renlavan.xunbaozl.module.homeModule.behavior;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.callback.ShareSdkCallBack;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.ui.HorizonImageClickableListView;
import com.renlavan.xunbaozl.base.ui.MultiCommentButton;
import com.renlavan.xunbaozl.base.ui.NumberButton;
import com.renlavan.xunbaozl.base.ui.TWImageBrowerView;
import com.renlavan.xunbaozl.base.ui.TagView;
import com.renlavan.xunbaozl.base.ui.WordWrapView;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.viewholder.HomeViewHolder;
import com.renlavan.xunbaozl.http.HttpListener;
import com.renlavan.xunbaozl.module.homeModule.ui.CommentButton;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.xunbaozl.module.userModule.ui.UserHeaderViewExt;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

public class HomeViewBehavior extends BaseListBehavior {
    /**
     * When false, getView hides the horizontal image list and shows an image-count badge instead.
     */
    private boolean isImageBrowerViewShow = true;

    private IndexMenu menu;

    public HomeViewBehavior(Context context, BaseAdapter mAdapter) {
        super(context, mAdapter);
    }

    public void setMenu(IndexMenu menu) {
        this.menu = menu;
    }

    public enum Type {
        TAG_DETAIL
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The start time is paired with the elapsed-milliseconds log at the end of getView.
        long startTime = System.currentTimeMillis();
        final PostVO postlist = (PostVO) mAdapter.getItem(position);
        HomeViewHolder holder;
        if (convertView != null) {
            holder = (HomeViewHolder) convertView.getTag();
            // A recycled row is cleared of the previous post's tag chips. Without this, chips
            // would pile up, since new ones are added on every bind.
            holder.wwv_multi_tips.removeAllViews();
        } else {
            // The row is inflated against the parent without being attached, so the parent's
            // layout params apply to it.
            convertView = mInflater.inflate(R.layout.homemodule_home_item, parent, false);
            holder = new HomeViewHolder();
            convertView.setTag(holder);
            holder.userHeaderViewExt = new UserHeaderViewExt(convertView, mContext);
            holder.mb_button = (CommentButton) convertView.findViewById(R.id.mb_button);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.wwv_multi_tips = (WordWrapView) convertView.findViewById(R.id.wwv_multi_tips);
            holder.imageBrowerView = (TWImageBrowerView) convertView.findViewById(R.id.imageBrowerView);
            // Five TagViews are created once per new row and handed to the image browser on each
            // rebind.
            holder.tagList = new TagView[]{new TagView(mContext), new TagView(mContext),
                    new TagView(mContext), new TagView(mContext), new TagView(mContext)};
            holder.tv_tag_count = (TextView) convertView.findViewById(R.id.tv_tag_count);
            holder.rl_tag_count = (RelativeLayout) convertView.findViewById(R.id.rl_tag_count);
        }
        holder.userHeaderViewExt.updateView(postlist, UserHeaderViewExt.DateType.REPLYTIME);
        holder.mb_button.initData(postlist);
        // 描述
        if (!StringUtils.isEmpty(postlist.getDescription())) {
            holder.tv_desc.setVisibility(View.VISIBLE);
            holder.tv_desc.setText(postlist.getDescription());
        } else {
            holder.tv_desc.setVisibility(View.GONE);
        }
        // 标签
        if (postlist.getTags() != null && postlist.getTags().size() > 0) {
            holder.wwv_multi_tips.setVisibility(View.VISIBLE);
            holder.wwv_multi_tips.setChildType(WordWrapView.ChildType.WITH_BORDER);
            for (final PostTag tag : postlist.getTags()) {
                TextView tv = new TextView(mContext);
                tv.setText(tag.getName());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setTextColor(mContext.getResources().getColor(R.color.bg_tag_gray));
                tv.setBackgroundResource(R.drawable.border_tag);
                final String tagId = tag.getTagId();
                tv.setOnClickListener(new TagOnClickListener(tagId));
                holder.wwv_multi_tips.addView(tv);
            }
        } else {
            holder.wwv_multi_tips.setVisibility(View.INVISIBLE);
        }
        // If the same post is bound again, for example after a data refresh, the browser is left
        // as it is. The id tag is written unconditionally afterwards, so the next bind compares
        // against this post.
        if (holder.imageBrowerView.getTag(R.id.image_url_tag) == null ||
                !holder.imageBrowerView.getTag(R.id.image_url_tag).equals(postlist.getId())) {
            holder.imageBrowerView.setTagList(holder.tagList);
            holder.imageBrowerView.setModel(postlist, isImageBrowerViewShow);
            holder.imageBrowerView.setMenu(menu);
        }

        holder.imageBrowerView.setTag(R.id.image_url_tag, postlist.getId());
        if (!isImageBrowerViewShow) {
            HorizonImageClickableListView horizonImageClickableListView = (HorizonImageClickableListView) convertView.findViewById(R.id.horizonImageClickableListView);
            if (horizonImageClickableListView != null) {
                horizonImageClickableListView.setVisibility(View.GONE);
            }
            // Example: an image count of 3 shows the badge "3张". A count of 1 or less hides the
            // badge but keeps its space.
            if (postlist.getImgCount().intValue() > 1) {
                holder.tv_tag_count.setText(postlist.getImgCount() + "张");
                holder.rl_tag_count.setVisibility(View.VISIBLE);
            } else {
                holder.rl_tag_count.setVisibility(View.INVISIBLE);
            }
        }
        long endTime = System.currentTimeMillis();
        // Logs how long this bind took, in milliseconds.
        LogUtils.e("HOME", "aaa:" + (endTime - startTime));
        return convertView;
    }


    /**
     * Opens the post detail screen for this post id, with true as the extra flag.
     */
    private void doComment(PostVO postlist) {
        PostDetailActivity.toThisActivity(mContext, postlist.getId(), true);
    }

    private void doSupport(final MultiCommentButton mb_button, final NumberButton numberButton, final PostVO postlist) {
        // Sends the post id, the current like count and the inverse of the current liked flag. The
        // callback ignores its data and sets the button from postlist as it reads at that moment.
        UserApi.supportPost(postlist.getId(), postlist.getPraiseUsersCount(), !postlist.getPraised(), new HttpListener() {
            @Override
            public void onHttpResult(Object data) {
                numberButton.setIsChecked(!postlist.getPraised());
                numberButton.setNum(postlist.getPraiseUsersCount());
            }
        });
    }

    private void doShare(PostVO postlist) {
        // clickType depends on the hosting activity's class and stays 0 for any other host. It is
        // passed with the post id to ShareSdkCallBack.
        int clickType = 0;
        if (mContext instanceof MainActivity) {
            clickType = 2000;
        } else if (mContext instanceof TagDetailActivity) {
            clickType = 2007;
        }
        String userId = postlist.getUserId();
        UserService service = ServiceLocator.GetInstance().getInstance(UserService.class);
        // Becomes true only when the user service exists, the current user id is non-empty, and it
        // equals the post author's id.
        boolean isBelongToMe = false;
        if (service != null) {
            String text = service.getCurrentUserId();
            if (!StringUtils.isEmpty(text) && userId.equals(text)) {
                isBelongToMe = true;
            }
        }
        String shareText = ShareUtils.getShareText(postlist);
        // findInCache returns the cached file of the first image, or null if that image is not on
        // disk. A post with no images throws here, and the exception is caught and printed, so
        // nothing is shared.
        try {
            String firstImgUrl = ((PostImageEx) postlist.getImgs().get(0)).getImgUrl();
            ShareUtils.shareToFriends(mContext, postlist.getTitle(), shareText, DiskCacheUtils.findInCache(firstImgUrl, ImageLoader.getInstance().getDiskCache()), postlist.getId(), isBelongToMe, postlist, new ShareSdkCallBack(clickType, postlist.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
